/*
 * Shows a paged feed of one user's life-circle posts under a header with that user's name and
 * avatar. onCreate reads "userName", "imageUrl" and "userId" from a "bundle" extra. It then calls
 * getViews, initData and initListview in that order, because the list must exist before the header
 * and adapter are attached and before the first page is requested. getDataAsyncTask fetches a page
 * and either replaces or appends the adapter's items. The scroll callbacks share the paging state
 * (mPageNum, haveNext, loading, scrollFlag) with that task to load more at the bottom. Tapping a
 * post opens its detail and records the position, and a CircleDelete event received over EventBus
 * later removes the item at that position.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PersonalCircleAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;
import cn.com.peltetix.wejoy.view.xlistview.FriendsCircleHeaderLayout;
import cn.com.peltetix.wejoy.vo.CircleDelete;
import cn.com.peltetix.wejoy.vo.FriendsCircle;
import cn.com.peltetix.wejoy.vo.FriendsCircleData;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import de.greenrobot.event.EventBus;

/**
 * 生活圈
 */
public class PersonalCircleActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private PullToRefreshListView listView;
    private FriendsCircle friendsCircle;

    private FriendsCircleHeaderLayout yourLifeCircleHeaderLayout;

    private PersonalCircleAdapter adapter;
    private String imageUrl, userName;
    private EditText et;
    private InputMethodManager imm;
    private SendMsgLayout layout_bottom;
    /**
     * Index of the last tapped row, set by onItemClick or setPosition; it says which item a later
     * delete event removes.
     */
    private int position;
    private boolean delete;
    /**
     * True when the last visible row is the last item; it is set in onScroll and read when
     * scrolling stops.
     */
    private boolean scrollFlag;
    private boolean haveNext = false;
    /**
     * True while a page request is running, so scrolling to the bottom does not start a second
     * request.
     */
    private boolean loading = false;
    /**
     * Page number the server last returned; a load-more request asks for this value plus 1.
     */
    private int mPageNum;
    private int userId;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_friends_circle);
        EventBus.getDefault().register(this);

        // The launching intent must carry a "bundle" extra holding the user's name, avatar url and
        // id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userName = bundle.getString("userName");
        imageUrl = bundle.getString("imageUrl");
        userId = bundle.getInt("userId");
        super.initActionBar(userName + "的动态");
        et = (EditText) findViewById(R.id.et);
        layout_bottom = (SendMsgLayout) findViewById(R.id.layout_bottom);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getViews();
        initData();
        initListview();
    }

    /**
     * 实例化view
     */
    public void getViews() {
        listView = (PullToRefreshListView) findViewById(R.id.friends_circle_list);

    }

    public SendMsgLayout getlayoutBotom() {
        return layout_bottom;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void initListview() {
        listView.setMode(PullToRefreshListView.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list pulls from both ends and the choice of page depends only on the header:
                // while it is shown the feed reloads from page 1, otherwise the next page is
                // requested.
                if (yourLifeCircleHeaderLayout.isShown()) {
                    new getDataAsyncTask(true, userId).execute();
                } else {
                    new getDataAsyncTask(false, userId).execute();
                }
            }
        });

        new getDataAsyncTask(true, userId).execute();

    }

    private void initData() {
        // The header's flag is derived from the signed-in user's id, not from the viewed userId.
        yourLifeCircleHeaderLayout = new FriendsCircleHeaderLayout(this, UserStateUtil.isUser(UserStateUtil.getInstace().getUserId()));
        yourLifeCircleHeaderLayout.setTag("PersonalCircleActivity");
        listView.setHeaderView(yourLifeCircleHeaderLayout);
        adapter = new PersonalCircleAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        ImageView iv_face = (ImageView) yourLifeCircleHeaderLayout.findViewById(R.id.iv_face);
        TextView tv_friend_name = (TextView) yourLifeCircleHeaderLayout.findViewById(R.id.friends_circle_name);
        FrameLayout layout_face = (FrameLayout) yourLifeCircleHeaderLayout.findViewById(R.id.layout_face);

        // Without an avatar url, both the avatar and its frame are hidden and only the name shows.
        if (imageUrl != null) {
            ImageLoaderUtil.getInstance().displayImage(imageUrl, iv_face);
        } else {
            iv_face.setVisibility(View.GONE);
            layout_face.setVisibility(View.GONE);
        }
        tv_friend_name.setText(userName);
    }

    class getDataAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
        int pageNo;
        private boolean refresh;
        private int userId;

        public getDataAsyncTask(boolean refresh, int userId) {
            this.refresh = refresh;
            // A refresh always asks for page 1; otherwise the page follows the last one loaded,
            // e.g. mPageNum 2 gives pageNo 3.
            if (refresh) {
                pageNo = 1;
            } else {
                pageNo = mPageNum + 1;
            }
            this.userId = userId;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().queryUserLifeCircle(userId, pageNo);

        }

        @Override
        protected void onPreExecute() {
            loading = true;
            PersonalCircleActivity.this.setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            loading = false;
            listView.onRefreshComplete();
            PersonalCircleActivity.this.hideLoadingTips();
            if (responseResult.issuccess()) {
                yourLifeCircleHeaderLayout.setVisibility(View.VISIBLE);
                String result = responseResult.getText();
                friendsCircle = JsonUtil.parseObject(result, FriendsCircle.class);
                // The paging state is taken from the server's reply, not from the requested page,
                // so the next load-more follows what actually arrived.
                haveNext = friendsCircle.isHaveNextPage();
                mPageNum = friendsCircle.getPageNo();

                // The list is replaced when this was a refresh or the server returned page 1, and
                // appended to otherwise.
                if ((refresh) || (friendsCircle.getPageNo() == 1)) {
                    adapter.refreshToList(friendsCircle.getData());

                } else {
                    adapter.appendToList(friendsCircle.getData());

                }
                // A total of 0 shows the empty tips and hides the header; with the header hidden,
                // the next pull asks for the next page instead of page 1.
                boolean totalCz = friendsCircle.getTotalCounts() == 0;
                if (totalCz) {
                    PersonalCircleActivity.this.showTipsLayout(PersonalCircleActivity.this.getString(R.string.not_result_tips));
                    yourLifeCircleHeaderLayout.setVisibility(View.GONE);
                } else {
                    PersonalCircleActivity.this.hideTipsLayout();
                }
            } else {
                Utils.showShortToast(responseResult.getMsg());
            }
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int arg1) {
        switch (arg1) {
            case SCROLL_STATE_IDLE:

                // When scrolling stops at the bottom, the next page loads if one exists and no
                // request is running; scrollFlag is true here, so it is passed negated as
                // refresh=false. Without a next page, a toast says everything is already shown.
                if (scrollFlag) {// 判断滚动到底部
                    if (haveNext) {
                        if (!loading) new getDataAsyncTask(!scrollFlag, userId).execute();
                    } else {
                        Utils.showShortToast("已显示全部内容了");
                    }

                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 10 plus 5 visible equals a total of 15, so the list counts as
        // at the bottom.
        scrollFlag = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onClick(View v) {
    }

    public PullToRefreshListView findListView() {
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, so it opens nothing; other taps remember the position for
        // a later delete and open the post's detail by its lifeCircleId.
        if (position != 0) {
            Intent intent = new Intent(this, CircleDetileActivity.class);
            FriendsCircleData sub1 = adapter.getSub1Item(position);
            this.position = position;
            int lifeCircleId = sub1.getId();
            Bundle bundle = new Bundle();
            bundle.putInt("lifeCircleId", lifeCircleId);
            intent.putExtra("bundle", bundle);
            startActivity(intent);

        }
    }

    /**
     * 删除动态
     */
    public void onEventMainThread(CircleDelete circleDelete) {
        // The item at the last tapped position is removed only when the event reports a deletion.
        delete = circleDelete.isDelete();
        if (delete) {
            adapter.removeSubItem(position);
        }
    }

    public InputMethodManager getImm() {
        return imm;
    }

    public EditText getEt() {
        return et;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate so that events stop once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
