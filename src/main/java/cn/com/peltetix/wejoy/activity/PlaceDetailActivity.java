/*
 * Shows one place's details: a header with photos, name, address, phone, hours, rating,
 * description, packages, users who saved it and a review count, above a list of reviews. onCreate
 * builds the views and adapters, then GetDetailTask loads the place for the placeId extra off the
 * main thread; on success the result is kept in mDetail, pushed into the header and adapters, and
 * click listeners are attached, while a failure shows the message and closes the screen. Pull to
 * refresh and a successful favorite change both reload the whole detail. The favorite menu icon
 * follows mDetail's favFlag, and the click handlers open login, invitation, review, map, dial and
 * web pages.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteDetailFaceListAdapter;
import cn.com.peltetix.wejoy.adapter.PlacePackAdapter;
import cn.com.peltetix.wejoy.adapter.PhotoPageAdapter;
import cn.com.peltetix.wejoy.adapter.PlaceReviewAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.dialog.SelectListDialog;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageCycleView;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomSwipeRefreshLayout;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.viewpagerindicator.CirclePageIndicator;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.AppShare;
import cn.com.peltetix.wejoy.vo.InvitePlaceDetail;
import cn.com.peltetix.wejoy.vo.PlaceCategory;
import cn.com.peltetix.wejoy.vo.PlacePack;
import cn.com.peltetix.wejoy.vo.PlaceReview;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.wxapi.AppShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点详情页面
 */
public class PlaceDetailActivity extends BaseSwipeBackActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Request code used when sending the user to LoginActivity from the favorite menu item and
	 * from the review button.
	 */
	public static final int REQUEST_CODE_MSG = 5000;
	/**
	 * Loaded place; null until the first GetDetailTask succeeds and replaced on every reload. The
	 * menu code checks it for null, while the click handlers rely on their listeners being
	 * attached only after it is set.
	 */
	private InvitePlaceDetail mDetail;
	private int placeId;
	private String placeName;
	/**
	 * Stays null unless isArmeabi() returns true; when set, menu items other than home and the
	 * favorite entry are passed to it.
	 */
	private AppShareUtil shareUtils;
	private PhotoPageAdapter photoPageAdapter;
	private InviteDetailFaceListAdapter favListAdapter;
	private PlaceReviewAdapter reviewAdapter;
	private CustomSwipeRefreshLayout swipeLayout;
	
	private LinearLayout layout_invite, layout_review;

	private ListView listview_review;
	private LayoutInflater inflater;
	private HeadViewHolder mHeadView;
	private SelectListDialog mSelectListDialog;
	private PlacePackAdapter mPackAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before init, since init attaches adapters to views it looks up; the
		// loading tip shown here is hidden in GetDetailTask.onPostExecute.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_detail);
		super.initActionBar("场所详情");
		findViews();
		init();
		setLoadingTips();
		getData();
	}
	private void findViews() {
		swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh3, R.color.refresh3, R.color.refresh4);
		swipeLayout.setOnRefreshListener(this);
		layout_invite = (LinearLayout) findViewById(R.id.layout_invite);
		layout_review = (LinearLayout) findViewById(R.id.layout_review);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because addHeaderView below places it in the review list.
		View headView = inflater.inflate(R.layout.activity_place_detail_head,
				null);
		mHeadView = new HeadViewHolder(headView);

		listview_review = (ListView) findViewById(R.id.listview_review);
		// The header is added here, before init calls setAdapter, which is the order older
		// ListView versions require.
		listview_review.addHeaderView(headView);

		photoPageAdapter = new PhotoPageAdapter(this);
		mHeadView.viewpager.setAdapter(photoPageAdapter);
		mHeadView.photo_indicator.setViewPager(mHeadView.viewpager);

	}
	private void init() {
		
		reviewAdapter = new PlaceReviewAdapter(this,0);
		listview_review.setAdapter(reviewAdapter);

		favListAdapter = new InviteDetailFaceListAdapter(this);
		mHeadView.list_apply.setAdapter(favListAdapter);
		
		
		mPackAdapter = new PlacePackAdapter(this,mHeadView.listview_pack);
		mHeadView.listview_pack.setAdapter(mPackAdapter);
		// No header is added to the pack list, so the clicked position indexes the adapter's items
		// directly.
		mHeadView.listview_pack.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				PlacePack v = (PlacePack) mPackAdapter.getItem(position);
				GoActivityHelper.goToWebViewActivity(PlaceDetailActivity.this,
						v.getName(), v.getPlacePackDetailUrl());
			}
		});

		
	}
	 /** 
	  * 加载menu布局文件 
	  *  
	  * @param menu 
	  * @return true   
	  */  
	 @Override  
	 public boolean onCreateOptionsMenu(Menu menu){  
	  //添加menu文件到actionBar  
		  getMenuInflater().inflate(R.menu.menu_share,menu);  
	  return true;  
	 }  

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Always returns true, so every item counts as handled here. The favorite entry needs
			// a login first and does nothing until the detail has loaded; any other id goes to the
			// share helper only if it was created.
			if (item.getItemId() == android.R.id.home) {
				finish();
			}else if(item.getItemId() == R.id.menu_option1){
				if(!UserStateUtil.getInstace().isLogin()){
					startActivityForResult(new Intent(this, LoginActivity.class),
							REQUEST_CODE_MSG);
				}else{
					if(mDetail != null){
						new SaveFavoritesTask().execute();
					}
				}
				
			}else if(shareUtils != null){
				shareUtils.send(item.getItemId());
			}
			return true;
		}
	 
	 
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
			menu_option1.setVisible(true);
			// The filled icon shows when the loaded place has flag 1; before loading, or for any
			// other flag, the empty icon shows. invalidateOptionsMenu after a load or a toggle
			// makes this run again.
			if(mDetail != null && mDetail.getFavFlag() == 1){
				menu_option1.setIcon(R.drawable.icon_fav);
			}else{
				menu_option1.setIcon(R.drawable.icon_not_fav);
			}
			return true;
		}
	  
	private void getData() {
		// A missing placeId extra yields 0, and that 0 is still used for the request.
		placeId = this.getIntent().getIntExtra("placeId", 0);
		placeName = this.getIntent().getStringExtra("placeName");
		// getData also runs after a favorite change, so the share helper is built anew each time.
		if (isArmeabi()) {
			shareUtils = new AppShareUtil(this, placeId, AppShare.SHARE_TYPE.PLACE);
		}
		getPlaceDetails();
	}

	private void getPlaceDetails() {
		new GetDetailTask().execute();
	}

	class GetDetailTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().getPlaceDetail(placeId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The loading tip and the refresh spinner are cleared on both outcomes, so neither
			// stays up after a failed request.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				mDetail = (InvitePlaceDetail) result.getObj();
				showDetailViewData();
				// setListener runs after each successful load, so listeners are attached again on
				// every refresh and see the newest mDetail.
				setListener();
			} else {
				Utils.showShortToast(result.getMsg());
				// A failed load, including a failed pull to refresh, closes the screen.
				finish();
			}
		}

	}
	private void showDetailViewData() {
		final List<Album> imageList = mDetail.getPosterList();
		List<String> urls = new ArrayList<String>();
		// The loop count is the larger of the album count and 1 when a poster URL exists. With
		// three albums it adds their three URLs; with no albums but a poster it runs once and adds
		// the poster; with neither it runs zero times and urls stays empty.
		for(int i=0; i<Math.max(imageList.size(), StringHelper.isEmpty(mDetail.getPoster()) ? 0 : 1); i++){
			if(imageList == null || imageList.size() == 0){
				urls.add(mDetail.getPoster());
			}else{
				urls.add(imageList.get(i).getImageUrl());
			}
		}
		// Automatic cycling starts only with two or more images.
		if(urls.size() > 1){
			mHeadView.imageCycleView.setAutoCycle(true);
			mHeadView.imageCycleView.startImageCycle();
		}
		// With at least one URL the cycling view replaces the iv_bg2 fallback image; with none the
		// fallback shows instead.
		if(urls != null && urls.size() > 0){
			mHeadView.imageCycleView.setVisibility(View.VISIBLE);
			mHeadView.iv_bg2.setVisibility(View.GONE);
			mHeadView.imageCycleView.setImageResources(urls, new ImageCycleView.ImageCycleViewListener(){

				@Override
				public void onImageClick(int position, View imageView) {
					GoActivityHelper.goToMySharePhotoActivity(PlaceDetailActivity.this,position,imageList);
				}
			}, 0);
		}else{
			mHeadView.imageCycleView.setVisibility(View.GONE);
			mHeadView.iv_bg2.setVisibility(View.VISIBLE);
		}
		// This depends only on the albums, so a place with just a poster still shows
		// layout_bg_full.
		if(imageList.size() > 0){
			mHeadView.layout_bg_full.setVisibility(View.GONE);
		}else{
			mHeadView.layout_bg_full.setVisibility(View.VISIBLE);
		}
		// Indicator dots are shown only when there are at least two album images.
		mHeadView.photo_indicator.setVisibility(imageList.size() > 1?View.VISIBLE:View.GONE);
		photoPageAdapter.refreshToList(imageList);

		// getFavUser supplies both the total shown here and the page of users listed in
		// list_apply.
		mHeadView.tv_apply_count.setText("已" + mDetail.getFavUser().getTotalCounts() + "人收藏");
		favListAdapter.refreshToList(mDetail.getFavUser().getData());

		setReviewData(mDetail.getDpData());

		mHeadView.tv_title.setText(mDetail.getName());
		mHeadView.tv_address.setText(mDetail.getAddress());

		mHeadView.tv_phone.setText(mDetail.getTel());
		mHeadView.tv_bs_time.setText(mDetail.getBusinessHours());

		mHeadView.rb_score.setRating(mDetail.getAvgScore());
		
		mHeadView.tv_desc.setText(mDetail.getShortDesc());
		// Both branches hand the pack list to the adapter, so an empty list also clears packs from
		// an earlier load; only the visibility differs.
		if(mDetail.getPackList().size() > 0){
			mPackAdapter.setAdapterData(mDetail.getPackList());
			mHeadView.listview_pack.setVisibility(View.VISIBLE);
		}else{
			mPackAdapter.setAdapterData(mDetail.getPackList());
			mHeadView.listview_pack.setVisibility(View.GONE);
		}
		
		// Rebuilds the options menu so onPrepareOptionsMenu picks the icon from the newly loaded
		// favFlag.
		this.invalidateOptionsMenu();
	}

	/**
	 * The heading shows the server's total, and the tv_null hint appears only when that total is
	 * zero; the list receives only the page of reviews that came with the detail.
	 */
	private void setReviewData(PageUtil<PlaceReview> pageUtil) {
		mHeadView.tv_comment_count.setText("网友点评(" + pageUtil.getTotalCounts()
				+ ")");
		if(pageUtil.getTotalCounts() == 0){
			mHeadView.tv_null.setVisibility(View.VISIBLE);
			
		}else{
			mHeadView.tv_null.setVisibility(View.GONE);
		}
		reviewAdapter.refreshToList(pageUtil.getData());
	}

	private void setListener() {
		mHeadView.list_apply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SimpleUserInfo user = favListAdapter.getMyItem(position);
				GoActivityHelper.goUserInfoActivity(PlaceDetailActivity.this,  user.getUserId(),
						user.getFullname());
			}
		
		});
		mHeadView.iv_location.setOnClickListener(this);
		// The more-reviews row is clickable only when reviews exist; passing null removes a
		// listener left by an earlier load whose count was above zero.
		if(mDetail.getDpData().getTotalCounts() > 0){
			mHeadView.iv_review_more.setVisibility(View.VISIBLE);
			mHeadView.layout_more_review.setOnClickListener(this);	
		}else{
			mHeadView.iv_review_more.setVisibility(View.GONE);
			mHeadView.layout_more_review.setOnClickListener(null);	
		}
		mHeadView.iv_phone.setOnClickListener(this);
		mHeadView.tv_more_detail.setOnClickListener(this);
		layout_invite.setOnClickListener(this);
		layout_review.setOnClickListener(this);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh() {
		// Reloads the whole detail; the spinner is stopped in GetDetailTask.onPostExecute.
		getPlaceDetails();

	}

	/**
	 * Field names, types and ids must stay in step with
	 * PlaceDetailActivity$HeadViewHolder$$ViewBinder, which assigns them; the fields are
	 * package-private so that binder can reach them.
	 */
	class HeadViewHolder {
		@Bind(R.id.listview_pack)
		ListView listview_pack;
		@Bind(R.id.tv_apply_count)
		TextView tv_apply_count;
		@Bind(R.id.list_apply)
		HorizontalListView list_apply;
		@Bind(R.id.tv_address)
		TextView tv_address;
		@Bind(R.id.tv_bs_time)
		TextView tv_bs_time;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_phone)
		TextView tv_phone;
		@Bind(R.id.iv_bg2)
		ImageView iv_bg2;
		@Bind(R.id.rb_score)
		RatingBar rb_score;
		@Bind(R.id.viewpager)
		ViewPager viewpager;
		@Bind(R.id.layout_bg_full)
		RelativeLayout layout_bg_full;
		@Bind(R.id.photo_indicator)
		CirclePageIndicator photo_indicator;
		@Bind(R.id.tv_comment_count)
		TextView tv_comment_count;
		@Bind(R.id.layout_more_review)
		RelativeLayout layout_more_review;
		@Bind(R.id.tv_null)
		TextView tv_null;
		@Bind(R.id.iv_phone)
		ImageView iv_phone;
		@Bind(R.id.iv_location)
		ImageView iv_location;
		@Bind(R.id.tv_more_detail)
		TextView tv_more_detail;
		@Bind(R.id.iv_review_more)
		ImageView iv_review_more;
		@Bind(R.id.tv_desc)
		TextView tv_desc;
		@Bind(R.id.imageCycleViewPlaceDetails)
		ImageCycleView imageCycleView;
		public HeadViewHolder(View view) {
			// Fills every field from view through the matching binder; a missing id throws here,
			// during findViews.
			ButterKnife.bind(this, view);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request code 7002 with RESULT_OK reloads the detail; other results are
		// ignored.
		if (requestCode == 7002
				&& resultCode == RESULT_OK) {
			getPlaceDetails();
		}
	}
	@Override
	public void onClick(View v) {
		// Each view handled here gets this listener only in setListener, which runs after mDetail
		// is loaded, so mDetail is not null in any case.
		switch (v.getId()) {
		case R.id.iv_location:
			GoActivityHelper.goToLocationActivity(this, mDetail.getName(),mDetail.getLocation(), mDetail.getAddress());
			break;
			
		case R.id.layout_invite:
			// With more than one category the user picks one. Otherwise the first category is used
			// without asking, and a place with none goes on without a category.
			if(UserStateUtil.getInstace().hasLogin(this)){
				if(mDetail.getCategoryList().size() > 1){
					showHeadPhotoDialog();
				}else if(mDetail.getCategoryList().isEmpty()){
					goToInvitePublish(new PlaceCategory(0, null));
				}else{
					goToInvitePublish(mDetail.getCategoryList().get(0));
				}
			}
			break;
		case R.id.iv_phone:
			GoActivityHelper.goToActionDial(this, mDetail.getTel());
			break;
		case R.id.layout_review:
			// Without a login, LoginActivity is started for a result instead of the review page.
			if(!UserStateUtil.getInstace().isLogin()){
				startActivityForResult(new Intent(this, LoginActivity.class),
						REQUEST_CODE_MSG);
			}else{
				GoActivityHelper.goToPlaceAddReviewActivity(this, mDetail.getId(), mDetail.getName(), mDetail.getTel(), mDetail.getPoster());
			}
			break;
		case R.id.tv_more_detail:
			GoActivityHelper.goToWebViewActivity(this, mDetail.getName(), mDetail.getDetailUrl());
			break;
		case R.id.layout_more_review:
			// Passes the place's id, name, phone and poster to the full review list.
			Intent intent = new Intent(this,PlaceReviewActivity.class);
			intent.putExtra("placeId", mDetail.getId());
			intent.putExtra("placeName", mDetail.getName());
			intent.putExtra("tel", mDetail.getTel());
			intent.putExtra("poster", mDetail.getPoster());
			startActivity(intent);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			break;
		default:
			break;
		}
	}
	private void showHeadPhotoDialog() {
		// Names are filled in category order, so the position clicked in the dialog is also the
		// index into getCategoryList.
		String[] items = new String[mDetail.getCategoryList().size()];
		for(int i=0; i<items.length; i++){
			PlaceCategory v = mDetail.getCategoryList().get(i);
			items[i] = v.getName();
		}
		// A dialog left from an earlier tap is dismissed first so two never stack.
		if (mSelectListDialog != null)
			mSelectListDialog.dismiss();
		mSelectListDialog = SelectListDialog.newInstance("选择约会意向",
				items, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						mSelectListDialog.dismiss();
						PlaceCategory v = mDetail.getCategoryList().get(position);
						goToInvitePublish(v);
					}

				});
		mSelectListDialog.show(getSupportFragmentManager(), "SelectListDialog");
	}
	private void goToInvitePublish(PlaceCategory v) {
		// For a place with no categories v is PlaceCategory(0, null), so categoryId 0 and a null
		// categoryName are sent.
		Intent intent = new Intent(this,PlacePackChooseActivity.class);
		intent.putExtra("placeId", mDetail.getId());
		intent.putExtra("placeName", mDetail.getName());
		intent.putExtra("categoryId", v.getId());
		intent.putExtra("categoryName", v.getName());
		startActivity(intent);
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
	/**
	 * Toggles the favorite state of placeId on the server and then reloads the screen. It must be
	 * created on the main thread after mDetail is loaded, since the constructor reads it.
	 */
	class SaveFavoritesTask extends AsyncTask<Integer, Void, ResponseResult> {
		private int mType; // 0收藏，1取消

		public SaveFavoritesTask() {
			// The action is fixed at creation from the current flag: flag 1 means the place is
			// already saved, so mType 1 removes it; any other flag gives mType 0 to save it.
			if (mDetail.getFavFlag() == 1) {
				mType = 1;
			} else {
				mType = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.userPlaceManager(placeId, mType);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server message is shown whatever the outcome.
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				
				// Flips the local flag at once, mType 0 giving flag 1 and mType 1 giving flag 0,
				// so the icon changes before getData's reload finishes.
				mDetail.setFavFlag(mType == 0?1:0);
				
				PlaceDetailActivity.this.invalidateOptionsMenu();
				getData();
				UserStateUtil.getInstace().setRefreshUserFragment();
			}else{
				// As with a failed detail load, a failed toggle closes the screen.
				finish();
			}
		}
	}
}
