/*
 * Shows a paged list of users who liked an object, identified by an id and type passed in the
 * launching intent. On create it first fills the adapter from cached JSON, then fetches page 1
 * through GetListTask if the device is online. Swipe refresh reloads page 1, and the list's
 * load-more asks for the page after mPageNo. Each successful response updates mPageNo, rewrites
 * the cache entry and either replaces or extends the adapter's list.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.VisitHistoryAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.VisitHistory;

import com.alibaba.fastjson.TypeReference;

public class PraiseListActivity extends BaseSwipeBackActivity
        implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    /**
     * Joined with objectType and objectId to form the cache key, so each liked object has its own
     * entry: type 2 and id 15 give "praisse_list_activity_2_15".
     */
    private static final String CACHE_KEY = "praisse_list_activity";

    private ACache mCache;

    private XListView xListView;
    private SwipeRefreshLayout swipe;

    private VisitHistoryAdapter adapter;

    private int objectId;
    private int objectType;
    /**
     * Last page number the server reported; GetListTask derives the next load-more page from it.
     */
    private int mPageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_list);
        initActionBar("点赞列表");
        initView();
        init();
        setListener();
        // The intent must carry a bundle under "bundle"; a missing int key reads as 0.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        objectId = bundle.getInt("objectId");
        objectType = bundle.getInt("objectType");
        // Must run after init creates mCache and the adapter, and after objectId and objectType
        // are read, because they form the key.
        getTempData();

        // Offline, only the cached page is shown and no request starts.
        if (Utils.isConnecting()) {
            getData(true);
        }
    }

    public void initView() {
        xListView = (XListView) findViewById(R.id.list_view);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3,
                R.color.refresh4);
    }

    private void init() {

        mCache = ACache.get(this);
        adapter = new VisitHistoryAdapter(this);
        xListView.setAdapter(adapter);


    }

    private void setListener() {
        // Pull-to-refresh is left to the SwipeRefreshLayout, so the XListView only supplies
        // load-more at the bottom.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked entry's user id and name open that user's profile.
                VisitHistory vo = adapter.getSub1Item(position);
                GoActivityHelper.goUserInfoActivity(PraiseListActivity.this, vo.getUserId(), vo.getFullname());
            }
        });
    }


    private void getTempData() {
        // A cache or parse failure is only logged, which leaves the list empty until the network
        // result arrives.
        try {
            String json = mCache.getAsString(CACHE_KEY + "_" + objectType + "_" + objectId);
            if (!StringHelper.isEmpty(json)) {
                TypeReference<PageUtil<VisitHistory>> typeRef = new TypeReference<PageUtil<VisitHistory>>() {
                };
                PageUtil<VisitHistory> pages = JsonUtil.parseObject(json, typeRef);
                adapter.refreshToList(pages.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData(boolean refresh) {
        new GetListTask(refresh).execute();
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

        /**
         * True reloads from page 1 and replaces the list; false fetches the next page and appends
         * it.
         */
        private Boolean refresh;

        private int pageNo;

        public GetListTask(Boolean refresh) {
            this.refresh = refresh;
            if (this.refresh) {
                pageNo = 1;
            } else {
                // With mPageNo 2 this asks for page 3. mPageNo changes only in onPostExecute, so
                // two load-mores started before a reply both ask for the same page.
                pageNo = mPageNo + 1;
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().queryUserLikeList(objectId,objectType, pageNo);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            // Indicators are cleared before the result is checked, so they stop on failure too.
            hideLoadingTips();
            swipe.setRefreshing(false);
            xListView.stopLoadMore();
            if (responseResult.issuccess()) {
                PageUtil<VisitHistory> pages = (PageUtil<VisitHistory>) responseResult.getObj();
                mPageNo = pages.getPageNo();
                // Overwrites this object's entry with the raw response text, which getTempData
                // parses on the next launch.
                mCache.put(CACHE_KEY + "_" + objectType + "_" + objectId, responseResult.getText());
                // A page-1 reply replaces the list even on load more, since there is nothing
                // earlier to keep.
                if (refresh || pages.getPageNo() == 1) {
                    adapter.refreshToList(pages.getData());
                } else {
                    // append only entries not already shown
                    for (VisitHistory v : pages.getData()) {
                        // Entries the list already contains are skipped, so a page fetched twice
                        // adds no duplicates.
                        if (!adapter.getList().contains(v)) {
                            adapter.getList().add(v);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Load more stays offered only while the server reports another page.
                if (pages.isHaveNextPage()) {
                    xListView.setPullLoadEnable(true);
                } else {
                    xListView.setPullLoadEnable(false);
                }
                // The empty tip follows the server's total count, not the current list size.
                if (pages.getTotalCounts() == 0) {
                    showTipsLayout(getString(R.string.not_result_tips));
                } else {
                    hideTipsLayout();
                }
            } else {
                // On failure the list and mPageNo keep their values; only the message is shown.
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }
}
