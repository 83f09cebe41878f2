/*
 * Shows a paged list of invites near the user's city inside a CircleAndInvite host, loading each
 * page in the background through GetListTask. Swipe refresh, becoming visible, a filter change and
 * a successful publish result all fetch page 1 and replace the adapter contents. Load-more fetches
 * the page after mPageNum and appends it. pageFrom and orderType come from the arguments bundle or
 * setType and are copied into the shared inviteFilter on each request. Returning from the details
 * screen with a new comment count updates the matching row in place, without a network call.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.adapter.InviteListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.SharedPreferencesUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InviteList;
import cn.com.peltetix.wejoy.vo.NearFilter;

import java.util.List;

/**
 * 附近-局
 */
public class FragmentNearByDate3 extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Request code whose OK result in onActivityResult reloads the list from page 1; 7000 is the
	 * code used for the details screen.
	 */
	public static final int REQUEST_CODE_PUBLISH = 30001;
	private Activity mContext;
	private InviteListAdapter invite_adapter;
	private CircleAndInvite mActivity;
	private SwipeRefreshLayout swipeLayout;
	private XListView list_home;
	/**
	 * Page number last reported by the server; load-more asks for mPageNum + 1, so after page 2
	 * arrives the next request is for page 3.
	 */
	private int mPageNum;
	private static SharedPreferencesUtil sp;
	/**
	 * Shared by every request: each task overwrites its city, pageFrom and orderType before
	 * querying, so callers only set the other criteria.
	 */
	private NearFilter inviteFilter = new NearFilter();

	private int pageFrom = 0;
	private int orderType = 0;

	public NearFilter getInviteFilter() {
		return inviteFilter;
	}


	public void getRefresh(NearFilter inviteFilter) {
		this.inviteFilter = inviteFilter;
		onRefresh();
	}

	public static FragmentNearByDate3 newInstance(Bundle b) {
		FragmentNearByDate3 fragment = new FragmentNearByDate3();
		fragment.setArguments(b);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing keys read as 0, the same as the field defaults, so a fragment built without
		// arguments uses pageFrom 0 and orderType 0.
		Bundle args  = getArguments();
		if( args != null ){
			pageFrom = args.getInt("pageFrom");
			orderType = args.getInt("orderType");
		}
	}

	/**
	 * Nothing reloads here; the values apply to the next task that reaches doInBackground.
	 */
	public void setType( int pageFrom , int orderType )
	{
		this.pageFrom = pageFrom;
		this.orderType = orderType;
	}


	@Override
	public void onRefresh() {
		getData(true);

	}


	@Override
	public void onLoadMore() {
		getData(false);

	}


	@Override
	public void  onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any other host activity; onPostExecute relies on
		// mActivity to hide the loading tips.
		mActivity = (CircleAndInvite) activity;

	}


	public void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	public void getData(NearFilter filter) {
		this.inviteFilter = filter;
		new GetListTask(true).execute();
	}


	@Override
	public void getExtView(View view) {
		// Order matters: the views must be found before init sets the adapter on list_home, and
		// the adapter must exist before any load result arrives.
		mContext = getActivity();
		sp = new SharedPreferencesUtil(mContext);
		findView(view);
		init();
		setListener();
		if (Utils.isConnecting()) {
			getData(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible, a page-1 load starts, without the connectivity
		// check that getExtView makes.
		if(isVisibleToUser){//可见
			new GetListTask(true).execute();
		}
	}

	@Override
	public int getLayoutId() {
		return  R.layout.fragment_nearby_date;
	}


	private void getTempData() {
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void init() {
		invite_adapter = new InviteListAdapter(getActivity(), 0);
		list_home.setAdapter(invite_adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PUBLISH && resultCode == Activity.RESULT_OK) {
			getData(true);
		} else if (requestCode == 7000 && resultCode == Activity.RESULT_OK && data != null) {
			int comment_count = data.getIntExtra("comment_count", 0);
			int id = data.getIntExtra("id", 0);
			// A zero count or missing id leaves the list as it is; otherwise only the first item
			// with that id is updated, and the loop stops there.
			if (comment_count > 0 && id > 0) {
				List<InviteList> list = invite_adapter.getList();
				for (InviteList v : list) {
					if (v.getId() == id) {
						v.setCommentCount(comment_count);
						invite_adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	private void findView(View v) {
		list_home = (XListView) v.findViewById(R.id.list_home);
		list_home.setOnItemClickListener(this);
		swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,	R.color.refresh3, R.color.refresh4);

	}

	private void setListener() {
		// Load-more stays off until a response reports a next page; refreshing is done through
		// swipeLayout instead.
		list_home.setPullRefreshEnable(false);
		list_home.setPullLoadEnable(false);
		list_home.setXListViewListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		InviteList vo = invite_adapter.getSub1Item(position);
		if (vo != null && Utils.isConnecting()) {
			Intent it = new Intent(getActivity(), InviteDetailsActivity.class);
			it.putExtra("inviteId", vo.getId());
			startActivityForResult(it, 7000);
			getActivity().overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
		}
	}

	public void showFliterWindow() {

	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;

		/**
		 * pageNo is fixed when the task is built, so two load-more tasks created before either
		 * finishes both ask for the same page.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = mPageNum + 1;
			}

		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// Runs on a background thread and writes into the shared filter, taking the city from
			// the current user state at request time.
			inviteFilter.setCityId(UserStateUtil.getInstace().getCity().getId());
			inviteFilter.setPageFrom(pageFrom);
			inviteFilter.setOrderType(orderType);
			return DataAccessManager.getInstance().queryAppointmentList(inviteFilter, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The indicators are cleared before the success check, so a failed request also stops
			// the spinners.
			mActivity.hideLoadingTips();
			swipeLayout.setRefreshing(false);
			list_home.stopLoadMore();
			if (result.issuccess()) {

				PageUtil<InviteList> pages = (PageUtil<InviteList>) result.getObj();
				mPageNum = pages.getPageNo();
				// A page-1 response replaces the list even if it was started as load-more, so page
				// 1 is never appended after existing rows.
				if (refresh || pages.getPageNo() == 1) {
					invite_adapter.refreshToList(pages.getData());
				} else {
					invite_adapter.appendToList(pages.getData());
				}
				if (pages.isHaveNextPage()) {
					list_home.setPullLoadEnable(true);
				} else {
					list_home.setPullLoadEnable(false);
				}

				// On an empty result, an empty filter shows the prompt to start a date; any other
				// filter shows the generic no-result text.
				if (pages.getTotalCounts() == 0) {
					if (inviteFilter.isEmpty()) {
						showTipsLayout("附近的人很宅吗?快发起约会吧.");
					} else {
						showTipsLayout(mActivity.getString(R.string.not_result_tips));
					}
				} else {
					hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}

		}

	}


	@Override
	public void onClick(View v) {
		v.getId();
	}


}
