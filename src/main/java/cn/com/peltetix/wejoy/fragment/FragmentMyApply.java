/*
 * Lists the appointments a user has joined, page by page, with swipe-to-refresh and load-more. The
 * host must be MyInviteActivity, and the request sends whatever id setUserId stored before
 * getExtView loads page 1. GetListTask fetches a page in the background. On return it stops the
 * refresh and load-more indicators, then replaces the adapter contents for a refresh or appends
 * them for a further page. mPageNum remembers the page last loaded, so the next load-more asks for
 * the one after it.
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

public class FragmentMyApply extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private SwipeRefreshLayout swipeLayout;
	private XListView list_home;
	private InviteListAdapter myapplyinvites;

	/**
	 * Page number reported by the last successful load, or 0 before any.
	 */
	private int mPageNum = 0;
	private Integer userId;
	private MyInviteActivity mActivity;

	public void onAttach(Activity activity) {
		mActivity = (MyInviteActivity) activity;
		super.onAttach(activity);
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	private void findView(View view) {

		list_home = (XListView) view.findViewById(R.id.list_home);
		list_home.setOnItemClickListener(this);
		list_home.setPullLoadEnable(false);

		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
	}

	@Override
	public void getExtView(View view) {
		findView(view);

		init();

		getData(true);
		
		setListener();
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_myapply;
	}

	private void setListener() {
		// Turns load-more back on after findView switched it off. The list's own pull-to-refresh
		// stays off because the SwipeRefreshLayout handles refreshing.
		list_home.setPullLoadEnable(true);
		list_home.setPullRefreshEnable(false);
		list_home.setXListViewListener(this);
	}

	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	class GetListTask extends
			AsyncTask<Void, Void, ResponseResult> {

		private int pageNo;
		private boolean refresh;

		/**
		 * @param refresh
		 *            true 刷新第一页，false 加载下一页
		 */
		public GetListTask(boolean refresh) {
			// Example: with mPageNum 2, a load-more asks for page 3, while a refresh always asks
			// for page 1.
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = mPageNum + 1;
			}
		}

		@Override
		 protected ResponseResult doInBackground(Void... params) {
			 // Runs on a background thread. The result is handled in onPostExecute on the UI
			 // thread.
			 return DataAccessManager.getInstance().myJoinAppointment(userId, pageNo);
		 }

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Indicators are cleared first, so they stop whether the request succeeded or failed.
			mActivity.hideLoadingTips();
			swipeLayout.setRefreshing(false);
			list_home.stopLoadMore();
			if (result.issuccess()) {
				
				PageUtil<InviteList> pages = (PageUtil<InviteList>) result
						.getObj();

				// The page number is taken from the server's reply rather than counted up locally.
				mPageNum = pages.getPageNo();

				// A total of zero hides the list and shows the empty tip.
				if (pages.getTotalCounts() == 0) {
					showNull();
				} else {
					hideTipsLayout();
					list_home.setVisibility(View.VISIBLE);
					if (refresh) {
						myapplyinvites.refreshToList(pages.getData());
					} else {
						myapplyinvites.appendToList(pages.getData());
					}

					// 如果有下一页就设置到xlistview上
					if (pages.isHaveNextPage()) {
						// Load-more stays on while more pages exist. Otherwise noMore and
						// disabling load-more stop further requests.
						list_home.setPullLoadEnable(true);
					} else {
						list_home.noMore();
						list_home.setPullLoadEnable(false);
					}
				}
			} else {
				// On failure only the server message is shown. mPageNum and the list stay as they
				// were.
				Utils.showShortToast(result.getMsg());
			}

		}
	}

	private void init() {
		myapplyinvites = new InviteListAdapter(getActivity(),2);
		list_home.setAdapter(myapplyinvites);
		
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	public void showNull() {
		list_home.setVisibility(View.GONE);
		showTipsLayout("TA没有发布的约会");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's InviteList supplies the id that opens the invite detail screen.
		InviteList v = myapplyinvites.getSub1Item(position);
		GoActivityHelper.goToInviteDetailsActivity(getActivity(), v.getId());
		
	}

}
