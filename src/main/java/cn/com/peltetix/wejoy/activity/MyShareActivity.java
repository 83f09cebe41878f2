/*
 * Shows the user's shares as a paged list with two ordering tabs, and shows the cached first page
 * before the network answers. onCreate finds the views, starts a blinking fade on the invite hint,
 * shows any cached page, then starts a refresh. GetListTask fetches one page in the background
 * using the shared orderFlag and mPageNum. Its onPostExecute replaces or appends rows, turns
 * load-more on or off, repaints the tabs and caches page one. Tapping the invite area while logged
 * in plays an animation that opens the publish screen, and any RESULT_OK return reloads from page
 * one.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class MyShareActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	public final static int REQUEST_CODE = 1000;
	/**
	 * Set to 0 or 1 by the tabs; sent to the server as the ordering and passed to changeTextColor,
	 * which handles only those two values.
	 */
	private int orderFlag = 0;
	/**
	 * Last page number reported by the server; it stays 0 until a load succeeds, so a load-more
	 * before that asks for page 1.
	 */
	private int mPageNum = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_share);
		initActionBar("分享");
		// Order matters: later steps use the views found here, and initData must run before
		// geTempData and onRefresh, which use mCache and adapter.
		findView();
		initFirstTip();
		initData();
		setListener();
		geTempData();
		onRefresh();
	}

	public LinearLayout nav;
	public TextView tv_no1;
	public TextView tv_no2;

	/**
	 * Case 0 highlights the first tab with the left background, and case 1 highlights the second
	 * tab with the right one; any other value changes nothing.
	 */
	private void changeTextColor(int i) {
		switch (i) {
		case 0:
			tv_no1.setTextColor(getResources().getColor(R.color.white));
			tv_no2.setTextColor(getResources().getColor(R.color.home_movie_unselected));
			nav.setBackgroundResource(R.drawable.nav_home_left);
			break;
		case 1:
			tv_no1.setTextColor(getResources().getColor(R.color.home_movie_unselected));
			tv_no2.setTextColor(getResources().getColor(R.color.white));
			nav.setBackgroundResource(R.drawable.nav_home_right);
			break;
		}
	}

	private RelativeLayout layout_invite;
	private ImageView fliter_invite;
	private XListView listview;
	private HomeMyShareAdapter adapter;
	private CustomSwipeRefreshLayout swipeLayout;
	private ACache mCache;

	private void findView() {
		nav = (LinearLayout) findViewById(R.id.nav);
		tv_no1 = (TextView) findViewById(R.id.tab1);
		tv_no2 = (TextView) findViewById(R.id.tab2);
		tv_no1.setOnClickListener(this);
		tv_no2.setOnClickListener(this);
		changeTextColor(0);

		fliter_invite = (ImageView) findViewById(R.id.fliter_invite);
		layout_invite = (RelativeLayout) findViewById(R.id.layout_invite);
		swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
		listview = (XListView) findViewById(R.id.listview);
		// Pull-down refresh comes from the surrounding swipe layout, so the list itself only
		// offers load-more.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	private Animation anim_circle;

	private void setListener() {
		layout_invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when the user is not logged in; when the animation ends, the
				// listener set in initData opens the publish screen.
				if (UserStateUtil.getInstace().hasLogin(MyShareActivity.this)) {
					layout_invite.startAnimation(anim_circle);
				}
			}
		});
	}

	private Animation anim_shade;
	private Animation anim_show;

	/**
	 * The two 900 ms fades start each other when they end, so the hint keeps fading out and back
	 * in for as long as the screen is shown.
	 */
	private void initFirstTip() {
		anim_shade = new AlphaAnimation(1, 0);
		anim_shade.setDuration(900);
		anim_show = new AlphaAnimation(0, 1);
		anim_show.setDuration(900);
		anim_shade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fliter_invite.startAnimation(anim_show);
			}
		});
		anim_show.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fliter_invite.startAnimation(anim_shade);
			}
		});
		fliter_invite.startAnimation(anim_shade);
	}

	private void initData() {
		mCache = ACache.get(this);
		adapter = new HomeMyShareAdapter(this, 0);
		listview.setAdapter(adapter);

		anim_circle = AnimationUtils.loadAnimation(this, R.anim.invite_circle);
		anim_circle.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent(MyShareActivity.this, MySharePublishActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	private void geTempData() {
		try {
			// Holds the raw response text of the last successful page-one load, stored by
			// GetListTask.
			String str = mCache.getAsString("My_Share_Fragment");
			if (!StringHelper.isEmpty(str)) {
				TypeReference<PageUtil<MyShare>> typeRef = new TypeReference<PageUtil<MyShare>>() {
				};
				PageUtil<MyShare> pages = JsonUtil.parseObject(str, typeRef);
				adapter.refreshToList(pages.getData());
			} else {
				// With no cache, loading tips stay visible until the first response hides them;
				// parse errors are printed and otherwise ignored.
				setLoadingTips();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	/**
	 * refresh=true requests page 1 and replaces the rows; false requests mPageNum+1 and appends
	 * them. For example, after page 2 has loaded, a load-more asks for page 3.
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
			return DataAccessManager.getInstance().queryUserShare(pageNo, orderFlag);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both indicators are stopped whatever the outcome, so a failed load does not leave a
			// spinner running.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			hideLoadingTips();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<MyShare> pages = (PageUtil<MyShare>) result.getObj();
				// Taken from the response rather than from pageNo, so the next load-more continues
				// from the page the server says it returned.
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// The tab highlight follows orderFlag only after a successful load, so a failed
				// tab switch keeps the old highlight.
				changeTextColor(orderFlag);
				// Only page one is cached, whichever tab is active, and geTempData shows it on the
				// next start.
				if (mPageNum == 1) {
					mCache.put("My_Share_Fragment", result.getText());
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			// Switching tabs sets the ordering and reloads from page 1 behind the loading tips.
			orderFlag = 0;
			setLoadingTips();
			onRefresh();
			break;
		case R.id.tab2:
			orderFlag = 1;
			setLoadingTips();
			onRefresh();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyShare share = adapter.getSub1Item(position);
		goToMyShareDetailActivity(share.getId());
	}

	public void goToMyShareDetailActivity(int shareId) {
		Intent intent = new Intent(this, MyShareDetailActivity.class);
		intent.putExtra("shareId", shareId);
		// onActivityResult does not check the request code, so a RESULT_OK from either this screen
		// or the publish screen reloads the list.
		startActivityForResult(intent, 8001);
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			onRefresh();
		}
	}
}
