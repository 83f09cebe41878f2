/*
 * Shows a paged list of replies for the id passed in the "bundle" extra, loaded by GetListTask. A
 * swipe-to-refresh gesture reloads page 1, and the list's load-more footer asks for the page after
 * the last one received. mPageNum records the page the server last returned, and GetListTask uses
 * it to decide which page to request next. Tapping a row opens CircleDetileActivity for that
 * reply's circle.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.ReplyMesAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.CircleReply;
import cn.com.peltetix.wejoy.vo.NearFilter;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ReplyMessageActivity extends BaseSwipeBackActivity implements
		XListView.IXListViewListener,SwipeRefreshLayout.OnRefreshListener {
	
	private ReplyMesAdapter adapter;
	private NearFilter nearFilter = new NearFilter();
	private XListView listview;
	private SwipeRefreshLayout swipeLayout;
	
	private int mPageNum = 1;
	private int replyId;
	private List<CircleReply> list = new ArrayList<CircleReply>();
	private static final String CACHE_KEY = "ReplyMessageActivity";
	private ACache mCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls DBUtil.deleteReply before building the screen, as soon as this list is opened.
		DBUtil.getInstace().deleteReply();
		setContentView(R.layout.activity_reply_message);
		initActionBar("新消息");
		replyId = getIntent().getBundleExtra("bundle").getInt("id");
		findViews();
		init();
		// The first load runs only when a connection exists and a nonzero id was passed; otherwise
		// the list stays empty until the user refreshes.
		if (Utils.isConnecting() && replyId != 0)
			getData(true);
		setListener();
	}
	

	private void getTempData(){
		try {
			String json = mCache.getAsString(CACHE_KEY);
			if(!StringHelper.isEmpty(json)){
				TypeReference<PageUtil<CircleReply>> typeRef = new TypeReference<PageUtil<CircleReply>>(){};
				PageUtil<CircleReply> pages = JsonUtil.parseObject(json,typeRef);
				adapter.refreshToList(pages.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void findViews(){
		listview = (XListView) findViewById(R.id.listview);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2,
				R.color.refresh3,
				R.color.refresh4);
	}

	private void init(){
		adapter = new ReplyMesAdapter(ReplyMessageActivity.this);
		listview.setAdapter(adapter);
	}

	private void setListener(){
		// Pull-to-refresh on the list itself is disabled because the SwipeRefreshLayout handles
		// refreshing; the list keeps only load-more.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
            	 Intent intent = new Intent(ReplyMessageActivity.this,CircleDetileActivity.class);
            	 Bundle bundle = new Bundle();
            	 // Position 0 is the list's header view, so adapter items sit one position lower;
            	 // tapping the header does nothing.
            	 if(pos != 0){//去除一个头部view
            		 bundle.putInt("lifeCircleId", ((CircleReply) adapter.getItem(pos-1)).getLifeCircleId());
            		 intent.putExtra("bundle", bundle);
            		 startActivity(intent);
            	 }
            }
        });
		
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}

	public void getData(boolean refresh) {
		// 获取列表信息
		new GetListTask(refresh).execute();
	}
	
	
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private RequestParams params ;
		private boolean refresh;
		private int pageNo;

		/**
		 * 是否刷新
		 * 
		 * @param refresh
		 *            true,刷新状态 ,false,加载更多
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			// A refresh always asks for page 1; load-more asks for the page after the last one
			// returned, e.g. with mPageNum at 2 it requests 3.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
			params = new RequestParams();
			params.put("pageNo", pageNo);
			params.put("replyId", replyId);
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {

			ResponseResult result = DataAccessManager.getInstance()
					.queryUserLifeCircleReply(this.params);
			return result;
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			super.onPostExecute(responseResult);
			// Both the swipe spinner and the load-more footer are stopped first, so neither stays
			// busy after a failed call.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
				
			if(responseResult.issuccess()){
				
				PageUtil<CircleReply> pages = (PageUtil<CircleReply>) responseResult.getObj();
				// The page number comes from the server reply, not from the request, and the next
				// load-more continues from it.
				mPageNum = pages.getPageNo();
		        list = pages.getData();
				// Page 1 replaces the adapter list; a later page is appended, skipping items the
				// list already contains, since contains() compares items with equals.
				if (refresh || pages.getPageNo()==1) {
					adapter.refreshToList(pages.getData());
				} else {
					for (CircleReply v : pages.getData()) {
						if(!adapter.getList().contains(v))
							adapter.getList().add(v);
					}
					adapter.notifyDataSetChanged();
				}
				//加载更多判断条件
				if(pages.isHaveNextPage()){
					listview.setPullLoadEnable(true);
				}else{
					listview.setPullLoadEnable(false);
				}
				
				// The empty-result tips show when the total count is zero, and are hidden on any
				// nonempty result.
				if(pages.getTotalCounts() == 0){
					showTipsLayout(getString(R.string.not_result_tips));
				}else{
					hideTipsLayout();
				}
				
			}else{
				Utils.showShortToast(responseResult.getMsg());
			}
				
		}

	}
	
}
