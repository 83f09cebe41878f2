/*
 * Shows one member card. onCreate reads cardName, placeId and cardId from the intent, builds a
 * list with a header holder, then onRefresh starts QueryStgCardDetail. On success that task fills
 * the header text and the adapter and enables the details menu item. Tapping tvChangeCard1 opens a
 * recharge dialog; a valid amount starts ChargeStgCard, and a successful order opens PayActivity
 * with the new order id. Both tasks' callbacks run on the main thread and share
 * swipeRefreshLayout, the holder and the adapter.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MemberCinemaAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.ChargeOrderId;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.StgCardDetails;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

/**
 * 会员卡
 */
public class MemberCardActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener, AdapterView.OnItemClickListener
 {

    /**
     * The spinner is turned off in the onPostExecute of both tasks, whichever one finished.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    XListView xListView;
    private MemberCinemaAdapter adapter;
    /**
     * Not used on this screen; it is only forwarded to PayActivity.
     */
    private int placeId;//商家Id
     /**
      * Taken from the intent with a default of 0, and used by the query, the charge and the
      * details screen.
      */
     private int cardId;
     private View header;
     private ViewHolder holder;
    private String cardName;
    private TextView tvChangeCard1;
    /**
     * Stays false until a card query succeeds, and so blocks the details menu item before data
     * exists.
     */
    private boolean isShowOptionsMenu;
    InputMethodManager imm;
    /**
     * Holds an empty object until the first successful query replaces it with the parsed response.
     */
    StgCardDetails stgCardDetails = new StgCardDetails();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_member_cards3);
        // cardName must be read before initActionBar because it becomes the bar title.
        cardName = getIntent().getStringExtra("cardName");
        super.initActionBar(cardName);
        placeId = getIntent().getIntExtra("placeId",0);
        cardId = getIntent().getIntExtra("cardId",0);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // tvChangeCard1 belongs to the activity layout, not the list header, so it is found
        // directly.
        findViewById(R.id.tvChangeCard1).setOnClickListener(this);
        initView();
        setLoadingTips();
        // The first query runs through the same method the swipe gesture calls, with the loading
        // tips already shown.
        onRefresh();

    }
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_member_cards2);
        xListView = (XListView) findViewById(R.id.list_home_member_cards2);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3,
                R.color.refresh4);
        // The XListView's own pull-to-refresh and load-more are off, so refreshing only comes from
        // the SwipeRefreshLayout and onLoadMore stays empty.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        adapter = new MemberCinemaAdapter(MemberCardActivity.this);
        xListView.setAdapter(adapter);
        // The header is added above the data rows, which is why onItemClick shifts positions.
        header = LayoutInflater.from(this).inflate(R.layout.header_member_card2, null);
        holder = new ViewHolder(header);
        xListView.addHeaderView(header);
        initHeader();

    }

    /**
     * EventBus calls onEventMainThread on the main thread for any posted EventOrderPayOk, and this
     * screen simply closes.
     */
    public void onEventMainThread(EventOrderPayOk payOk) {
        finish();
    }

     /**
      * Sets the header's fixed look. It hides the name line, llMemberCards and the recyclerView,
      * and shows the balance, card number, phone, shop name, both card images and a fixed
      * background colour.
      */
     public void initHeader(){
         holder.llMemberCards.setVisibility(View.GONE);
         holder.tvNameMember.setVisibility(View.GONE);
         holder.tvAccountMember.setVisibility(View.VISIBLE);
         holder.tvCardMember.setVisibility(View.VISIBLE);
         holder.tvPhoneMember.setVisibility(View.VISIBLE);
         holder.tvShopName.setVisibility(View.VISIBLE);
         holder.recyclerView.setVisibility(View.GONE);
         holder.ivMemberCard1.setVisibility(View.VISIBLE);
         holder.ivMemberCard.setVisibility(View.VISIBLE);
         holder.llBackground.setBackgroundColor(Color.parseColor("#FF9B1D"));
    }
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChangeCard1:
                preRecharge();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the header before asking the adapter. For example, tapping the first
        // card row at position 1 reads item 0 and opens BusinessDetailActivity with that item's
        // id.
        startActivity(new Intent(this, BusinessDetailActivity.class)
                .putExtra("placeId", adapter.getSub1Item(position-1).getId()));

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


        return false;
    }

    @Override
    public void onRefresh() {
        // Each call starts a fresh query task for the current cardId.
        new QueryStgCardDetail (cardId).execute();

    }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         EventBus.getDefault().unregister(this);
     }

    @Override
    public void onStop() {
        super.onStop();
    }

     /**
      * The constructor lets ButterKnife fill the annotated fields from the header view, through
      * MemberCardActivity$ViewHolder$$ViewBinder.
      */
     final class ViewHolder {
         @Bind(R.id.tvMemberRights)
         TextView tvMemberRights;
         @Bind(R.id.tvCountryMembers)
         TextView tvCountryMembers;
         @Bind(R.id.ivMemberCard)
         ImageView  ivMemberCard;
         @Bind(R.id.ivMemberCard1)
         ImageView  ivMemberCard1;
         @Bind(R.id.tvCityMembers)
         TextView tvCityMembers;
         @Bind(R.id.llMemberCard)
         LinearLayout llBackground;
         @Bind(R.id.llMemberCards)
         LinearLayout llMemberCards;
         @Bind(R.id.tvNameMember)
         TextView tvNameMember;
         @Bind(R.id.tvPhoneMember)
         TextView tvPhoneMember;
         @Bind(R.id.tvCardMember)
         TextView tvCardMember;
         @Bind(R.id.tvAccountMember)
         TextView tvAccountMember;
         @Bind(R.id.recyclerView)
         RecyclerView recyclerView;
         @Bind(R.id.tvShopName)
         TextView tvShopName;
         public ViewHolder(View view){
             ButterKnife.bind(this,view);
         }
     }
     /**
      * Fills the header and list from one query result. String concatenation turns a null field
      * into the text "null" instead of failing.
      */
     private void setCardBasicData(StgCardDetails stgCardDetails){
         holder.tvMemberRights.setText("" + stgCardDetails.getCategoryRemark());
         // The category remark is rendered as HTML, so markup in it shows as formatting.
         holder.tvMemberRights.setText(Html.fromHtml("" + stgCardDetails.getCategoryRemark()));
         holder.tvNameMember.setText("姓        名:" + stgCardDetails.getName());
         holder.tvPhoneMember.setText("手机号码:" + stgCardDetails.getMobile());
         holder.tvCardMember.setText("卡        号:" + stgCardDetails.getCardNo());
         holder.tvAccountMember.setText("卡内余额:¥" + stgCardDetails.getCardBalance() );
         holder.tvShopName.setText("商        家:" + stgCardDetails.getPlaceName());
         // These list entries are the items onItemClick later looks up by shifted position.
         adapter.refreshToList(stgCardDetails.getStgList());


     }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_cinema, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reuses the first item of menu_cinema as a text-only "details" entry by giving it a new
        // title and removing its icon.
        MenuItem menu1 = menu.findItem(R.id.menu_option1);
        menu1.setTitle("明细");
        menu1.setIcon(0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_option1) {
            // A tap before the first successful query does nothing.
            if (isShowOptionsMenu) {
                detail();
            }


        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void detail() {
        startActivity(new Intent(this, RechangeCardDetailsActivity.class)
                .putExtra("cardId",cardId));
    }
    /**
     * Assigned in preRecharge before show, and the dialog's button listeners read it only when
     * clicked, by which time it is set.
     */
    AlertDialog alertDialog = null;
    private void preRecharge() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The root is looked up in the activity's current layout and passed as the parent for
        // inflation.
        View layout = inflater.inflate(R.layout.dialog_change_money,
                (ViewGroup) findViewById(R.id.dialog_verify_pwd));
        EditText etMoney = (EditText) layout.findViewById(R.id.edittext_verify_pwd);
        // Number input accepts digits only, so the parse below fails only on empty text or on
        // values too big for an int.
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etMoney, 0);

        ((TextView) layout.findViewById(R.id.tvDialogTitle)).setText("充值金额");
        etMoney.setHint("输入金额(100的整数倍)");
        layout.findViewById(R.id.button_verify_pwd_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        layout.findViewById(R.id.button_verify_pwd_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are applied in order: empty, unparsable, not a multiple of 100, zero,
                // above 100000. For example, 150 fails with 150 % 100 = 50, 0 is rejected, 100000
                // passes and 300 is charged.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    Utils.showShortToast("请输入金额(100的整数倍)");
                } else {
                    int iMoney;
                    try {
                        // A digit string beyond int range, such as ten digits, lands in this
                        // catch, so it shows the 100k limit message.
                        iMoney = Integer.parseInt(money);
                    } catch (NumberFormatException e) {
                        etMoney.setText("");
                        Utils.showShortToast("输入金额不超过10万");
                        return;
                    }
                    if (!TextUtils.isEmpty(money) && iMoney % 100 != 0) {
                        etMoney.setText("");
                        Utils.showShortToast("请输入金额(100的整数倍)");
                    } else if (iMoney == 0) {
                        etMoney.setText("");
                        Utils.showShortToast("请输入金额(100的整数倍)");
                    } else if (iMoney > 100000) {
                        etMoney.setText("");
                        Utils.showShortToast("输入金额不超过10万");
                    } else {
                        setLoadingTips();
                        // The amount is parsed again, giving the same value as iMoney, and the
                        // dialog closes only after the charge task has started.
                        recharge(Integer.parseInt(money));
                        alertDialog.dismiss();
                    }
                }
            }
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(layout);
        alertDialog = dialog.create();

        alertDialog.show();
    }
    private void recharge(int money) {
        new ChargeStgCard (cardId,money).execute();
    }


    /**
     * Creates a recharge order for a card. Its own cardId and amount come from the constructor and
     * take precedence over the activity's fields inside the task.
     */
    public class ChargeStgCard extends AsyncTask<String, Void, ResponseResult> {
        private int amount;
        private int cardId;

        public ChargeStgCard(int cardId,int amount) {
            this.amount = amount;
            this.cardId = cardId;
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            // Runs off the main thread and returns the raw server response.
            return DataAccessManager.getInstance().chargeStgCard(cardId,amount);
        }

        @Override
        protected void onPostExecute(ResponseResult rs) {
            // The refresh spinner is reset here too, even though this task is not started by a
            // swipe.
            swipeRefreshLayout.setRefreshing(false);
            hideLoadingTips();
            if (rs.issuccess()) {
                Utils.showShortToast("下单成功，请支付.");
                // On success the response text is parsed as a ChargeOrderId, whose order id opens
                // the payment screen.
                ChargeOrderId chargeStgCard = JSON.parseObject(rs.getText(), ChargeOrderId.class);
                int orderId = chargeStgCard.getOrderId();
                startNewActivity(orderId);

            } else {
                Utils.showShortToast(rs.getMsg());
            }
        }
    }
    /**
     * open the payment page for a recharge order
     * @param orderId
     */
    private void startNewActivity(int orderId) {
        // Along with the order id, PayActivity gets a "from" tag and this card's id, place id and
        // name.
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("from", "MemberCardActivity")
                .putExtra("cardId",cardId)
                .putExtra("placeId",placeId)
                .putExtra("cardName",cardName)
        );

    }
    /**
     * query card detail
     */
    public class QueryStgCardDetail extends AsyncTask<String, Void, ResponseResult> {
        private int cardId;

        public QueryStgCardDetail(int  cardId) {
            this.cardId = cardId;
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().queryStgCardDetail(cardId);
        }

        @Override
        protected void onPostExecute(ResponseResult rs) {
            swipeRefreshLayout.setRefreshing(false);
            hideLoadingTips();
            if (rs.issuccess()) {
                // The parsed result replaces the shared stgCardDetails before the menu flag is set
                // and the header is filled.
                stgCardDetails = JSON.parseObject(rs.getText(), StgCardDetails.class);
                isShowOptionsMenu = true;
                setCardBasicData(stgCardDetails);

            } else {
                // On failure the earlier data stays on screen and only the server message is
                // shown.
                Utils.showShortToast(rs.getMsg());
            }
        }
    }



}
