/*
 * Lists, page by page, the appointments a given user launched, and opens an appointment's detail
 * screen on tap. The host sets userId and joinFlag before the view is built, because getExtView
 * sends the first request straight away. GetListTask fetches a page off the UI thread and either
 * fills the adapter or, when the total is zero, turns off swipe refresh and shows an empty tip.
 * mPageNum links each response to the next load-more request.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MyInviteActivity;
import cn.com.peltetix.wejoy.adapter.InviteListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InviteList;

public class FragmentMySponsor extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener,AdapterView.OnItemClickListener {

	private MyInviteActivity mActivity;

	/** 适配器 */
	private InviteListAdapter mysadapter;

	private XListView list_home;
	/** 下拉刷新 */
	private SwipeRefreshLayout swipeLayout;
	private int mPageNum = 0;
	private Integer userId;
	private int joinFlag;

	private boolean isUser = false;

	@Override
	public void onAttach(Activity activity) {
		// The cast requires the host to be a MyInviteActivity. Any other activity throws
		// ClassCastException here.
		mActivity = (MyInviteActivity) activity;
		super.onAttach(activity);
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * joinFlag is a primitive int, so passing null throws NullPointerException on unboxing.
	 */
	public void setJoinFlag(Integer joinFlag) {
		this.joinFlag = joinFlag;
	}

	private void findView(View contentView) {
		list_home = (XListView) contentView.findViewById(R.id.list_home);
		list_home.setOnItemClickListener(this);
		swipeLayout = (SwipeRefreshLayout) contentView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
	}

	@Override
	public void getExtView(View contentView) {
		findView(contentView);
		init();
		getData(true);
		setListener();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_myapply;
	}

	private void setListener() {
		// Load-more starts off and is turned on only when a response reports a next page.
		list_home.setPullLoadEnable(false);
		list_home.setPullRefreshEnable(false);
		list_home.setXListViewListener(this);
	}

	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	private void init() {
		mysadapter = new InviteListAdapter(getActivity(), 1);
		list_home.setAdapter(mysadapter);
		
	}

	/** 翻页加载数据 */
	@Override
	public void onLoadMore() {
		getData(false);
	}

	/** 释放刷新数据 */
	@Override
	public void onRefresh() {
		getData(true);
	}

	public void setIsUser(boolean isUser) {
		this.isUser = isUser;
	}

	/**
	 * Hides the list and picks the empty message from isUser. The first message invites the user
	 * to start an appointment; the second says the other person has published none.
	 */
	public void showNull() {
		list_home.setVisibility(View.GONE);
		if (isUser) {
			showTipsLayout("去”附近“发起约会，和TA一起约会吧");
		} else {
			showTipsLayout("TA还没有发布的约会");
		}
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		/**
		 * Refresh asks for page 1. Load-more asks for mPageNum + 1, e.g. after page 1 it asks for
		 * page 2.
		 */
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
			return DataAccessManager.getInstance().myLaunchAppointment(userId,
					joinFlag, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			mActivity.hideLoadingTips();
			swipeLayout.setRefreshing(false);
			list_home.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<InviteList> pages = (PageUtil<InviteList>) result
						.getObj();
				// mPageNum takes the page number from the server's reply.
				mPageNum = pages.getPageNo();
				if (pages.getTotalCounts() == 0) {
					// Disabling swipe refresh on an empty result means the empty state stays until
					// the fragment is rebuilt.
					swipeLayout.setEnabled(false);
					showNull();
				} else {
					hideTipsLayout();
					if (refresh) {
						mysadapter.refreshToList(pages.getData());
					} else {
						mysadapter.appendToList(pages.getData());
					}
					if (pages.isHaveNextPage()) {
						list_home.setPullLoadEnable(true);
					} else {
						list_home.setPullLoadEnable(false);
					}
				}
			} else {
				// On failure only a toast appears, and the list and mPageNum are left as they
				// were.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InviteList v=mysadapter.getSub1Item(position);
		GoActivityHelper.goToInviteDetailsActivity(getActivity(), v.getId());
		
		
	}
}
