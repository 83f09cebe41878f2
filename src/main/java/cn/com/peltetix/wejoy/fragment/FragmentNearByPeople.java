/*
 * Shows a paged list of nearby people inside a MainActivity host, first filling it from the last
 * cached response and then loading from the server. GetListTask builds its request parameters from
 * nearFilter when it is constructed, and each successful response text is saved to ACache under
 * CACHE_KEY for the next start. A refresh replaces the list with page 1, while load-more appends
 * the next page and skips people already shown. Tapping a row opens chat for a logged-in user and
 * the person's info screen otherwise.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.NearByPeopleListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.vo.NearFilter;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 附近-人
 */
public class FragmentNearByPeople extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	/**
	 * Static and reassigned in both getExtView and init, each time from the current activity.
	 */
	private static ACache mCache;
	private static final String CACHE_KEY = "fragment-nearby-people";
	private MainActivity mActivity;
	private SwipeRefreshLayout swipeLayout;
	private Context context;
	private XListView listview;
	private NearByPeopleListAdapter adapter;
	/**
	 * Starts at 1, so a load-more before any response asks for page 2.
	 */
	private int mPageNum = 1;
	private NearFilter nearFilter = new NearFilter();


	@Override
	public void getExtView(View v) {
		// mActivity is set in onAttach, which runs before the view is built, so it is non-null
		// here.
		mCache = ACache.get(mActivity);
		findViews(v);
		init();
		setListener();
		// Must follow init because it fills the adapter; a missing or unparsable cache entry just
		// leaves the list empty, with the exception only logged.
		getTempData();
		if (Utils.isConnecting()) {
			getData(true);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_nearby_people;
	}

	private void getTempData() {
		try {
			// The cached text can be any page, since onPostExecute caches every successful
			// response, not only page 1.
			String text = mCache.getAsString(CACHE_KEY);
			if (!StringHelper.isEmpty(text)) {
				TypeReference<PageUtil<NearByPeople>> typeRef = new TypeReference<PageUtil<NearByPeople>>() {
				};
				PageUtil<NearByPeople> pages = JsonUtil.parseObject(text, typeRef);
				adapter.refreshToList(pages.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData(NearFilter filter){
		this.nearFilter = filter;
		new GetListTask(true).execute();
	}

	/**
	 * Behaves like getData(filter): the filter is stored and page 1 reloaded.
	 */
	public void setNearbyFilter(NearFilter filter) {
        this.nearFilter = filter;
        getData(filter);
    }

	public NearFilter getNearbyFilter() {
        return nearFilter;
    }

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
    }

	private void init() {
		context = getActivity();
		mCache = ACache.get(context);
		adapter = new NearByPeopleListAdapter(context);
		listview.setAdapter(adapter);
	}

	private void findViews(View view) {
		listview =  (XListView) view.findViewById(R.id.listview);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	private void setListener() {
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goToChatActivity(position);
			}

		});
	}


	private void goToChatActivity(int position){
		NearByPeople vo = adapter.getSub1Item(position);
		// Logged-in users go straight to chat; everyone else is sent to the user's info screen
		// instead.
		if(UserStateUtil.getInstace().isLogin()){
			GoActivityHelper.goToChatActivity(getActivity(), vo.getUserId(),"a",vo.getFullname(),vo.getFaceImageUrl());
		}else{
			GoActivityHelper.goUserInfoActivity(getActivity(), vo.getUserId(), vo.getFullname());
		}
	}


	@Override
	public void onRefresh() {
		getData(true);
	}



	@Override
	public void onLoadMore() {
		getData(false);
	}



	public void getData(boolean refresh){
		new GetListTask(refresh).execute();
	}




	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;
		private RequestParams params;
		/**
		 * Parameters are captured here, so changing the filter after execute does not affect this
		 * request.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if(refresh){
				this.pageNo = 1;
			}else{
				this.pageNo = mPageNum + 1;
			}
			params = new RequestParams();
			params.put("pageNo", pageNo);
			params.put("gender",nearFilter.getSexType());
			params.put("timeArea",nearFilter.getTimeArea());
			params.put("ageArea",nearFilter.getAgeArea());
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryNearByPeople(this.params);
		}


		@Override
		protected void onPostExecute(ResponseResult result) {
			mActivity.hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if(result.issuccess()){
				PageUtil<NearByPeople>  pages = (PageUtil<NearByPeople>) result.getObj();
				mPageNum = pages.getPageNo();
				// Every successful response overwrites the cache entry, so a later load-more page
				// replaces page 1 there.
				mCache.put(CACHE_KEY, result.getText());

				if(refresh || pages.getPageNo() == 1){
					adapter.refreshToList(pages.getData());
				}else{
					// Only people that contains does not match by equals are appended, so a person
					// who moved between pages is not listed twice; each check scans the whole
					// list.
					List<NearByPeople>  list = pages.getData();
					for (NearByPeople  v : list) {
						if(!adapter.getList().contains(v)){
							adapter.getList().add(v);
						}
					}
					adapter.notifyDataSetChanged();
				}

				if(pages.isHaveNextPage()){
					listview.setPullLoadEnable(true);
				}else{
					listview.setPullLoadEnable(false);
				}

				// Unlike the invite list, the same no-result message is shown whatever the filter.
				if(pages.getTotalCounts() == 0){
					showTipsLayout(mActivity.getString(R.string.not_result_tips));
				}else{
					hideTipsLayout();
				}
			}else{
				Utils.showShortToast(result.getMsg());
			}

		}

	}

}
