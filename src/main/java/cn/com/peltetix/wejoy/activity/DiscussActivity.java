/*
 * Shows a paged friend list with check marks and then either creates a new discussion from the
 * chosen users or adds them to an existing one, when the launching intent sets isAdd. GetListTask
 * fetches pages in the background and re-marks entries already in resultList. resultList is the
 * shared selection that item clicks, the group picker result and the complete button all read and
 * change. The list header holds a search box and a group-list entry, and a search by ID replaces
 * the list contents through SearchFriendTask. The selected-count label is rewritten after each
 * change to the selection.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteFriendsAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.NearByPeople;

import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout swipeLayout;
    private ListView listview;
    /**
     * Page number last reported by the server; non-refresh loads request one past it.
     */
    private int mPageNum = 1;
    private InviteFriendsAdapter adapter;
    private View header;
    private ViewHolder holder;
    private String id, name;
    private TextView number;
    private TextView complete;
    private List<NearByPeople> list;
    private PageUtil<NearByPeople> pages;
    /**
     * Current selection; the adapter is built on this same list, together with the count label.
     */
    private ArrayList<NearByPeople> resultList = new ArrayList<NearByPeople>();
    /**
     * True while the last row is on screen; set in onScroll and read when scrolling stops.
     */
    private boolean scrollFlag;
    private ArrayList groupList = new ArrayList<>();
    private int userId;
    /**
     * User ids exchanged with GroupListActivity and returned to the caller from the menu action.
     */
    private ArrayList<Integer> idList;
    private boolean isAdd = false;
    /**
     * Existing discussion to add members to; used only when isAdd is true.
     */
    private int discussId = 0;
    private InputMethodManager imm;
    /**
     * Set while a GetListTask is running so scroll-triggered loads do not overlap.
     */
    private boolean loading = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when it does open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_invite_friends);
        initActionBar("选择联系人");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        userId = UserStateUtil.getInstace().getUserId();
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        listview = (ListView) findViewById(R.id.list_friends);
        idList = new ArrayList<Integer>();
        complete = (TextView) findViewById(R.id.complete);
        number = (TextView)findViewById(R.id.number);
        // Without extras the activity stays in create mode with discussId 0.
        if(getIntent() != null){
            isAdd = getIntent().getBooleanExtra("isAdd",false);
            discussId = getIntent().getIntExtra("id",0);
        }
        number.setText("已选择"+resultList.size()+"人");
        number.setVisibility(View.VISIBLE);
        complete.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
        // The adapter and header must exist before the first fetch returns, because
        // GetListTask.onPostExecute writes into the adapter.
        initListener();
        setLoadingTips();
        getFriends(true);
    }


    /**
     * Builds the adapter over resultList and installs the header row, showing the group entry and
     * hiding the nearby-people entry. The header is added before setAdapter, which older Android
     * releases require.
     */
    private void initListener() {
        adapter = new InviteFriendsAdapter(this, resultList, number);
        header = LayoutInflater.from(this).inflate(R.layout.head_invite_friends, null);
        holder = new ViewHolder(header);
        holder.nearPeopleLayout.setVisibility(View.GONE);
        holder.myGroupLayout.setVisibility(View.VISIBLE);
        holder.myGroupLayout.setOnClickListener(this);
        listview.addHeaderView(header);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        holder.searchEt.setOnClickListener(this);
        // Any editor action, such as pressing search or done, starts a lookup. Returning false
        // lets the default handling run as well.
        holder.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                findUserById();

                return false;
            }
        });
    }

    /**
     * refresh true loads page 1; false loads the page after mPageNum.
     */
    private void getFriends(boolean refresh) {
        new GetListTask(refresh).execute();
    }

    private void hideSoftKeyboard() {
        imm.hideSoftInputFromWindow(holder.searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void onLoadMore() {
        new GetListTask(false).execute();
    }

    /**
     * Loads one page of friends off the main thread, then merges it into the adapter and updates
     * the empty-state tips.
     */
    class GetListTask extends AsyncTask<String, Void, ResponseResult> {

        private boolean refresh;
        private int pageNo;

        /**
         * Example: with mPageNum 3, a non-refresh task requests page 4, and a refresh task always
         * requests page 1.
         */
        public GetListTask(boolean refresh) {
            this.refresh = refresh;
            if (refresh) {
                pageNo = 1;
            } else {
                pageNo = mPageNum + 1;
            }
        }

        @Override
        protected void onPreExecute() {
            loading = true;
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            // The name field is passed as the search term; the empty-result message below depends
            // on whether it is empty.
            ResponseResult result = DataAccessManager.getInstance().queryNewUserFriendList(userId, name, pageNo, 0);
            return result;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            loading = false;
            hideLoadingTips();
            swipeLayout.setRefreshing(false);
            if (result.issuccess()) {
                pages = (PageUtil<NearByPeople>) result.getObj();
                // Takes the page number from the response, so the next load continues from what
                // the server actually returned.
                mPageNum = pages.getPageNo();
                list = pages.getData();
                // Rows already in the selection are marked checked so reloaded pages keep their
                // check marks. The match uses NearByPeople equality through contains.
                if(resultList != null && list != null)
                for (int i = 0; i < list.size(); i++) {
                    if (resultList.contains(list.get(i))) {
                        list.get(i).setIsChekcd(true);
                    }
                }
                // A refresh, or a response for page 1, replaces the list; any other page is
                // appended.
                if (refresh || pages.getPageNo() == 1) {
                    adapter.refreshToList(list);
                } else {
                    adapter.appendToList(list);
                }

                if (pages.isHaveNextPage()) {
                }
                // An empty result shows one message when no search name is set and a different one
                // for a search with no matches.
                if (pages.getTotalCounts() == 0) {
                    if (StringHelper.isEmpty(name))
                        showTipsLayout("还没有好友哦...");
                    else
                        showTipsLayout("很抱歉没搜索到相关结果...");
                } else {
                    hideTipsLayout();
                }
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

    /**
     * When scrolling stops with the last row visible, no load running, and another page available,
     * fetches more. Because scrollFlag is true at that point, !scrollFlag is false, so the task
     * asks for mPageNum + 1.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (scrollFlag && !loading && pages != null && pages.isHaveNextPage()) {// 滚动到底部也刷新
                    new GetListTask(!scrollFlag).execute();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 15 gives 10 + 5 == 15, so the bottom is reached. The
        // header counts toward these totals.
        scrollFlag = ((firstVisibleItem + visibleItemCount) == totalItemCount);
    }

    @Override
    public void onRefresh() {
        new GetListTask(true).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the header row, so list positions map to adapter index position - 1.
        // Example: position 3 is adapter item 2.
        if (position != 0) {
            // Toggles the check mark, then adds the item to the selection or removes it.
            adapter.getMyItem(position - 1).setIsChekcd(!adapter.getMyItem(position - 1).isChekcd());
            if (adapter.getMyItem(position - 1).isChekcd()) {
                NearByPeople item = adapter.getMyItem(position - 1);
                // Stores the adapter index on the selected item.
                item.setPosition(position - 1);
                resultList.add(item);
            } else {
                if (resultList.contains(adapter.getMyItem(position - 1))) {
                    resultList.remove(adapter.getMyItem(position - 1));
                }
            }
            adapter.notifyDataSetChanged();
            number.setText("已选择"+resultList.size()+"人");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Needs at least two selected users unless members are being added to an existing
            // discussion. In add mode even an empty selection proceeds and sends an empty id
            // string.
            case R.id.complete:

                if(resultList.size() >= 2 || isAdd){
                    StringBuilder builder = new StringBuilder();
                    // Joins ids with commas and no trailing comma. Example: ids 5, 8, 13 give
                    // "5,8,13".
                    for(int i = 0;i<resultList.size();i++){
                        if(i != (resultList.size()-1)){
                            builder.append(resultList.get(i).getUserId()+",");
                        }else {
                            builder.append(resultList.get(i).getUserId());
                        }
                    }
                    String userIds = builder.toString();
                    // isAdd decides between adding to discussion discussId and creating a new
                    // discussion.
                    if(isAdd){
                        new AddDiscussAsyncTask(discussId,userIds).execute();
                    }else {
                        new CreatDiscussTask(userIds).execute();
                    }
                }else {
                    Utils.showShortToast("最少选择两人");
                }
                break;

            // Merges the selected ids into idList without duplicates, then opens
            // GroupListActivity. Request code 1111 is the one onActivityResult checks.
            case R.id.my_group_layout:
                for(int i = 0;i<resultList.size();i++){
                    if(!idList.contains(resultList.get(i).getUserId()))
                        idList.add(resultList.get(i).getUserId());
                }
                Intent intent = new Intent(this, GroupListActivity.class);
                intent.putIntegerArrayListExtra("idList",idList);
                startActivityForResult(intent,1111);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles the group picker's result, and only when it was confirmed with RESULT_OK.
        if(requestCode==1111 && resultCode == RESULT_OK){

            Bundle bundle = data.getBundleExtra("bundle");
            // Reads the ids from the "idList" entry inside the "bundle" extra, replacing the
            // earlier idList.
            idList = bundle.getIntegerArrayList("idList");
            // rebuild the selection from the chosen user ids
            resultList.clear();
            // Rebuilds the selection as placeholders that carry only a user id and the checked
            // flag. Page 1 is then refetched so matching rows are re-marked. With no idList, the
            // selection stays empty and neither the refetch nor the label update runs.
            if(idList != null) {
                for (int i = 0; i < idList.size(); i++) {
                    NearByPeople nearByPeople = new NearByPeople();
                    nearByPeople.setIsChekcd(true);
                    nearByPeople.setUserId(idList.get(i));
                    resultList.add(nearByPeople);
                }
                new GetListTask(true).execute();
                number.setText("已选择" + resultList.size() + "人");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

            // Returns idList to the caller inside a "bundle" extra with RESULT_OK, then closes.
            case R.id.menu_invite_complete:
                Intent intent = new Intent(DiscussActivity.this, InviteFriendsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("idList",idList);
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * Holds the header's views. The constructor binds them through ButterKnife, so it must receive
     * the inflated header view.
     */
    final class ViewHolder {

        @Bind(R.id.search_et)
        EditText searchEt;
        @Bind(R.id.near_people_layout)
        RelativeLayout nearPeopleLayout;
        @Bind(R.id.my_group_layout)
        RelativeLayout myGroupLayout;

        public ViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }

    /**
     * Stores the search box text in id, which SearchFriendTask reads in the background. Empty text
     * shows a toast instead of searching.
     */
    private void findUserById() {
        id = holder.searchEt.getText().toString();
        if (id.equals("")) {
            Utils.showShortToast("用户ID不能为空");
        } else {
            new SearchFriendTask().execute();
        }
    }

    /**
     * Looks up users by the stored id. On success it hides the keyboard, and then either shows a
     * not-found toast or clears the box and replaces the list with the matches.
     */
    class SearchFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

        protected void onPreExecute() {
            setLoadingTips();
        }

        protected ResponseResult doInBackground(Integer... params) {
            ResponseResult result = DataAccessManager.getInstance().userInfoSearch(id);
            return result;
        }

        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (result.issuccess()) {
                hideSoftKeyboard();
                List<NearByPeople> list = (List<NearByPeople>) result.getObj();
                if (list.size() == 0) {
                    Utils.showShortToast("查找不到相关用户，请重试");

                } else {
                    holder.searchEt.setText("");
                    adapter.refreshToList(list);
                }
            }
        }
    }

    /**
     * Creates a discussion from the joined ids. On success it parses the response text into a
     * group bean and sets its type to 1. It then saves the bean locally, opens the group chat, and
     * closes this screen. On failure it shows the server message.
     */
    class CreatDiscussTask extends AsyncTask<Void, Void, ResponseResult> {

        private String userIds;
        public CreatDiscussTask(String userIds) {
            this.userIds = userIds;
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            ResponseResult result = DataAccessManager.getInstance().createEmDiscuss(userIds);
            return result;
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            hideLoadingTips();
            if (responseResult.issuccess()) {
                String text = responseResult.getText();
                GroupsBasicInfoListBean.GroupsBasicInfoBean listBean = JsonUtil.parseObject(text, GroupsBasicInfoListBean.GroupsBasicInfoBean.class);
                listBean.setType(1);
                DBUtil.getInstace().saveGroupsBasicInfoBean(listBean);
                GoActivityHelper.goToGroupChatActivity(DiscussActivity.this, listBean);
                DiscussActivity.this.finish();

            } else {
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }

    /**
     * Sends the discussion id and the joined user ids through getDiscussDetail. On success it
     * shows a confirmation toast and closes; on failure it shows the server message.
     */
    class AddDiscussAsyncTask extends AsyncTask<Void, Void, ResponseResult> {

        private String userIds;
        private int id;
        public AddDiscussAsyncTask(int id,String userIds) {
            this.userIds = userIds;
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            ResponseResult result = DataAccessManager.getInstance().getDiscussDetail(id, userIds);
            return result;
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            hideLoadingTips();
            if (responseResult.issuccess()) {
                Utils.showShortToast("添加成员成功");
                finish();
            }else{
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }
}
