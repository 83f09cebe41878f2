/*
 * Shows a paged list of the users who signed up for one activity, whose id comes from the
 * "activityId" intent extra and defaults to 0. onCreate starts a page-1 load, a swipe refresh
 * reloads page 1, and XListView load-more asks for mPageNum+1. GetListTask queries
 * DataAccessManager in the background, then replaces or appends adapter rows, enables load-more
 * only while the server reports a next page, and shows a tip when the total count is zero. Tapping
 * a row opens that user's profile.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.SquareApplyAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.SquareApplyList;

/**
 * 提供约玩报名的用户信息
 */
public class SquareApplyActivity extends BaseSwipeBackActivity implements XListView.IXListViewListener,SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	
    private XListView listview_myApply ;
    private SquareApplyAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Starts at 0 and is set from each successful reply. Only load-more reads it.
     */
    private int mPageNum;

    private int activityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_apply);
		
		activityId = getIntent().getIntExtra("activityId", 0);
		initActionBar("报名列表");
		findViews();
		adapter = new SquareApplyAdapter(this);
		listview_myApply.setAdapter(adapter);
		setListener();
		// The loading tip is shown only for this first load. Later refreshes rely on the swipe
		// spinner, though onPostExecute still hides the tip each time.
		setLoadingTips();
		//1,加载列表
		new GetListTask(true).execute();
	}
	
	private void setListener(){
		listview_myApply.setXListViewListener(this);
		// Both XListView pull modes start off. Refresh comes from the SwipeRefreshLayout, and
		// load-more is switched on after a reply reports a next page.
		listview_myApply.setPullLoadEnable(false);
		listview_myApply.setPullRefreshEnable(false);
		listview_myApply.setOnItemClickListener(this);
	}
	
	private void findViews() {
		listview_myApply = (XListView)findViewById(R.id.listview_myApply);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}
	
	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the profile of the tapped row's user, passing that user's id and full name.
		SquareApplyList v  = adapter.getSub1Item(position);
		GoActivityHelper.goUserInfoActivity(this, v.getUserId(), v.getFullname());
	}
	
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		
		private boolean refresh;
		private int pageNo;

		/**
		 * The page is fixed at construction: a refresh asks for 1, and otherwise mPageNum+1, so
		 * after page 2 it asks for 3.
		 */
		public GetListTask(boolean refresh){
			this.refresh = refresh;
			if(refresh){
				pageNo = 1;
			}else{
				pageNo = mPageNum+1;
			}
		}

		@Override
		protected void onPreExecute() {

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview_myApply.stopLoadMore();
			if(result.issuccess()){
				PageUtil<SquareApplyList> pages = (PageUtil<SquareApplyList>)result.getObj();
				mPageNum = pages.getPageNo();
				// Only the refresh flag decides whether the rows are replaced or appended. The
				// returned page number plays no part here.
				if(refresh){
					adapter.refreshToList(pages.getData());
				}else{
					adapter.appendToList(pages.getData());
				}
				if(pages.isHaveNextPage()){
					listview_myApply.setPullLoadEnable(true);
				}else{
					listview_myApply.setPullLoadEnable(false);
				}

				// The empty tip depends on the total count across all pages, not on this page's
				// size.
				if(pages.getTotalCounts() == 0){		
					showTipsLayout("还没有人报名...");
				}else{
					hideTipsLayout();
				}
			}else{
				// On failure the rows and mPageNum stay unchanged.
				Utils.showShortToast(result.getMsg());
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			ResponseResult result = DataAccessManager.getInstance().querySquareApplyList(activityId,pageNo);
			return result;
		}
	}
}
