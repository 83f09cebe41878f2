/*
 * Lists nearby groups page by page, lets the user search them by typed text, and opens group
 * details on tap. getExtView wires the views and loads page 1; swipe refresh, load-more and any
 * editor action each start a getNearGroupAsynctask. The task calls
 * DataAccessManager.queryNearByGroup in the background and, on the UI thread, replaces the adapter
 * for page 1 or appends later pages. mPage and mSearchName keep the last successful page and
 * search text, so load-more continues the same query.
 */
package cn.com.peltetix.wejoy.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MyGroupDetailsActivity;
import cn.com.peltetix.wejoy.adapter.NearGroupAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.NearGroupBean;

public class FragmentNearGroup extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private NearGroupAdapter adapter;
    private SwipeRefreshLayout swipe_layout;
    private XListView xListView;
    /**
     * Last successful page response.
     */
    private PageUtil<NearGroupBean> data;
    private boolean haveNext = true;
    /**
     * Page number the server reported in the last successful response.
     */
    private int mPage;
    /**
     * Search text of the last successful request; null after a plain refresh.
     */
    private String mSearchName;
    private InputMethodManager imm;
    private EditText searchEt;

    @Override
    public void getExtView(View view) {
        // findView must run first: it creates the adapter and the input manager the task uses.
        findView(view);
        setListener();
        // First load: page 1 with no search name.
        getData(true);

    }

    private void getData(boolean refresh) {
        new getNearGroupAsynctask(refresh).execute();
    }

    private void findView(View view) {
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        xListView = (XListView) view.findViewById(R.id.listview);
        swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        adapter = new NearGroupAdapter(getActivity());
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        swipe_layout.setOnRefreshListener(this);
        searchEt = (EditText) view.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);
        // Any editor action starts a search; returning false lets the default handling go on.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                findUserById();
                return false;
            }
        });
    }

    private void setListener() {
        // Refresh comes from swipe_layout instead; the list only offers load-more.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
    }

    private void hideSoftKeyboard() {
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Only an empty string is refused with a toast; any other text, even spaces, is sent as a
     * page-1 search.
     */
    private void findUserById() {
        String name = searchEt.getText().toString();
        if (name.equals("")) {
            Utils.showShortToast("用户ID不能为空");
        } else {
            new getNearGroupAsynctask(name).execute();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MyGroupDetailsActivity.class);
        // The group id comes from the tapped item; addGroup true and nearGroup false are passed to
        // the details screen.
        intent.putExtra("emGroupId", adapter.getSub1Item(position).getEmId());
        intent.putExtra("addGroup", true);
        intent.putExtra("nearGroup", false);
        getActivity().startActivity(intent);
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
    public void onClick(View v) {

    }

    class getNearGroupAsynctask extends AsyncTask<Void, Void, ResponseResult> {
        /**
         * This default of 1 is what a search request uses. The boolean constructor leaves name
         * null on refresh and reuses the name of the listed results on load-more.
         */
        private int pageNo = 1;
        private String name;

        public getNearGroupAsynctask(String name) {
            this.name = name;
        }

        public getNearGroupAsynctask(boolean refresh) {
            if (refresh) {
                pageNo = 1;
            } else {
                // Example: after page 2 of a search, load-more requests page 3 with that search
                // text.
                pageNo = mPage + 1;
                name = mSearchName;
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            // Runs off the UI thread; a null name asks for the plain nearby list.
            return DataAccessManager.getInstance().queryNearByGroup(pageNo, name);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            swipe_layout.setRefreshing(false);
            // The keyboard is hidden after every response, success or failure.
            hideSoftKeyboard();
            if (responseResult.issuccess()) {
                data = (PageUtil<NearGroupBean>) responseResult.getObj();
                // Saved only on success, so a failed search leaves load-more continuing the
                // previous query.
                mPage = data.getPageNo();
                mSearchName = name;
                // An empty page toasts that no group was found, including an empty load-more page;
                // results clear the search box.
                if (data.getData().size() == 0) {
                    Utils.showShortToast("没有搜索到该群，请重试");
                } else {
                    searchEt.setText("");
                }

                if (data.isHaveNextPage()) {
                    xListView.setPullLoadEnable(true);
                } else {
                    xListView.setPullLoadEnable(false);
                }
                // Uses the requested page, not the server's: page 1 replaces the list, later pages
                // are appended.
                if (pageNo == 1) {
                    adapter.refreshToList(data.getData());
                } else {
                    adapter.appendToList(data.getData());
                }
            } else {
                // On failure the server message is toasted and the list is kept.
                Utils.showShortToast(responseResult.getMsg());
            }

        }
    }
}
