/*
 * Shows a paged list of SquareList entries from queryActivityList, with pull-down refresh through
 * SwipeRefreshLayout and pull-up loading through XListView. When the view is created it first
 * shows the last cached response, then fetches page 1 if a connection is present. Each GetListTask
 * replaces or appends adapter contents, records the page number it received and caches non-empty
 * replies. It also turns load-more on or off depending on whether another page exists. Tapping an
 * entry opens SquareDetailsActivity, and onActivityResult updates the comment count of a matching
 * entry in place.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.SquareDetailsActivity;
import cn.com.peltetix.wejoy.adapter.SquareAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.SquareList;

import com.alibaba.fastjson.TypeReference;

import java.util.Iterator;

/**
 * 主页面activity列表
 */
public class FragmentSquare extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private MainActivity mMainActivity;
    private SquareAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private XListView listview;
    /**
     * Static, so every instance shares it, and each init reassigns it. The cached text sits under
     * CACHE_KEY.
     */
    private static ACache mCache;
    private static final String CACHE_KEY = "fragment-nearby-square";

    /**
     * Page number of the last successful reply; load-more asks for the page after it.
     */
    private int mPageNum;
    private int orderId;
    /**
     * Sort type sent with every query, 0 until getData(orderType, orderId) sets it. orderId is
     * only stored for getOrderId and is not sent.
     */
    private int mActivityOrderType = 0;
    public static final String BROADCAST_SQUARE = "cn.com.peltetix.wejoy.square";

    @Override
    public void onAttach(Activity activity) {
        // Ties this fragment to MainActivity; any other host makes the cast throw
        // ClassCastException.
        mMainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMainActivity.hideLoadingTips();   // 关闭数据读取对话框
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);

        // findViews must precede init, which attaches the adapter to listview. init must precede
        // getTempData, which reads mCache and fills that adapter.
        findViews(view);
        init();
        getTempData();
        setListener();

        // Without a connection only cached data is shown, and no request is made until the user
        // refreshes.
        if (Utils.isConnecting()) {
            getNewSquareList(true);
        }
        return view;
    }

    private void findViews(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        listview = (XListView) view.findViewById(R.id.list_home);
        listview.setOnItemClickListener(this);
        listview.setXListViewListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh1, //颜色循环
                R.color.refresh2, R.color.refresh3, R.color.refresh4);
    }

    public void getData() {
        getNewSquareList(true);
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Stores the new sort and restarts from page 1, so the reply replaces the old list.
     */
    public void getData(int orderType, int orderId) {
        this.orderId = orderId;
        this.mActivityOrderType = orderType;
        getNewSquareList(true);
    }

    private void init() {
        mCache = ACache.get(mMainActivity);
        adapter = new SquareAdapter(mMainActivity);
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载缓存中的数据
     */
    private void getTempData() {
        // Any failure while reading or parsing the cache, such as malformed JSON, is printed and
        // ignored, and the list keeps its current contents.
        try {
            String json = mCache.getAsString(CACHE_KEY);
            if (!StringHelper.isEmpty(json)) {
                PageUtil<SquareList> pages;

                // The anonymous TypeReference subclass keeps the full generic type, so fastjson
                // builds SquareList items rather than plain maps.
                TypeReference<PageUtil<SquareList>> typeRef = new TypeReference<PageUtil<SquareList>>() {
                };
                pages = JsonUtil.parseObject(json, typeRef);

                adapter.refreshToList(pages.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收从其它页面返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 with a positive comment count and a positive id is used, so missing
        // extras, which default to 0, are ignored. The first entry with a matching id gets the new
        // count and the list redraws; no match changes nothing. For example, id 15 with
        // comment_count 4 sets that entry's count to 4.
        if (resultCode == 2 && data != null) {
            int comment_count = data.getIntExtra("comment_count", 0);
            int id = data.getIntExtra("id", 0);
            if (comment_count > 0 && id > 0) {
                Iterator<SquareList> iterator = adapter.getList().iterator();
                while (iterator.hasNext()) {
                    SquareList v = iterator.next();
                    if (v.getId().intValue() == id) {
                        v.setCommentCount(comment_count);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void setListener() {

    }

    /**
     * 获取一页数据
     *
     */
    private void getNewSquareList(boolean refresh) {
        new GetListTask(refresh).execute();
    }

    /**
     * 异步任务处理数据获取
     *
     */
    class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
        /**
         * A refresh asks for page 1, and load-more asks for mPageNum + 1, for example page 3 after
         * page 2 arrived.
         */
        private int pageNo = 1;
        private boolean refresh;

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
            // Runs off the main thread; the reply is handled in onPostExecute on the main thread.
            return DataAccessManager.getInstance().queryActivityList(pageNo, mActivityOrderType);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // Both progress indicators stop whether or not the request succeeded.
            mMainActivity.hideLoadingTips();
            swipeLayout.setRefreshing(false);//关闭数据加载进度loading
            listview.stopLoadMore();//关闭上拉刷新进度

            if (result.issuccess()) {
                PageUtil<SquareList> pages = (PageUtil<SquareList>) result.getObj();
                // Only replies with at least one item overwrite the cache, so an empty page keeps
                // the earlier cached list. The raw reply text is stored, and getTempData parses it
                // back as PageUtil<SquareList>.
                if (pages.getData().size() > 0)
                    mCache.put(CACHE_KEY, result.getText());//存放缓存

                mPageNum = pages.getPageNo();
                // A refresh, or any reply for page 1, replaces the list, and a later page is
                // appended. For example, load-more after page 2 fetches page 3 and appends it.
                if (refresh || pages.getPageNo() == 1) {//刷新
                    adapter.refreshToList(pages.getData());
                } else {//添加
                    adapter.appendToList(pages.getData());
                }
                // Load-more stays enabled only while the server reports another page.
                if (pages.isHaveNextPage()) {//列表回弹加载更多功能状态控制
                    listview.setPullLoadEnable(true);
                } else {
                    listview.setPullLoadEnable(false);
                }
            } else {
                // On failure the list and mPageNum keep their previous values.
                Utils.showShortToast(result.getMsg());//显示错误吐司
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        getNewSquareList(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getNewSquareList(true);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Sends the entry's id and poster as extras aid and picUrl, then applies the ani_right_in
        // and hold animations in place of the default transition.
        SquareList v = adapter.getSub1Item(position);
        Intent intent = new Intent(mMainActivity, SquareDetailsActivity.class);
        intent.putExtra("aid", v.getId());
        intent.putExtra("picUrl", v.getPreviewPoster());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
    }

    /**
     * 沿父fragment向上查找，返回最顶层的fragment。
     */
    private Fragment getRootFragment() {
        // Walks up getParentFragment until a fragment has no parent. It requires this fragment to
        // have a parent fragment; otherwise f is null and the loop throws NullPointerException.
        Fragment f = getParentFragment();
        while (f.getParentFragment() != null) {
            f = f.getParentFragment();
        }
        return f;
    }
}
