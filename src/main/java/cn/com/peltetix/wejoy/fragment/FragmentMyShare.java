/*
 * Shows the current user's shares as a paged list with two tabs that pick the order, and a pulsing
 * invite button that opens the publish screen. getExtView sets the order: find views, start the
 * pulse, create the cache and adapter, show the cached first page, then request page 1. Each
 * request is a GetListTask that fetches off the UI thread using the shared orderFlag and mPageNum,
 * then replaces or appends the adapter's rows and caches page 1's raw text. A successful result
 * from the publish or detail screen triggers a fresh page 1 load.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MyShareDetailActivity;
import cn.com.peltetix.wejoy.activity.MySharePublishActivity;
import cn.com.peltetix.wejoy.adapter.HomeMyShareAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomSwipeRefreshLayout;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.MyShare;

import com.alibaba.fastjson.TypeReference;

public class FragmentMyShare extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	/**
	 * Request code for the publish screen. onActivityResult does not check it, so any RESULT_OK
	 * result refreshes.
	 */
	public static final int REQUEST_CODE = 1000;

	/**
	 * Set in onAttach. changeTextColor reads resources through it, so the fragment must be
	 * attached before findView runs.
	 */
	private Activity mMainActivity;

	public LinearLayout nav;

	public TextView tv_no1;
	public TextView tv_no2;
	/** 0 为第一个标签，1 为第二个标签 */
	private int orderFlag = 0;

	/** 翻页 */
	private XListView listview;
	/**
	 * Last page number the server reported, 0 before any load. A load-more request asks for this
	 * plus one.
	 */
	private int mPageNum = 0;

	private CustomSwipeRefreshLayout swipeLayout;
	private HomeMyShareAdapter adapter;
	private ImageView fliter_invite;
	private RelativeLayout layout_invite;
	private Animation anim_circle;
	private Animation anim_show;
	private Animation anim_shade;
	private ACache mCache;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_share;
	}

	@Override
	public void getExtView(View contentView) {
		findView(contentView);
		initFirstTip();
		initData();
		setListener();
		geTempData();
		onRefresh();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainActivity = activity;
	}
	
	/**
	 * Highlights tab 0 or tab 1 by swapping text colours and the nav background. Any other index
	 * leaves the views unchanged.
	 */
	private void changeTextColor(int index){
		switch (index) {
		case 0:
			tv_no1.setTextColor(mMainActivity.getResources().getColor(R.color.white));
			tv_no2.setTextColor(mMainActivity.getResources().getColor(R.color.home_movie_unselected));
			nav.setBackgroundResource(R.drawable.nav_home_left);
			break;
		case 1:
			tv_no1.setTextColor(mMainActivity.getResources().getColor(R.color.home_movie_unselected));
			tv_no2.setTextColor(mMainActivity.getResources().getColor(R.color.white));
			nav.setBackgroundResource(R.drawable.nav_home_right);
			break;
		default:
			break;
		}
	}

	private void findView(View contentView) {

		nav = (LinearLayout) contentView.findViewById(R.id.nav);

		tv_no1 = (TextView) contentView.findViewById(R.id.tab1);
		tv_no2 = (TextView) contentView.findViewById(R.id.tab2);
		tv_no1.setOnClickListener(this);
		tv_no2.setOnClickListener(this);
		
		// Starts with the first tab highlighted to match orderFlag's initial value of 0.
		changeTextColor(0);

		fliter_invite = (ImageView) contentView
				.findViewById(R.id.fliter_invite);
		layout_invite = (RelativeLayout) contentView
				.findViewById(R.id.layout_invite);

		swipeLayout = (CustomSwipeRefreshLayout) contentView
				.findViewById(R.id.swipe_container);

		listview = (XListView) contentView.findViewById(R.id.listview);
		// Pull-down refresh belongs to swipeLayout. The list itself only handles load-more at the
		// bottom.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		
	}

	private void setListener() {
		layout_invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap only plays the circle animation when logged in. The publish screen opens
				// from that animation's end listener, so a logged-out tap does nothing.
				if (UserStateUtil.getInstace().hasLogin(mMainActivity)) {
					layout_invite.startAnimation(anim_circle);
				}
			}
		});
	}

	/**
	 * Builds an endless pulse on fliter_invite. Each 900 ms fade's end listener starts the other
	 * fade (1→0, then 0→1, and so on), so one cycle takes 1.8 s. It must run after findView,
	 * because fliter_invite is read here.
	 */
	private void initFirstTip() {
		anim_shade = new AlphaAnimation(1, 0);
		anim_shade.setDuration(900);
		anim_show = new AlphaAnimation(0, 1);
		anim_show.setDuration(900);

		anim_shade.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnonymousAnimation) {
			}

			@Override
			public void onAnimationRepeat(Animation paramAnonymousAnimation) {
			}

			@Override
			public void onAnimationEnd(Animation paramAnonymousAnimation) {
				fliter_invite.startAnimation(anim_show);
			}
		});

		anim_show.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnonymousAnimation) {
			}

			@Override
			public void onAnimationRepeat(Animation paramAnonymousAnimation) {
			}

			@Override
			public void onAnimationEnd(Animation paramAnonymousAnimation) {
				fliter_invite.startAnimation(anim_shade);
			}
		});
		fliter_invite.startAnimation(anim_shade);
	}

	private void initData() {
		// The cache and adapter are created here, so geTempData must come after this method.
		mCache = ACache.get(getActivity());
		adapter = new HomeMyShareAdapter(getActivity(), 0);
		listview.setAdapter(adapter);
		anim_circle = AnimationUtils.loadAnimation(getActivity(),
				R.anim.invite_circle);
		anim_circle.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation paramAnonymousAnimation) {

			}

			@Override
			public void onAnimationRepeat(Animation paramAnonymousAnimation) {

			}

			@Override
			public void onAnimationEnd(Animation paramAnonymousAnimation) {
				Intent intent = new Intent(getActivity(),
						MySharePublishActivity.class);
				// Launching from onAnimationEnd lets the circle animation finish before the new
				// screen appears.
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	/**
	 * Fills the list from the JSON cached under "My_Share_Fragment" so rows show before the
	 * network answers. If nothing is cached, setLoadingTips is called instead. A parse failure is
	 * printed and swallowed, leaving the list empty until the request in getExtView returns.
	 */
	private void geTempData() {
		try {
			String text = mCache.getAsString("My_Share_Fragment");
			if (!StringHelper.isEmpty(text)) {
				TypeReference<PageUtil<MyShare>> typeRef = new TypeReference<PageUtil<MyShare>>() {
				};
				PageUtil<MyShare> pages = JsonUtil.parseObject(text, typeRef);
				adapter.refreshToList(pages.getData());
			} else {
				setLoadingTips();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 翻页加载数据
	 */
	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	/**
	 * 释放刷新数据
	 */
	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	/**
	 * The constructor fixes the page number, which is later sent with orderFlag as read in
	 * doInBackground. A refresh always asks for page 1; otherwise it asks for mPageNum + 1, e.g.
	 * mPageNum 2 → page 3.
	 */
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryUserShare(pageNo,
					orderFlag);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both loading indicators stop and the tips hide whatever the outcome, so a failed
			// request does not leave a spinner running.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			hideLoadingTips();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<MyShare> pages = (PageUtil<MyShare>) result.getObj();
				// mPageNum comes from the server's reply, not from the requested pageNo.
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				// Load-more stays enabled only while the server says another page exists.
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// Tab colours are re-applied only after a successful load. A tab tap whose request
				// fails keeps the old highlight.
				changeTextColor(orderFlag);
				// Only page 1 is cached, and only as raw response text, so geTempData parses it
				// again on the next start.
				if (mPageNum == 1) {
					mCache.put("My_Share_Fragment", result.getText());
				}
			} else {
				// On failure the list keeps its rows and mPageNum is left unchanged.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			// Switching tabs changes the order sent with every later request and reloads from page
			// 1.
			orderFlag = 0;
			setLoadingTips();
			onRefresh();
			break;
		case R.id.tab2:
			orderFlag = 1;
			setLoadingTips();
			onRefresh();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到详情界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyShare myShare = adapter.getSub1Item(position);
		goToMyShareDetailActivity(myShare.getId());
	}
	
	
	public void goToMyShareDetailActivity(int id){
		Intent intent = new Intent(getActivity(),MyShareDetailActivity.class);
		intent.putExtra("shareId", id);
		// Request code for the detail screen. Returning RESULT_OK from it also refreshes the list
		// through onActivityResult.
		startActivityForResult(intent, 0x1f41);
		getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			onRefresh();
			
		}
	}
}
