/*
 * Shows one review with its paged replies: the main review fills a header view added above an
 * XListView, and the replies fill the list adapter. GetMovieTask loads page 1 when the screen
 * opens, on a swipe refresh and after a successful post, and loads the next page on a pull-up,
 * with mPageNum keeping the last page the server returned. Tapping a reply stores that reply as
 * the EditText tag, so SendReviewTask posts an answer to it; tapping the comment area clears the
 * tag. Likes are toggled on screen first and then sent by LaudReviewTask, and finish broadcasts
 * the changed reply count or like state under BROADCAST_REVIEW.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.ReviewDetailAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.view.xlistview.XListView.IXListViewListener;
import cn.com.peltetix.wejoy.vo.Review;
import cn.com.peltetix.wejoy.vo.ReviewDetail;
import cn.com.peltetix.wejoy.vo.ReviewParams;

public class ReviewDetailActivity extends BaseActivity implements
		OnRefreshListener, OnClickListener, IXListViewListener,
		OnKeyListener {

	private SwipeRefreshLayout swipeLayout;
	private XListView listview = null;
	private ReviewDetailAdapter adapter;
	private ACache mCache;
	// 将自己的评论添加到broadcast里面，发送返回，在需要进行界面刷新的时候通知相应的界面刷新
	private boolean isAddNewComment = false;
	/**
	 * Set to true by LaudReviewTask on every like or unlike, so finish sends the like state; when
	 * a comment was also added, the comment broadcast is sent instead.
	 */
	private boolean islike = false;
	/**
	 * Page number from the last successful load; the next page request uses this plus one.
	 */
	private int mPageNum;
	private int rid; // 当前评论id
	private int type;
	// 主评论 布局
	ImageView enter_laudlist;// 赞列表头像点击
	private RelativeLayout layout_laud;// 赞
	private ImageView ic_edit;
	private GridView gridview_like;
	private ImageView iv_like;// 赞图标
	private TextView tv_laud_count;// 赞数
	private ImageView ic_review;
	private CircleImageView iv_face;// 头像
	private ImageView iv_sex;// 性别
	private TextView tv_name;// 昵称
	private TextView tv_age;// 年龄
	private TextView tv_laud_list;
	private TextView tv_des;// 内容
	private TextView title_review;// 评论总数
	private TextView tv_time;// 发布时间
	private TextView tv_distance;// 与用户距离
	private TextView tv_null;// 暂无评论
	private LinearLayout layout_comment;// 评论区域
	private int userId;// 用户id
	/**
	 * True when the review author's id from the intent equals the logged-in user's id.
	 */
	private boolean isUser;
	private int likeCount;
	private InputMethodManager imm;
	private RelativeLayout rl_left;
	private EditText et;
	private Button btn_send;
	/**
	 * Main review from the server; it stays null until the first successful load, and several
	 * handlers do nothing until it is set.
	 */
	private Review mMainDetail;
	private Animation like_show;
	private Animation like_hide;
	/**
	 * Intent action used by finish for the broadcast that carries the updated reply count or like
	 * state.
	 */
	public static final String BROADCAST_REVIEW = "cn.com.peltetix.wejoy.review";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_review_detail);
		initActionBar(getString(R.string.app_name));
		// findViews must run before init, because init attaches the adapter to listview;
		// setListener runs after init so that isUser is already decided.
		findViews();
		init();
		setListener();
		setLoadingTips();
		getReviewsDetail(true);
	}

	private void init() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mCache = ACache.get(this);
		// The launching intent must carry extras, since getExtras returns null otherwise; userId
		// and rid become 0 when missing, and type becomes -1.
		userId = this.getIntent().getExtras().getInt("userId");
		rid = this.getIntent().getExtras().getInt("rid");
		type = this.getIntent().getExtras().getInt("type", -1);
		if (userId == UserStateUtil.getInstace().getUserId())
			isUser = true;
		ab.setTitle("评论详情");
		adapter = new ReviewDetailAdapter(this);
		listview.setAdapter(adapter);
		like_show = AnimationUtils.loadAnimation(this, R.anim.heart_show);
		like_show.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				iv_like.setImageBitmap(PicUtill.setImage(
						ReviewDetailActivity.this, caches,
						R.drawable.ic_praise_pressed));
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				iv_like.startAnimation(like_hide);
				tv_laud_count.setText(likeCount);
			}
		});
		like_hide = AnimationUtils.loadAnimation(this, R.anim.heart_hide);
	}

	private void findViews() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh4, R.color.refresh3, R.color.refresh4);

		listview = (XListView) findViewById(R.id.list);
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		btn_send = (Button) findViewById(R.id.btn_send);
		et = (EditText) findViewById(R.id.et);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The header is inflated with no parent, and addHeaderView makes it the first rows of the
		// list, so it scrolls with the replies.
		View headView = inflater.inflate(R.layout.view_header_review_detail,
				null);
		listview.addHeaderView(headView);
		layout_laud = (RelativeLayout) headView.findViewById(R.id.layout_laud);
		gridview_like = (GridView) headView.findViewById(R.id.gridview);
		layout_comment = (LinearLayout) headView
				.findViewById(R.id.layout_comment);
		iv_face = (CircleImageView) headView.findViewById(R.id.iv_face);
		iv_sex = (ImageView) headView.findViewById(R.id.iv_sex);
		iv_like = (ImageView) headView.findViewById(R.id.iv_like);
		ic_edit = (ImageView) headView.findViewById(R.id.ic_edit);
		enter_laudlist = (ImageView) headView.findViewById(R.id.enter_laudlist);
		ic_review = (ImageView) headView.findViewById(R.id.ic_review);
		title_review = (TextView) headView.findViewById(R.id.title_review);
		tv_laud_count = (TextView) headView.findViewById(R.id.tv_laud_count);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_des = (TextView) headView.findViewById(R.id.tv_des);
		tv_time = (TextView) headView.findViewById(R.id.tv_time);
		tv_age = (TextView) headView.findViewById(R.id.tv_age);
		tv_laud_list = (TextView) headView.findViewById(R.id.tv_laud_list);
		tv_distance = (TextView) headView.findViewById(R.id.tv_distance);
		tv_null = (TextView) headView.findViewById(R.id.tv_null);
		ic_review.setImageBitmap(PicUtill.setImage(this, caches,
				R.drawable.ic_review1));
		ic_edit.setImageBitmap(PicUtill.setImage(this, caches,
				R.drawable.ic_alter1_normal));
		enter_laudlist.setImageBitmap(PicUtill.setImage(this, caches,
				R.drawable.enter));
	}

	private void setListener() {
		layout_comment.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		layout_laud.setOnClickListener(this);
		iv_face.setOnClickListener(this);
		et.setOnKeyListener(this);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions include header rows before the replies; subtracting two maps the
				// row at position 2 to reply 0 in the adapter.
				Review v = adapter.getMyItem(position - 2);
				// The tapped reply is kept as the EditText tag; sendReview reads it back and uses
				// its id as the reply target.
				et.setTag(v);
				et.setHint("回复:" + v.getFullname());
				showSoftKeyboard();

			}
		});

		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rl_left.setBackgroundResource(R.drawable.input_pressed);
				} else {
					rl_left.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});

		// These listeners are attached only for the author's own review; setMainReviewData
		// attaches the same ones again after each refresh.
		if (isUser) {
			ic_edit.setOnClickListener(this);
			enter_laudlist.setOnClickListener(this);
			tv_laud_list.setOnClickListener(this);
			gridview_like.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int i,
						long id) {

				}
			});
		}

	}

	// 显示软件盘
	private void showSoftKeyboard() {
		et.requestFocus();
		imm.showSoftInput(et, 0);
	}

	// 隐藏软件盘
	private void hideSoftKeyboard() {
		imm.hideSoftInputFromWindow(et.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen only after the review has loaded; the method returns true for
		// every item, so every menu selection is consumed here.
		if (mMainDetail != null && item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void finish() {
		// A new comment takes priority: only one broadcast is sent, so a like change made in the
		// same visit is not reported when a comment was also added.
		if (mMainDetail != null && isAddNewComment) {
			// 发送broadcast给相应的界面
			Intent intent = new Intent(BROADCAST_REVIEW);
			// replyCount holds the total that setData copied from the latest reply page.
			intent.putExtra("comment_count", mMainDetail.getReplyCount());
			intent.putExtra("id", mMainDetail.getId());
			sendBroadcast(intent);
		} else if (mMainDetail != null && islike) {
			// 发送broadcast给相应的界面
			Intent intent = new Intent(BROADCAST_REVIEW);
			intent.putExtra("user_like_flag", mMainDetail.getUserLikeFlag());
			intent.putExtra("like_count", mMainDetail.getLikeCount());
			intent.putExtra("id", mMainDetail.getId());
			sendBroadcast(intent);
		}
		super.finish();

	}

	// 获取评论列表
	private void getReviewsDetail(boolean refresh) {
		// refresh true asks for page 1 and replaces the list; false asks for mPageNum + 1 and
		// appends to it.
		new GetMovieTask(refresh).execute();
	}

	// 设置主评论
	private void setMainReviewData() {
		tv_age.setText(mMainDetail.getAge() + "岁");
		tv_name.setText(mMainDetail.getFullname());
		likeCount = mMainDetail.getLikeCount();
		tv_des.setText(mMainDetail.getContent());
		// Both branches show the like count and the icon in the same way; only other users'
		// reviews show distance and date, and only the author's review gets the extra listeners.
		if (!isUser) {
			if (likeCount > 0) {
				tv_laud_count.setText(String.valueOf(mMainDetail.getLikeCount()));
			} else {
				tv_laud_count.setText("赞");
			} 
			if (mMainDetail.getUserLikeFlag() > 0) {
				iv_like.setImageBitmap(PicUtill.setImage(this, caches,
						R.drawable.ic_praise_pressed));
			} else {
				iv_like.setImageBitmap(PicUtill.setImage(this, caches,
						R.drawable.ic_praise_normal));
			}
			tv_distance.setText(mMainDetail.getDistance() + " | ");
			tv_time.setText(DateHelper.toString(
					mMainDetail.getCommentTime(), "yyyy-MM-dd"));

		} else {
			if (likeCount > 0) {
				tv_laud_count.setText(String.valueOf(mMainDetail.getLikeCount()));
			} else {
				tv_laud_count.setText("赞");
			}
			if (mMainDetail.getUserLikeFlag() > 0) {
				iv_like.setImageBitmap(PicUtill.setImage(this, caches,
						R.drawable.ic_praise_pressed));
			} else {
				iv_like.setImageBitmap(PicUtill.setImage(this, caches,
						R.drawable.ic_praise_normal));
			}
			ic_edit.setOnClickListener(this);
			enter_laudlist.setOnClickListener(this);
			tv_laud_list.setOnClickListener(this);
			gridview_like.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int postion, long id) {

				}
			});
		}
		if (StringHelper.isEmpty(mMainDetail.getFaceImageUrl())) {
			iv_face.setImageBitmap(PicUtill
					.setImage(this, caches, R.drawable.default_head_normal));
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(
					mMainDetail.getFaceImageUrl(), iv_face);
		}
		// Gender 1 shows the boy icon; any other value, 0 included, shows the girl icon.
		if (mMainDetail.getGender() == 1) {
			iv_sex.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.ic_boy));
		} else {
			iv_sex.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.ic_girl));
		}
	}

	private void setData(PageUtil<Review> pages, boolean refresh) {
		if (refresh) {
			// The header is filled only on page-1 loads; later pages change only the list.
			setMainReviewData();
		}
		if (pages.getTotalCounts() == 0) {
			tv_null.setVisibility(View.VISIBLE);
		} else {
			tv_null.setVisibility(View.GONE);
		}
		// 是否还有更多
		if (pages.isHaveNextPage()) {
			listview.setPullLoadEnable(true);
		} else {
			listview.setPullLoadEnable(false);
			listview.noMore();
		}
		title_review.setText("评论（" + pages.getTotalCounts() + "）");
		// Keeps the main review's reply count equal to the server total, so the finish broadcast
		// reports it.
		mMainDetail.setReplyCount(pages.getTotalCounts());
		if (refresh) {
			adapter.refreshToList(pages.getData());
		} else {
			adapter.appendToList(pages.getData());
		}

	}

	@Override
	public void onRefresh() {
		getReviewsDetail(true);
	}

	@Override
	public void onLoadMore() {
		getReviewsDetail(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Sending goes ahead only when hasLogin reports a logged-in user.
			if (UserStateUtil.getInstace().hasLogin(this))
				sendReview();
			break;
		case R.id.layout_comment:
			et.setHint(R.string.review_hint);
			// Clearing the tag makes the next post a comment on the main review and not an answer
			// to a reply.
			et.setTag(null);
			showSoftKeyboard();
			break;
		case R.id.layout_laud:
			if (UserStateUtil.getInstace().hasLogin(this) && mMainDetail != null) {
				// A new listener is set before each start; its end callback only plays the hide
				// animation.
				like_show.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
						iv_like.setImageBitmap(PicUtill.setImage(
								ReviewDetailActivity.this, caches,
								R.drawable.ic_praise_pressed));
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						iv_like.startAnimation(like_hide);
					}
				});
				// Toggle example: with a count of 3 and the flag at 1, the count becomes 2 and the
				// normal icon shows; with a count of 1 it drops to 0 and the count text is hidden.
				// The model and the views change before the request is sent, and the task's result
				// does not change them.
				if (mMainDetail.getUserLikeFlag() == 1) {
					mMainDetail.setUserLikeFlag(0);
					mMainDetail
							.setLikeCount(mMainDetail.getLikeCount() - 1);
					if (mMainDetail.getLikeCount() > 0){
						tv_laud_count.setText(String.valueOf(mMainDetail.getLikeCount()));
					}else{
						tv_laud_count.setVisibility(View.GONE);
					}
					iv_like.setImageBitmap(PicUtill.setImage(this, caches,
							R.drawable.ic_praise_normal));
					// The second argument is 1 for unlike and 0 for like, and it is passed through
					// to addUserLike.
					new LaudReviewTask().execute(mMainDetail.getId(), 1);
				} else {
					iv_like.startAnimation(like_show);
					mMainDetail.setUserLikeFlag(1);
					mMainDetail
							.setLikeCount(mMainDetail.getLikeCount() + 1);
					tv_laud_count.setText(String.valueOf(mMainDetail.getLikeCount()));
					tv_laud_count.setVisibility(View.VISIBLE);
					new LaudReviewTask().execute(mMainDetail.getId(), 0);
				}
			}
			break;
		}
	}

	class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// The flag is set on the background thread as soon as the request starts, whatever the
			// server answers.
			islike = true;
			return DataAccessManager.getInstance().addUserLike(params[0], 0,
					params[1]);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
		}
	}

	private void sendReview() {
		String text = et.getText().toString();
		if (StringHelper.isEmpty(text)) {
			Utils.showShortToast("请写点儿什么吧");
			return;
		}
		hideSoftKeyboard();
		Review tag = (Review) et.getTag();
		ReviewParams rp = new ReviewParams();
		// parentId is always the review shown here; replyId is added only when a reply was tapped
		// first.
		rp.setParentId(rid);
		rp.setContent(text);
		rp.setType(0);
		if (tag != null)
			rp.setReplyId(tag.getId());

		new SendReviewTask().execute(rp);
	}

	class SendReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(ReviewParams... params) {
			return DataAccessManager.getInstance().addReview(params[0]);
		}

		@Override
		protected void onPreExecute() {
			// Shows the loading tip while posting; onPostExecute hides it again.
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			// After a successful post, the input is reset to target the main review, RESULT_OK is
			// returned to the caller, and page 1 is reloaded so the new comment and the new total
			// appear.
			if (result.issuccess()) {
				isAddNewComment = true;
				et.setText("");
				et.setHint(R.string.review_hint);
				et.setTag(null);
				setResult(RESULT_OK);
				getReviewsDetail(true);
			}
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Returning false leaves every key event to the EditText's default handling.
		return false;
	}

	class GetMovieTask extends AsyncTask<Void, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		public GetMovieTask(boolean refresh) {
			this.refresh = refresh;
			// The page is fixed when the task is built, so it reads mPageNum as it was at that
			// moment.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().getReviewDetail(rid, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				ReviewDetail vDetail = (ReviewDetail) result.getObj();
				// mPageNum follows the page the server returned, not the one requested; a failed
				// load leaves it unchanged, so the next pull-up asks for the same page again.
				mPageNum = vDetail.getReplyList().getPageNo();
				// A response without a main comment keeps the earlier mMainDetail.
				if (vDetail.getMainComment() != null)
					mMainDetail = vDetail.getMainComment();
				setData(vDetail.getReplyList(), refresh);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
