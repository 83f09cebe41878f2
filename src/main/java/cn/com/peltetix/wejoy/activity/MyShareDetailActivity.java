/*
 * Shows one shared post with its author header, photo album grid, like controls and a paged
 * comment list, and lets the viewer like it, comment or reply, share it, or delete it. onCreate
 * binds the views, builds the adapters and animations, wires the listeners and then starts
 * GetShareDetailTask, whose result fills the header through setMainShareData and the first comment
 * page through setData. Sending a comment runs SendReviewTask, which on success reloads page one
 * through GetReviewTask. Likes change mShareDetail locally before LaudReviewTask tells the server.
 * The comment box's tag holds the review being replied to, shared between the list click handler,
 * sendReview and SendReviewTask.
 */
package cn.com.peltetix.wejoy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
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
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter.AlbumItemOnClickListener;
import cn.com.peltetix.wejoy.adapter.ReviewDetailAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.view.xlistview.XListView.IXListViewListener;
import cn.com.peltetix.wejoy.vo.AppShare;
import cn.com.peltetix.wejoy.vo.MyShareDetail;
import cn.com.peltetix.wejoy.vo.Review;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;
import cn.com.peltetix.wejoy.widget.SendMsgLayout.OnSendBtnListener;
import cn.com.peltetix.wejoy.wxapi.AppShareUtil;

/**
 * 用户分享详情
 */
public class MyShareDetailActivity extends BaseSwipeBackActivity implements OnRefreshListener,
		OnClickListener,IXListViewListener,OnKeyListener,AlbumItemOnClickListener{
 
	/**
	 * Pull-to-refresh container; its gesture calls onRefresh, which reloads the whole detail.
	 */
	private SwipeRefreshLayout swipeLayout;
	private XListView listview = null;
	private EditText et;
	private InputMethodManager imm;
	private ReviewDetailAdapter reviewAdapter;
	private Dialog sureMainDialog;
	
	/**
	 * Page number of the last comment page passed to setData; GetReviewTask adds one to it when
	 * loading a following page.
	 */
	private int mPageNum;
	private ACache mCache;
	private RelativeLayout rl_left,layout_head;
	private SendMsgLayout layout_bottom;
	/**
	 * Id of the shared post, read from the launching intent in init and used by every server
	 * request here.
	 */
	private int shareId;
	/**
	 * Null until the first successful detail load; onClick, onClickAlbumItem and the options menu
	 * check for null before using it.
	 */
	private MyShareDetail mShareDetail;
	private AppShareUtil shareUtils;
	/**
	 * False until the first detail response arrives, so only a failed first load closes the
	 * screen.
	 */
	private boolean isFirst=false;
	/**
	 * Picks which header controls setListener and setMainShareData wire up: the like button and
	 * count when false, the list of likers when true.
	 */
	private boolean isUser;

	// 列表头部
	private MyGridView gv_album;
	private AlbumListAdapter albumAdapter;
 

	private RelativeLayout layout_laud;
	private GridView gridview_like;
	private LinearLayout layout_laud_list;
	private LinearLayout layout_show_address;

	private ImageView iv_like, ic_review,enter_laudlist;
	/**
	 * Like count from the last detail load, shown by the heart animation's end callback set up in
	 * init.
	 */
	private int likeCount;

	private TextView title_review, tv_laud_count, tv_name, tv_laud_list,tv_des,
			tv_age, tv_time_distance, tv_title,tv_null,tv_address;
	private ImageView iv_sex;

	private CircleImageView iv_face;

	/**
	 * Heart pop-in played when the user likes the post; its end starts like_hide.
	 */
	private Animation like_show;

	private Animation like_hide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_share_detail);
		initActionBar("分享详情");
		findViews();
		init();
		setListener();
		setLoadingTips();
		getShareDetail(true);
	}

	/**
	 * Must run after findViews, because it attaches adapters to gv_album and listview, which
	 * findViews looks up.
	 */
	private void init() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mCache = ACache.get(this);
		// The launching intent must carry an int extra "shareId"; with no extras bundle
		// getExtras() returns null and this line throws.
		shareId = getIntent().getExtras().getInt("shareId");
		// shareUtils is created only when isArmeabi() holds; onOptionsItemSelected checks it for
		// null before sharing.
		if (isArmeabi()) {
			shareUtils = new AppShareUtil(this,
					shareId,AppShare.SHARE_TYPE.SHARE);
		}

		reviewAdapter = new ReviewDetailAdapter(this);
		// Album cell width is the screen width minus 100 pixels, split into four columns with
		// integer division: a 1080-pixel screen gives (1080 - 100) / 4 = 245.
		int width = (PicUtill.getWidth(this) - 100) / 4;
		albumAdapter = new AlbumListAdapter(this, width);
		gv_album.setAdapter(albumAdapter);
 
		listview.setAdapter(reviewAdapter);
		like_show = AnimationUtils.loadAnimation(MyShareDetailActivity.this,
				R.anim.heart_show);
		// First listener for the like animation; the layout_laud case in onClick replaces it with
		// one that leaves the count text alone, since that case sets the count itself.
		like_show.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				iv_like.setImageBitmap(PicUtill.setImage( MyShareDetailActivity.this,
						caches, R.drawable.ic_praise_pressed));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Chains the hide animation so the heart shrinks back after popping in.
				iv_like.startAnimation(like_hide);
				tv_laud_count.setText(likeCount + "");
			}
		});

		like_hide = AnimationUtils.loadAnimation(MyShareDetailActivity.this,
				R.anim.heart_hide);

	}

	/**
	 * Looks up the list, the input box and all header views; the header is inflated and added to
	 * listview here, which shifts item positions for the click handler in setListener.
	 */
	@SuppressLint("InflateParams")
	private void findViews() {
		layout_bottom = (SendMsgLayout) findViewById(R.id.layout_bottom);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh4, R.color.refresh3,R.color.refresh4);

		listview = (XListView) findViewById(R.id.list);
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		et = layout_bottom.getEditTextView();
		et.setHint("发表你的评论");

		View headView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_header_share_detail, null);
		listview.addHeaderView(headView);
		
		gv_album = (MyGridView) headView.findViewById(R.id.gv_album);

		layout_laud = (RelativeLayout) headView.findViewById(R.id.layout_laud);
		gridview_like = (GridView) headView.findViewById(R.id.gridview);

		layout_laud_list = (LinearLayout) headView
				.findViewById(R.id.layout_laud_list);

		layout_head = (RelativeLayout) headView
				.findViewById(R.id.layout_head);
		iv_face = (CircleImageView) headView.findViewById(R.id.iv_face);
		iv_sex = (ImageView) headView.findViewById(R.id.iv_sex);
		iv_like = (ImageView) headView.findViewById(R.id.iv_like);

		layout_show_address = (LinearLayout) headView
				.findViewById(R.id.layout_show_address);
		tv_address = (TextView) headView.findViewById(R.id.tv_address);
		enter_laudlist = (ImageView) headView.findViewById(R.id.enter_laudlist);
		ic_review = (ImageView) headView.findViewById(R.id.ic_review);
		title_review = (TextView) headView.findViewById(R.id.title_review);
		tv_laud_count = (TextView) headView.findViewById(R.id.tv_laud_count);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_time_distance = (TextView) headView
				.findViewById(R.id.tv_time_distance);
		tv_title = (TextView) headView.findViewById(R.id.tv_title);
		tv_des = (TextView) headView.findViewById(R.id.tv_des_content);
		tv_age = (TextView) headView.findViewById(R.id.tv_age);
		tv_laud_list = (TextView) headView.findViewById(R.id.tv_laud_list);
		tv_null = (TextView) headView.findViewById(R.id.tv_null);
		
		ic_review.setImageBitmap(PicUtill.setImage( this,
				caches, R.drawable.ic_review1));
		enter_laudlist.setImageBitmap(PicUtill.setImage( this,
				caches, R.drawable.enter));

	}

	private void setListener() {

		layout_head.setOnClickListener(this);
		layout_laud.setOnClickListener(this);
		iv_face.setOnClickListener(this);

		et.setOnKeyListener(this);

		listview.setXListViewListener(this);
		// Comment pages load through the list's pull-up; pull-down is off because swipeLayout
		// already does the refreshing.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);

		layout_bottom.setSendBtnListener(new OnSendBtnListener() {

			@Override
			public boolean send(Button btn) {
				if (UserStateUtil.getInstace().hasLogin(
						MyShareDetailActivity.this)) {
					sendReview();
				}
				// Returns true whether or not the user is logged in; the review is sent only for a
				// logged-in user.
				return true;
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts 2 to skip the header rows in front of the reviews, one being the
				// header added in findViews: a click at position 2 selects review 0. The chosen
				// review is kept as the box's tag so sendReview can send it as the reply target.
				Review v = reviewAdapter.getMyItem(position - 2);
				et.setTag(v);
				et.setHint("回复:" + v.getFullname());
				// 拉取键盘
				showSoftKeyboard();

			}
		});

		// Changes the input background to show whether the comment box has focus.
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				try {
					if (hasFocus) {
						rl_left.setBackgroundResource(R.drawable.input_pressed);
					} else {
						rl_left.setBackgroundResource(R.drawable.input_normal);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// isUser has no value set before this point in the shown code, so this runs with whatever
		// the field holds when setListener is called.
		if (isUser) {
			layout_laud_list.setOnClickListener(this);
			enter_laudlist.setOnClickListener(this);
			tv_laud_list.setOnClickListener(this);

			// 点击点赞的用户
			gridview_like.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}

	}

	/**
	 * 显示键盘
	 */
	private void showSoftKeyboard() {
		et.requestFocus();
		imm.showSoftInput(et, 0);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftKeyboard() {
		// HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
		imm.hideSoftInputFromWindow(et.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 查询分享详情
	 */
	private void getShareDetail(boolean refresh) {
		// Each call starts a new detail request; both onCreate and the swipe refresh come through
		// here.
		new GetShareDetailTask().execute();
	}
	
	/**
	 * Loads the full detail, including the first comment page, and fills the screen when it
	 * returns; onPostExecute reads the result without a null check.
	 */
	class GetShareDetailTask extends AsyncTask<Void, Void, ResponseResult>{
		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().getUserShareDetail(shareId);
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Stops the swipe spinner for both success and failure.
			swipeLayout.setRefreshing(false);
			if(result.issuccess()){
				mShareDetail = (MyShareDetail)result.getObj();
				setMainShareData();
				setData(mShareDetail.getCommentList(),true);
			}else{
				Utils.showShortToast(result.getMsg());
				// A failed first load closes the activity, because there is nothing to show; a
				// failed later refresh only shows the toast.
				if(!isFirst){
					finish();
				}
			}
			isFirst = true ;
		}
	}

 
	/**
	 * 设置详情数据
	 */
	private void setMainShareData() {
		// Copies the loaded detail into the header views; likeCount is refreshed here for the
		// animation callback in init.
		tv_age.setText(mShareDetail.getAge() + "岁");
		tv_name.setText(mShareDetail.getFullname());
		likeCount = mShareDetail.getLikeCount();
		tv_des.setText(mShareDetail.getContent());
		// 设置所有图片
		tv_title.setText(mShareDetail.getTitle());
		albumAdapter.refreshToList(mShareDetail.getImages());

		// Shown as "distance|time" in a single text view.
		tv_time_distance.setText(mShareDetail.getDistance() + "|"+ mShareDetail.getShowCreateTime());

		 
		if(!isUser){
			// A positive count is shown as a number; zero or less shows the placeholder "赞"
			// instead.
			if (likeCount > 0) {
				tv_laud_count.setText(String.valueOf(mShareDetail.getLikeCount()));
			} else {
				tv_laud_count.setText("赞");
			}
			
			// 是否赞过
			if (mShareDetail.getUserLikeFlag() > 0) {
				iv_like.setImageBitmap(PicUtill.setImage( this,caches, R.drawable.ic_praise_pressed));
			}else{
				iv_like.setImageBitmap(PicUtill.setImage( this,caches, R.drawable.ic_praise_normal));
			}
		}else{
			// 点赞按钮
			if (likeCount > 0) {
				layout_laud_list.setVisibility(View.VISIBLE);
				tv_laud_list.setText(mShareDetail.getLikeCount() + "人赞过");
			} else {
				layout_laud_list.setVisibility(View.GONE);
			}
			
			layout_laud_list.setOnClickListener(this);
			enter_laudlist.setOnClickListener(this);
			tv_laud_list.setOnClickListener(this);

			// 点击点赞的用户
			gridview_like.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int postion, long id) {
				}
			});
		
		}

		// 用户头像
		if (StringHelper.isEmpty(mShareDetail.getFaceImageUrl())) {
			// An empty face image URL falls back to the bundled default head picture.
			iv_face .setImageBitmap(PicUtill.setImage( this,caches, R.drawable.default_head_normal));
		} else {
		    ImageLoaderUtil.getInstance().displayHeadImage(mShareDetail.getFaceImageUrl(), iv_face);
		}

		// 用户性别
		if (mShareDetail.getGender()==1) {
			// Gender 1 gets the boy icon; any other value, zero included, gets the girl icon.
			iv_sex.setImageBitmap(PicUtill.setImage( this,caches, R.drawable.ic_boy));
		} else {
			iv_sex.setImageBitmap(PicUtill.setImage( this,caches, R.drawable.ic_girl));
		}



		// 用户所在地点
		if(!StringHelper.isEmpty(mShareDetail.getShareAddress())){
			// The address row is made visible only when an address is present; this method does
			// not hide it again.
			layout_show_address.setVisibility(View.VISIBLE);
			tv_address.setText(mShareDetail.getShareAddress());
		}
		
		// Rebuilds the options menu, so onPrepareOptionsMenu can show the delete item now that the
		// author is known.
		supportInvalidateOptionsMenu();
	}

	

	/**
	 * 设置评论数据
	 * 
	 * @param pages
	 * @param refresh
	 */
	private void setData(PageUtil<Review> pages, boolean refresh) {
		// Keeps the page number the server returned, so a following page request can add one to
		// it.
		mPageNum = pages.getPageNo();
		if (pages.getTotalCounts()==0) {
			tv_null.setVisibility(View.VISIBLE);
		} else {
			tv_null.setVisibility(View.GONE);
		}

		// When there is no next page, pull-up loading is turned off and the list shows its
		// end-of-list state.
		if (pages.isHaveNextPage()) {
			listview.setPullLoadEnable(true);
		} else {
			listview.setPullLoadEnable(false);
			listview.noMore();
		}

		title_review.setText("评论（" + pages.getTotalCounts() + "）");
		// refresh replaces the adapter's reviews, used for page one; otherwise the page is
		// appended below the ones already shown.
		if (refresh) {
			reviewAdapter.refreshToList(pages.getData());
		} else {
			reviewAdapter.appendToList(pages.getData());
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the box's default handling.
		return false;
	}

	@Override
	public void onLoadMore() {
	}


	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids with no case here do nothing.
		switch (v.getId()) {
		case R.id.btn_send:
			if (UserStateUtil.getInstace().hasLogin(this)) {
				sendReview();
			}
			break;

		case R.id.iv_face:
			// 用户信息
			if (mShareDetail != null) {
				GoActivityHelper.goUserInfoActivity(this,
						mShareDetail.getUserId(), mShareDetail.getFullname());
			}
			break;

		case R.id.layout_comment:
			// Resets the hint and clears the reply target, so the next comment goes to the post
			// itself.
			et.setHint(R.string.review_hint);
			et.setTag(null);
			// 拉取键盘
			showSoftKeyboard();
			break;

		case R.id.layout_laud:
			// 点赞或取消点赞

			if (mShareDetail != null && UserStateUtil.getInstace().hasLogin(this)) {
				// Replaces the listener set in init; this one does not touch the count text,
				// because the branches below set it straight away.
				like_show.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						iv_like.setImageBitmap(PicUtill.setImage(MyShareDetailActivity.this,
								caches, R.drawable.ic_praise_pressed));

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						iv_like.startAnimation(like_hide);
					}
				});

				// Toggles the like in place before the server answers: flag 1 becomes 0 and the
				// count drops by one, otherwise flag 0 becomes 1 and the count rises by one.
				if (mShareDetail.getUserLikeFlag() == 1) {

					mShareDetail.setUserLikeFlag(0);
					mShareDetail.setLikeCount(mShareDetail.getLikeCount() - 1);
					// After an unlike, a count of zero hides the label instead of showing "0"; the
					// like branch makes it visible again.
					if (mShareDetail.getLikeCount() > 0) {
						tv_laud_count.setText(String.valueOf(mShareDetail
								.getLikeCount()));
					} else {
						tv_laud_count.setVisibility(View.GONE);
					}
					iv_like.setImageBitmap(PicUtill.setImage(this, caches,
							R.drawable.ic_praise_normal));

					// The second argument is the flag before the toggle: 1 when removing a like, 0
					// when adding one.
					new LaudReviewTask().execute(mShareDetail.getId(), 1);

				} else {
					// 触发点击动画
					iv_like.startAnimation(like_show);
					mShareDetail.setUserLikeFlag(1);
					mShareDetail.setLikeCount(mShareDetail
							.getLikeCount() + 1);
					
					tv_laud_count.setText(String.valueOf(mShareDetail
							.getLikeCount()));
					tv_laud_count.setVisibility(View.VISIBLE);

					new LaudReviewTask().execute(mShareDetail.getId(), 0);
				}

			}
			break;
		}
	}

	/**
	 * Sends the typed text as a comment on this post, or as a reply when the box's tag holds a
	 * review; empty input only shows a toast.
	 */
	private void sendReview() {
		String et_text = et.getText().toString();
		if (StringHelper.isEmpty(et_text)) {
			Utils.showShortToast("请写点儿什么吧");
		} else {
			// 隐藏键盘
			hideSoftKeyboard();
			// Set by a click on a list row and cleared after a send or by the layout_comment case,
			// so null means a top-level comment.
			Review tag = (Review) et.getTag();

			ReviewParams rp = new ReviewParams();
			rp.setObjectId(shareId);
			rp.setContent(et_text);
			// Every comment sent from this screen uses type 3, the same type GetReviewTask uses to
			// query comments.
			rp.setType(3);
			if (tag != null) {
				rp.setReplyId(tag.getId());
			}

			new SendReviewTask().execute(rp);

		}
	}
	
	/**
	 * Posts a comment with a loading overlay; on success it clears the input and reply target and
	 * reloads the first comment page.
	 */
	class SendReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult>{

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
			if(result.issuccess()){
				et.setText("");
				et.setHint(R.string.review_hint);
				et.setTag(null);
				// RESULT_OK tells the calling screen that this post has changed.
				setResult(RESULT_OK);
				new GetReviewTask(true).execute();
			}
		}
		
	}

	/**
	 * 刷新主界面数据
	 */
	@Override
	public void onRefresh() {
		// The refresh argument reaches getShareDetail, which starts a full detail reload either
		// way.
		getShareDetail(true);
	}


	@Override
	public void onClickAlbumItem(Integer userId, int postion) {
		// Opens the photo viewer at the tapped image; taps before the detail has loaded are
		// ignored.
		if(mShareDetail!=null){
			GoActivityHelper.goToMySharePhotoActivity(this,postion, mShareDetail.getImages(), 0);
		}
	}

	@Override
	public void onUploadPhotoDialog() {
	}
	
 

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
		// The menu_option1 item becomes "删除" (delete) only when the logged-in user is the post's
		// author; for everyone else, and before the detail loads, it stays hidden.
		if(mShareDetail!=null&&UserStateUtil.isUser(mShareDetail.getUserId())){
			menu_option1.setVisible(true);
			menu_option1.setTitle("删除");
		}else{
			menu_option1.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Until the detail has loaded, every item, Home included, returns true and does nothing.
		boolean result = true;
		
		if(mShareDetail!=null){
			if (item.getItemId() == android.R.id.home) {
				result = super.onOptionsItemSelected(item);
			} else if(item.getItemId() == R.id.menu_option1){
				showDialog();
			}else if(shareUtils!=null){
				shareUtils.send(item.getItemId());
			}
		} 
		return result;
	}
	
	/**
	 * Asks for confirmation; any button closes the dialog, but only btn_sure starts the delete.
	 */
	private void showDialog(){
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
				"确定删除当前分享信息吗?", new OnClickListener() {

					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							new DeleteTask().execute(shareId);
						}
					}
				});
	}
	
	/**
	 * Deletes the post on the server; on success it sets RESULT_OK and closes the screen, and on
	 * failure it only shows the message.
	 */
	class DeleteTask extends AsyncTask<Integer, Void, ResponseResult>{
		@Override
		protected ResponseResult doInBackground(Integer... params) {
			return DataAccessManager.getInstance().deleteUserShare(params[0]);
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			Utils.showShortToast(result.getMsg());
			if(result.issuccess()){
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	/**
	 * Loads one page of comments; a refresh asks for page 1 and replaces the list, otherwise it
	 * asks for mPageNum + 1 and appends.
	 */
	class GetReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {
		private boolean refresh ;
		private int pageNo;
		
		public GetReviewTask(boolean refresh){
			this.refresh = refresh;
			// The page is fixed when the task is built, so mPageNum is read at creation and not
			// when the task runs.
			if(refresh){
				pageNo = 1;
			}else{
				pageNo = mPageNum +1;
			}
		}

		@Override
		protected ResponseResult doInBackground(ReviewParams... params) {
			// Type 3 matches the type sendReview uses for comments on a share.
			return DataAccessManager.getInstance().queryCommentPage(shareId,3, pageNo );
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Stops the load-more indicator whether or not the request succeeded.
			listview.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<Review> page = (PageUtil<Review>) result.getObj();
				setData(page,refresh);
			}

		}
	}
	
	/**
	 * Sends a like or unlike for the post; it has no onPostExecute, so the response is dropped and
	 * the view keeps the state onClick set.
	 */
	class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... param) {
			// param[0] is the post id and param[1] the flag value chosen in onClick; the middle
			// argument is always 1.
			return DataAccessManager.getInstance().addUserLike(param[0],
					1, param[1]);
		}
	}
	
}
