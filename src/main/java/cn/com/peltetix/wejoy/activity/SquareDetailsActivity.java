/*
 * Shows one activity's details, its sign-up faces and a paged list of reviews, and lets the user
 * like it, post a review or sign up. onCreate builds the screen, then GetSquareDetailTask loads
 * the detail, and setDetailData fills the header, the join button and the first review page. Swipe
 * refresh and EventBus join events run that load again. Load-more pages go through GetReviewTask
 * and setReviewData, which keeps mPageNum as the last page loaded. Task callbacks on the main
 * thread change shared fields such as mDetail, likeFlag and isAddNewComment. ReviewBroadcast
 * applies reply, like and join changes that arrive by broadcast.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.ActivityReviewAdapter;
import cn.com.peltetix.wejoy.adapter.InviteDetailFaceListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomSwipeRefreshLayout;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.OverFlowedTextView;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.AppShare;
import cn.com.peltetix.wejoy.vo.EventJoinActivity;
import cn.com.peltetix.wejoy.vo.Review;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.vo.SquareDetail;
import cn.com.peltetix.wejoy.wxapi.AppShareUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class SquareDetailsActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		XListView.IXListViewListener {
	/**
	 * Activity id from the "aid" extra, 0 when absent. It is used for detail, review, share and
	 * sign-up requests.
	 */
	private int aid;
	private SquareDetail mDetail;
	private ActivityReviewAdapter adapter;
	/**
	 * Action listened for by ReviewBroadcast once onResume registers it.
	 */
	public static final String BROADCAST_REVIEW = "cn.com.peltetix.wejoy.review";
	/**
	 * Action sent by finish, carrying the new comment count and this activity's id, after a review
	 * was posted.
	 */
	public static final String BROADCAST_SQUARE = "cn.com.peltetix.wejoy.square";
	private LayoutInflater inflater;

	private CustomSwipeRefreshLayout swipeLayout;
	private XListView listview_review;
	private ImageView ivAddUserLike;
	private TextView tvAddUserLike;
	private Button btn_join;
	private Button btn_send;
	private EditText et;
	private String picUrl;
	private RelativeLayout rl_pub_comment, layout_guide_square_bg;
	LinearLayout layout_bottom, layout_bottom_join;
	private LinearLayout layout_pub;
	private ACache mCache;
	/**
	 * True when the current user likes this activity. onClick flips it before the server answers,
	 * and AddUserLike puts it back if the request fails.
	 */
	public boolean likeFlag;
	private int objectId;
	private int likeCount;
	private int status, joinFlag;
	/**
	 * Page number of the last review page applied by setReviewData. Load-more asks for the page
	 * after it.
	 */
	private int mPageNum;
	private InputMethodManager imm;
	private InviteDetailFaceListAdapter joinFaceListAdapter;
	private ViewHolder viewHolder;
	private ReviewBroadcast broadcastReceiver;
	private AppShareUtil shareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in this order on purpose. findViews creates viewHolder and the list, which
		// initData and setListener use. getCache shows the loading tips before the detail request
		// starts, and that request's onPostExecute hides them.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_square_detail);
		initActionBar("活动详情");
		EventBus.getDefault().register(this);
		getData();
		init();
		findViews();
		initData();
		setListener();
		getCache();
		getSquareDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check registers the receiver only once, even though onResume runs on every
		// return to the screen.
		if (broadcastReceiver == null) {
			broadcastReceiver = new ReviewBroadcast();
			IntentFilter filter = new IntentFilter(BROADCAST_REVIEW);
			registerReceiver(broadcastReceiver, filter);
		}

	}

	private void getData() {
		aid = getIntent().getIntExtra("aid", 0);
		// The share helper exists only when this check passes. Otherwise onOptionsItemSelected
		// skips sharing.
		if (isArmeabi())
			shareUtils = new AppShareUtil(this, aid, AppShare.SHARE_TYPE.ACTIVITY);
		picUrl = getIntent().getStringExtra("picUrl");
	}

	private void init() {
		mCache = ACache.get(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initData() {
		adapter = new ActivityReviewAdapter(this);
		joinFaceListAdapter = new InviteDetailFaceListAdapter(this);
		listview_review.setAdapter(adapter);
		viewHolder.list_apply.setAdapter(joinFaceListAdapter);
	}

	private void getSquareDetails() {
		new GetSquareDetailTask().execute();
	}

	private void findViews() {
		swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		layout_bottom_join = (LinearLayout) findViewById(R.id.layout_bottom_join);
		layout_pub = (LinearLayout) findViewById(R.id.layout_pub);
		ivAddUserLike = (ImageView) findViewById(R.id.ivAddUserLike);
		tvAddUserLike = (TextView) findViewById(R.id.tvAddUserLike);
		rl_pub_comment = (RelativeLayout) findViewById(R.id.rl_pub_comment);
		btn_join = (Button) findViewById(R.id.btn_join);
		btn_send = (Button) findViewById(R.id.btn_send);
		et = (EditText) findViewById(R.id.et);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The header is inflated without a parent and added to the list here, before initData sets
		// the adapter.
		View headView = inflater.inflate(R.layout.activity_square_detail_head,
				null);
		viewHolder = new ViewHolder(headView);
		listview_review = (XListView) findViewById(R.id.listview_review);
		listview_review.addHeaderView(headView);
		layout_guide_square_bg = (RelativeLayout) findViewById(R.id.layout_guide_square_bg);
		// The guide overlay is shown only until the user taps it. That tap, handled in onClick,
		// records that it was seen.
		if (!UserStateUtil.getInstace().isSquareGuide()) {
			UserStateUtil.getInstace().setIsFirst();
			layout_guide_square_bg.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {
		layout_pub.setOnClickListener(this);
		listview_review.setOnItemClickListener(this);
		listview_review.setXListViewListener(this);
		// Both pull actions start disabled. setReviewData turns load-more on only when the server
		// reports another page, and refresh is handled by swipeLayout.
		listview_review.setPullLoadEnable(false);
		listview_review.setPullRefreshEnable(false);
		viewHolder.layout_pub_comment.setOnClickListener(this);
		btn_join.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		layout_guide_square_bg.setOnClickListener(this);
		viewHolder.tv_detail.setOnClickListener(this);
		viewHolder.layout_apply.setOnClickListener(this);

		init_ClickListener();
		onListViewTouchListener();
	}

	private void init_ClickListener() {

		viewHolder.list_apply
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SimpleUserInfo user = joinFaceListAdapter
								.getMyItem(position);
						GoActivityHelper.goUserInfoActivity(
								SquareDetailsActivity.this, user.getUserId(),
								user.getFullname());
					}
				});
	}

	/**
	 * Only shows the loading tips. Any exception is printed and does not stop onCreate.
	 */
	private void getCache() {
		try {
			setLoadingTips();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run only after mDetail is set, since every line reads from it. It is called from
	 * GetSquareDetailTask on success.
	 */
	private void setDetailData() {
		likeCount = mDetail.getLikeCount();
		likeFlag = mDetail.isLikeFlag();
		objectId = mDetail.getId();
		tvAddUserLike.setText(likeCount + "");

		// A missing part count becomes 0, which hides the applicants section further down.
		int partCount = NumbericHelper.getIntValue(mDetail.getPartCount(), 0);
		// The comment page embedded in the detail replaces the review list (refresh = true) and
		// resets mPageNum.
		setReviewData(mDetail.getComments(), true);
		viewHolder.tv_apply_num
				.setText(String.valueOf(NumbericHelper.getIntValue(mDetail.getPartCount(), 0)));
		viewHolder.hd_title.setText(mDetail.getTitle());
		viewHolder.tv_time.setText(mDetail.getShowStartEndTime());
		picUrl = mDetail.getPreviewPoster();
		ImageLoaderUtil.getInstance().displayBigImage(picUrl,
				viewHolder.square_img);
		viewHolder.tv_content.setText(mDetail.getShortDesc());

		// A missing status becomes -1, which falls to the final else and shows the button as
		// "活动结束" (ended), disabled.
		status = NumbericHelper.getIntValue(mDetail.getStatus(), -1);
		joinFlag = NumbericHelper.getIntValue(mDetail.getJoinFlag(), 0);
		if (likeFlag) {
			ivAddUserLike.setImageResource(R.drawable.acticity_like_xxhdpi);
		} else {
			ivAddUserLike
					.setImageResource(R.drawable.acticity_unlike_xxhdpi);
		}
		if (partCount > 0) {
			viewHolder.layout_apply.setVisibility(View.VISIBLE);
		} else {
			viewHolder.layout_apply.setVisibility(View.GONE);
		}
		joinFaceListAdapter.refreshToList(mDetail.getPartList());

		// 先判断活动是否结束,再判断是否已报名
		if (status == 0) {
			if (joinFlag == 1)
			// 进行中且已报名
			{
				btn_join.setText("已报名");
				btn_join.setEnabled(false);
				btn_join.setBackgroundResource(R.drawable.btn_invite_gray_join);
			} else {
				// 进行中且未报名
				btn_join.setText("报名参加");
				btn_join.setEnabled(true);
				btn_join.setBackgroundResource(R.drawable.btn_invite_red_join);
			}
		} else if (status == 1) {
			// 活动过期
			btn_join.setText("活动过期");
			btn_join.setEnabled(false);
			btn_join.setBackgroundResource(R.drawable.btn_invite_gray_join);
		} else {
			// 已经结束
			btn_join.setText("活动结束");
			btn_join.setEnabled(false);
			btn_join.setBackgroundResource(R.drawable.btn_invite_gray_join);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	/**
	 * Menu items are ignored until the detail has loaded. After that, home finishes the activity
	 * and any other id is passed to the share helper when one exists.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDetail != null) {
			if (item.getItemId() == android.R.id.home) {
				finish();
			} else if (shareUtils != null) {
				shareUtils.send(item.getItemId());
			}
		}
		return true;
	}

	/**
	 * Called by XListView when the user pulls to load more. It appends the page after mPageNum.
	 */
	@Override
	public void onLoadMore() {
		getReviewsList(false);

	}

	/**
	 * Swipe refresh reloads the whole detail, including the first review page, instead of only the
	 * reviews.
	 */
	@Override
	public void onRefresh() {
		getSquareDetails();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Review v = adapter.getSub2Item(position);
		GoActivityHelper.goToReviewDetailActivity(this, v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			if (UserStateUtil.getInstace().hasLogin(this))
				sendReview();
			break;
		case R.id.tv_detail:
			if (mDetail != null)
				GoActivityHelper.goToWebViewActivity(this, mDetail.getTitle(), mDetail.getDetailUrl());
			break;
		case R.id.layout_apply:
			GoActivityHelper.goToSquareApplyActivity(this, aid);
			break;
		case R.id.layout_title:
			if (mDetail != null)
				GoActivityHelper.goToTextDetailActivity(this, mDetail.getTitle());
			break;
		case R.id.layout_pub:
			// Like toggling needs a loaded detail, because objectId comes from it, and a logged-in
			// user. The icon and flag change at once, before the request answers.
			if (mDetail != null && UserStateUtil.getInstace().hasLogin(this)) {
				if (likeFlag) {
					ivAddUserLike
							.setImageResource(R.drawable.acticity_unlike_xxhdpi);
					likeFlag = false;
					// Type 1 is sent when undoing a like and type 0 when adding one. AddUserLike
					// reads the same values to restore the flag on failure.
					new AddUserLike(1).execute();

				} else {
					ivAddUserLike
							.setImageResource(R.drawable.acticity_like_xxhdpi);
					likeFlag = true;
					new AddUserLike(0).execute();
				}

			}

			break;
		case R.id.btn_join:
			if (UserStateUtil.getInstace().hasLogin(this))
				GoActivityHelper.goToJoinDateActivity(this, aid);
			break;
		// Dismissing the guide clears both stored flags, so findViews will not show it again.
		case R.id.layout_guide_square_bg:
			UserStateUtil.getInstace().setIsNotSquareGuide();
			UserStateUtil.getInstace().setIsNotFirst();
			layout_guide_square_bg.setVisibility(View.GONE);
			break;
		// Swaps the join bar for the comment input and opens the keyboard. onListViewTouchListener
		// and a successful send swap them back.
		case R.id.layout_pub_comment:
			layout_bottom_join.setVisibility(View.INVISIBLE);
			rl_pub_comment.setVisibility(View.VISIBLE);
			showSoftKeyboard();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty input only shows a toast. Otherwise the keyboard hides and a review of type 2 for this
	 * activity is posted.
	 */
	private void sendReview() {
		String text = et.getText().toString();
		if (StringHelper.isEmpty(text)) {
			Utils.showShortToast("请写点儿什么吧");
		} else {
			hideSoftKeyboard();
			ReviewParams rp = new ReviewParams();
			rp.setType(2);
			rp.setObjectId(aid);
			rp.setContent(text);
			new SendReviewTask().execute(rp);
		}
	}

	private void getReviewsList(boolean refresh) {
		new GetReviewTask(refresh).execute();
	}

	/**
	 * The page decides whether load-more stays enabled. refresh replaces the list and false
	 * appends to it. For example, page 1 with another page waiting enables load-more and sets
	 * mPageNum to 1.
	 */
	private void setReviewData(PageUtil<Review> page, boolean refresh) {
		if (page.isHaveNextPage()) {
			listview_review.setPullLoadEnable(true);
		} else {
			listview_review.setPullLoadEnable(false);
		}
		if (refresh) {
			adapter.refreshToList(page.getData());
		} else {
			adapter.appendToList(page.getData());
		}
		viewHolder.tv_title_review.setText("活动评论（"
				+ String.valueOf(page.getTotalCounts()) + "）");
		// Keeps mDetail's comment count equal to the server total, because finish broadcasts that
		// count.
		mDetail.setCommentCount(page.getTotalCounts());

		mPageNum = page.getPageNo();
	}

	/**
	 * The broadcast is sent only when a review was posted successfully during this visit and the
	 * detail is loaded.
	 */
	@Override
	public void finish() {
		if (mDetail != null && isAddNewComment) {
			Intent r = new Intent(BROADCAST_SQUARE);
			r.putExtra("comment_count", mDetail.getCommentCount()); // 评论数
			r.putExtra("id", mDetail.getId());
			sendBroadcast(r);
		}
		super.finish();
	}

	private boolean isAddNewComment = false;

	/**
	 * Loads one page of reviews for this activity. The params passed to execute are not read.
	 */
	class GetReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public GetReviewTask(boolean refresh) {
			this.refresh = refresh;
			// For example, with mPageNum 2, load-more asks for page 3, and a refresh always asks
			// for page 1.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(ReviewParams... params) {
			return DataAccessManager.getInstance().queryCommentPage(aid,
					2, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Load-more is stopped before the result is checked, so a failure still ends the
			// loading state without changing the list.
			listview_review.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<Review> page = (PageUtil<Review>) result.getObj();
				setReviewData(page, refresh);
			}
		}
	}

	/**
	 * Posts the review given as the first param. On success it clears the input, sets RESULT_OK
	 * for the caller and reloads the first review page so the new review appears.
	 */
	class SendReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(ReviewParams... params) {
			return DataAccessManager.getInstance().addReview(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());

			if (result.issuccess()) {
				isAddNewComment = true;
				et.setText("");
				et.setHint(R.string.review_hint);
				et.setTag(null);
				setResult(RESULT_OK);
				getReviewsList(true);

				rl_pub_comment.setVisibility(View.INVISIBLE);
				layout_bottom_join.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Fetches the detail for aid. On success it replaces mDetail and refills the screen; on
	 * failure it shows the server message and leaves the old data in place.
	 */
	class GetSquareDetailTask extends AsyncTask<Void, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().getActivityDetail(aid);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Loading tips, the swipe spinner and load-more are all stopped before the result is
			// checked, so none stays active after a failed request.
			swipeLayout.setRefreshing(false);
			listview_review.stopLoadMore();
			if (result.issuccess()) {
				mDetail = (SquareDetail) result.getObj();
				setDetailData();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	/**
	 * Sends a like (type 0) or unlike (type 1) for objectId. On success it shows the server's new
	 * count.
	 */
	class AddUserLike extends AsyncTask<Void, Void, ResponseResult> {
		private int type;

		public AddUserLike(int type) {
			this.type = type;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().addUserLike(objectId,
					4, type);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			hideLoadingTips();
			if (result.issuccess()) {
				int v = NumbericHelper.getIntValue((Integer) ((Map) result.getObj())
						.get("likeCount"), 0);
				tvAddUserLike.setText(String.valueOf(v));
			} else {
				// Restores the flag to its value before the tap. For example, a failed type 1
				// (unlike) sets likeFlag back to true and shows the liked icon.
				likeFlag = type == 1;
				ivAddUserLike.setImageResource(likeFlag ? R.drawable.acticity_like_xxhdpi
						: R.drawable.acticity_unlike_xxhdpi);
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	private void showSoftKeyboard() {
		et.requestFocus();
		imm.showSoftInput(et, 0);

	}

	private void hideSoftKeyboard() {
		imm.hideSoftInputFromWindow(et.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Any touch on the list hides the keyboard and the comment input and brings back the join bar.
	 */
	protected void onListViewTouchListener() {
		listview_review.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				hideSoftKeyboard();
				rl_pub_comment.setVisibility(View.INVISIBLE);
				layout_bottom_join.setVisibility(View.VISIBLE);
				// Returning false leaves the touch to the list, so scrolling and item clicks still
				// work.
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Handles BROADCAST_REVIEW. With a positive comment_count and id, it updates that review's
	 * reply count. With only a positive id, it updates that review's like flag and count. Reviews
	 * not in the loaded list are left unchanged.
	 */
	public class ReviewBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int comment_count = intent.getIntExtra("comment_count", 0);
			int like_count = intent.getIntExtra("like_count", 0);
			int user_like_flag = intent.getIntExtra("user_like_flag", 0);
			int id = intent.getIntExtra("id", 0);
			int join_flag = intent.getIntExtra("join_flag", 0);
			int status_flag = intent.getIntExtra("status", 0);
			if (comment_count > 0 && id > 0) {
				for (Review v : adapter.getList()) {
					if (v.getId() == id) {
						v.setReplyCount(comment_count);
						adapter.notifyDataSetChanged();
						break;
					}
				}

			} else if (id > 0) {
				for (Review v : adapter.getList()) {
					if (v.getId() == id) {
						v.setUserLikeFlag(user_like_flag);
						v.setLikeCount(like_count);
						adapter.notifyDataSetChanged();
						break;
					}
				}

			}
			// Missing status and join extras default to 0. The button is only ever switched to
			// "已报名" (signed up) here, never back.
			if (status_flag == 0) {
				if (join_flag == 1) {
					btn_join.setText("已报名");
					btn_join.setEnabled(false);
					btn_join.setBackgroundResource(R.drawable.btn_invite_gray_join);
				}
			}

		}
	}
	public final class ViewHolder {
		@Bind(R.id.layout_pub_comment)
		LinearLayout layout_pub_comment;
		@Bind(R.id.square_img)
		ImageView square_img;
		@Bind(R.id.img_apply)
		ImageView img_apply;
		@Bind(R.id.tv_detail)
		TextView tv_detail;
		@Bind(R.id.hd_title)
		OverFlowedTextView hd_title;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_content)
		TextView tv_content;
		@Bind(R.id.tv_apply_num)
		TextView tv_apply_num;
		@Bind(R.id.tv_title_review)
		TextView tv_title_review;
		@Bind(R.id.list_apply)
		HorizontalListView list_apply;
		@Bind(R.id.layout_apply)
		LinearLayout layout_apply;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * EventBus calls this on the main thread when a join event is posted. Reloading the detail
	 * refreshes the join button and the sign-up list.
	 */
	public void onEventMainThread(EventJoinActivity ev) {
		getSquareDetails();
	}

}
