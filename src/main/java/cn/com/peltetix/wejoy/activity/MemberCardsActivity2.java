/*
 * Shows the member card categories of one place and lets the user open a card. onCreate registers
 * for events, wires the refresh layout, the cinema list and its header, then starts
 * QueryCardCategoryList for the intent's placeId. A successful list fills the horizontal category
 * row and requests details for the first category; tapping a category requests its details
 * instead. Each detail result replaces cardDetails and fills the rights text, price and cinema
 * list. The confirm button or the third card opens MemberCardInfoActivity with the selected
 * category only once the details have a non-empty stgList, and an EventPayOk event closes the
 * page.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MemberCinemaAdapter;
import cn.com.peltetix.wejoy.adapter.RecyclerViewAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Cinema;
import cn.com.peltetix.wejoy.vo.EventPayOk;
import cn.com.peltetix.wejoy.vo.MemberCardCategory;
import cn.com.peltetix.wejoy.vo.MemberCardCategoryDetails;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberCardsActivity2 extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private View header;
    private ViewHolder holder;
    /**
     * Set to 1, 2 or 3 by the card entry clicks in onClick.
     */
    private int clickNum = 1;
    private RecyclerViewAdapter recyclerViewAdapter;
    List<MemberCardCategory> memberCardCategories = new ArrayList<>();
    List<Cinema> cinemas = new ArrayList<>();
    /**
     * Starts as an empty object so the stgList check in onClick can run before any details arrive;
     * each detail result replaces it.
     */
    MemberCardCategoryDetails cardDetails = new MemberCardCategoryDetails();
    private TextView tvMoneyForCard;
    private Button btnSureOpenCard;
    /**
     * Category id sent to MemberCardInfoActivity; set to the first category on load and to the
     * tapped category on each item click.
     */
    private int catagory;
    private LinearLayout llBottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_member_cards2);
        super.initActionBar("会员卡");
        setLoadingTips();
        EventBus.getDefault().register(this);
        tvMoneyForCard = (TextView) findViewById(R.id.tvMoneyForCards2);
        btnSureOpenCard = (Button) findViewById(R.id.btnSureOpenCard);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        btnSureOpenCard.setOnClickListener(this);
        // initView creates the header holder, so it must run before initListener and initHeader,
        // which both dereference holder.
        initView();
        initListener();
        initHeader();
        getDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * With EventBus this handler runs on the main thread, so finishing the activity here is
     * allowed after a payment completes.
     */
    public void onEventMainThread(EventPayOk payOk) {
        finish();
    }
    private void getDatas() {
        // Falls back to place id 11081 when the intent carries no placeId; every later request
        // reads the extra the same way.
        new QueryCardCategoryList(getIntent().getIntExtra("placeId", 11081)).execute();
    }
    private void setCardCategoryDatas(List<MemberCardCategory> categorys) {
        // The adapter is built over the memberCardCategories field, which is the same list the
        // caller passes in.
        recyclerViewAdapter = new RecyclerViewAdapter(this, memberCardCategories);
        holder.recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail request is asynchronous, so its result is applied on the main thread
                // after tag and catagory below are already updated.
                new QueryCardCategoryDetail(getIntent().getIntExtra("placeId", 11081), memberCardCategories.get(position).getId()).execute();
                // Remembers the tapped index so a later pull to refresh reloads this category's
                // details.
                tag = position;
                catagory = memberCardCategories.get(position).getId();
            }
        });
    }
    SwipeRefreshLayout swipeRefreshLayout;
    XListView xListView;
    private MemberCinemaAdapter adapter;
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_member_cards2);
        xListView = (XListView) findViewById(R.id.list_home_member_cards2);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh1,
                R.color.refresh2, R.color.refresh3, R.color.refresh4);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        adapter = new MemberCinemaAdapter(this);
        xListView.setAdapter(adapter);
        // The header is inflated without a parent and added to the list below, so its views scroll
        // with the cinema rows.
        header = LayoutInflater.from(this).inflate(R.layout.header_member_card2, null);
        holder = new ViewHolder(header);
        // Adding a header shifts list positions by one, which is why onItemClick subtracts 1
        // before reading the adapter.
        xListView.addHeaderView(header);
        xListView.setPullRefreshEnable(false);
    }
    @Override
    public void onLoadMore() {
    }
    public void initListener() {
        holder.llMemberCard1.setOnClickListener(this);
        holder.llMemberCard2.setOnClickListener(this);
        holder.llMemberCard3.setOnClickListener(this);
    }
    public void initHeader() {
        // The third category row is hidden here; categories are shown in the horizontal recycler
        // view instead.
        holder.llCardCategeryAll3.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
    }
    @Override
    public void onClick(View v) {
        // The first two cards only record clickNum; the third card and the confirm button both
        // reach the launch check.
        switch (v.getId()) {
            case R.id.llMemberCard1:
                clickNum = 1;
                break;
            case R.id.llMemberCard2:
                clickNum = 2;
                break;
            case R.id.llMemberCard3:
                clickNum = 3;
                // no break: the third card also opens the card info page
            case R.id.btnSureOpenCard:
                // Opens the info page only when the current details list at least one entry; for
                // example, an empty stgList leaves the button unclickable and starts nothing.
                if (cardDetails.getStgList() != null && cardDetails.getStgList().size() != 0) {
                    btnSureOpenCard.setClickable(true);
                    Bundle bundle = new Bundle();
                    // placeId and catagory together tell MemberCardInfoActivity which place and
                    // card category to show.
                    bundle.putInt("placeId", getIntent().getIntExtra("placeId", 11081));
                    bundle.putInt("cardCategoryId", catagory);
                    Intent intent = new Intent(this, MemberCardInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    btnSureOpenCard.setClickable(false);
                }
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header as row 0, so list row 1 maps to adapter item 0.
        Cinema sub1Item = adapter.getSub1Item(position - 1);
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
    /**
     * Index of the last tapped category, 0 until a tap, so an early refresh reloads the first
     * category.
     */
    private int tag = 0;
    @Override
    public void onRefresh() {
        // Needs the category list loaded. Before it arrives, the refresh only stops the spinner.
        if (memberCardCategories == null || memberCardCategories.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The detail task's onPostExecute stops the refresh spinner whether the request succeeds
        // or fails.
        new QueryCardCategoryDetail(getIntent().getIntExtra("placeId", 11081), memberCardCategories.get(tag).getId()).execute();
    }
    /**
     * Runs on the main thread from QueryCardCategoryDetail; it reveals the bottom bar and
     * re-enables the confirm button for each successful result.
     */
    private void setData2(MemberCardCategoryDetails cardDetails) {
        llBottom.setVisibility(View.VISIBLE);
        btnSureOpenCard.setClickable(true);
        holder.tvMemberRights.setText(Html.fromHtml("" + cardDetails.getRemark()));
        tvMoneyForCard.setText("共计:" + cardDetails.getPrice());
        // The cinema list shows the stgList of the details just loaded, the same list onClick
        // checks before opening the info page.
        adapter.refreshToList(cardDetails.getStgList());
    }
    /**
     * Loads the category list for one place and, on success, chains the detail request for the
     * first category.
     */
    public class QueryCardCategoryList extends AsyncTask<String, Void, ResponseResult> {
        private int placeId;
        public QueryCardCategoryList(int placeId) {
            this.placeId = placeId;
        }
        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }
        @Override
        protected ResponseResult doInBackground(String... params) {
            // Runs on a background thread, so the network call does not block the UI.
            return DataAccessManager.getInstance().queryCardCategoryList(placeId);
        }
        @Override
        protected void onPostExecute(ResponseResult result) {
            // Spinner and loading tips are cleared before checking the result, so they stop on
            // failure too.
            swipeRefreshLayout.setRefreshing(false);
            hideLoadingTips();
            if (result.issuccess()) {
                memberCardCategories = JSON.parseArray(result.getText(), MemberCardCategory.class);
                // A place with no categories cannot offer a card, so the page shows a message and
                // closes.
                if (memberCardCategories == null || memberCardCategories.isEmpty()) {
                    Utils.showShortToast("该场所还不能开通会员卡");
                    finish();
                    return;
                }
                // catagory is set before the detail request so the confirm button already targets
                // the first category once its details arrive.
                catagory = memberCardCategories.get(0).getId();
                new QueryCardCategoryDetail(getIntent().getIntExtra("placeId", 11081), memberCardCategories.get(0).getId()).execute();
                setCardCategoryDatas(memberCardCategories);
                return;
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }
    /**
     * Loads one category's details and hands a successful result to setData2.
     */
    public class QueryCardCategoryDetail extends AsyncTask<String, Void, ResponseResult> {
        private int placeId;
        private int categoryId;
        public QueryCardCategoryDetail(int placeId, int categoryId) {
            this.placeId = placeId;
            this.categoryId = categoryId;
        }
        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }
        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().queryCardCategoryDetail(placeId, categoryId);
        }
        @Override
        protected void onPostExecute(ResponseResult result) {
            swipeRefreshLayout.setRefreshing(false);
            hideLoadingTips();
            if (result.issuccess()) {
                // The parsed object becomes the new cardDetails that onClick checks, so the launch
                // decision always follows the latest loaded category.
                cardDetails = JsonUtil.parseObject(result.getText(), MemberCardCategoryDetails.class);
                setData2(cardDetails);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }
    /**
     * Holds the header's views, bound from the header view passed to the constructor.
     */
    final class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        @Bind(R.id.tvMemberRights)
        TextView tvMemberRights;
        @Bind(R.id.tvCountryMembers)
        TextView tvCountryMembers;
        @Bind(R.id.tvCityMembers)
        TextView tvCityMembers;
        @Bind(R.id.llMemberCard)
        LinearLayout llMembercardUrl;
        @Bind(R.id.llCardCategeryAll3)
        LinearLayout llCardCategeryAll3;
        @Bind(R.id.llMemberCard1)
        LinearLayout llMemberCard1;
        @Bind(R.id.llMemberCard2)
        LinearLayout llMemberCard2;
        @Bind(R.id.llMemberCard3)
        LinearLayout llMemberCard3;
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;
    }
}
