/*
 * Shows a member-card screen: a swipe-to-refresh list of cinemas, with a header showing member
 * rights and member counts above it. getExtView stores the inflated root view, shows the loading
 * tips, builds the list and header through initView, and then starts a first load through
 * onRefresh. Each refresh, whether it is that first call or a user swipe, runs a QueryStgList
 * task. The task fetches the list in the background and then, on the UI thread, stops the spinner,
 * hides the loading tips, and either hands the parsed cinemas to the adapter or shows the error
 * message as a toast. initView must run before onRefresh because onPostExecute uses
 * swipeRefreshLayout and adapter.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MemberCinemaAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Cinema;
import cn.com.peltetix.wejoy.vo.CinemaMain;

import java.util.ArrayList;
import java.util.List;

public class MemberCard1Fragment extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener,
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {

	SwipeRefreshLayout swipeRefreshLayout;
	private View mRootView;
	XListView xListView;
	CinemaMain cinemas = new CinemaMain();
	List<Cinema> list = new ArrayList<Cinema>();
	private MemberCinemaAdapter adapter;

	// 列表头部
	private View header;
	private ViewHolder holder;

	@Override
	public void getExtView(View convertView) {
		mRootView = convertView;
		setLoadingTips();
		initView();
		onRefresh();
	}

	public void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) mRootView
				.findViewById(R.id.swipe_refresh_member_cards);
		xListView = (XListView) mRootView.findViewById(R.id.list_home_member_cards);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		// XListView's own pull-refresh and pull-load are switched off, so refreshing comes only
		// from the surrounding SwipeRefreshLayout and onLoadMore is never reached through paging.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new MemberCinemaAdapter(getContext());
		xListView.setAdapter(adapter);

		header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_member_card, null);
		holder = new ViewHolder(header);
		xListView.addHeaderView(header);
		// 设置header数据
		String memberRights = "1.会员卡可享受包厢消费8.8折\n2.消费一元积1分";
		int countyMembers = 90;
		int cityMembers = 78;
		initHeader(memberRights, countyMembers, cityMembers);

	}

	/**
	 * 初始化header数据
	 * 
	 * @param memberRights
	 * @param countyMembers
	 * @param cityMembers
	 */
	public void initHeader(String memberRights, int countyMembers,
			int cityMembers) {
		holder.tvMemberRights.setText(memberRights);
		// Each count is turned into a String first, because TextView.setText(int) would treat an
		// int as a string resource id.
		holder.tvCountryMembers.setText(countyMembers + "");
		holder.tvCityMembers.setText(cityMembers + "");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_member_card1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		// Each call starts a new task, so several swipes in a row can run overlapping loads, and
		// whichever finishes last sets the list.
		new QueryStgList().execute();
	}

	/**
	 * 加载列表数据
	 * 
	 */
	public class QueryStgList extends
			AsyncTask<String, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Runs off the UI thread; the arguments passed to execute are ignored.
			return DataAccessManager.getInstance().queryStgList();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The spinner and loading tips are cleared before the result is checked, so both also
			// clear on failure.
			swipeRefreshLayout.setRefreshing(false);
			hideLoadingTips();
				if (result.issuccess()) {
					cinemas = JsonUtil.parseObject(result.getText(),
							CinemaMain.class);
					// Both fields are replaced on each load, and both branches below pass the
					// whole list to refreshToList, so haveNextPage does not change what is shown.
					list = cinemas.getData();
					if (!cinemas.isHaveNextPage()) {
						adapter.refreshToList(list);
					} else {
						adapter.refreshToList(list);
					}
				} else {
					Utils.showShortToast(result.getMsg());
				}
		}
	}

	/**
	 * 列表头部
	 * 
	 * @ClassName: ViewHolder
	 */
	final class ViewHolder {

		@Bind(R.id.tvMemberRights)
		TextView tvMemberRights;
		@Bind(R.id.tvCountryMembers)
		TextView tvCountryMembers;
		@Bind(R.id.tvCityMembers)
		TextView tvCityMembers;

		public ViewHolder(View view) {
			// Fills the three @Bind fields through the generated binder, which throws if the
			// header layout lacks any of these ids.
			ButterKnife.bind(this, view);
		}
	}

}
