/*
 * Shows an order's details before payment and lets the user pay it from a stored-value member card
 * or move on to another payment screen. On start, the order id from the intent is loaded in the
 * background. The reply fills the shared order object, card list, bill id and prices, and the card
 * row is shown or hidden to match. Choosing a card reloads the order for that card. The pay button
 * opens a confirmation dialog, and card payment then asks for a six-character password whose MD5
 * hash is sent with the order. A successful payment or an EventBus notice finishes the screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.RecyclerViewDialogAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.EventPayOk;
import cn.com.peltetix.wejoy.vo.PreMoviePayOrder;
import cn.com.peltetix.wejoy.vo.VIPCard;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡支付
 */
public class MemberCardPayActivity extends BaseSwipeBackActivity {
    @Bind(R.id.tvNameMovie)
    TextView tvMovieName; // 影片名称
    @Bind(R.id.tvPay)
    TextView tvPay; // 支付
    @Bind(R.id.tvNameCinemaPay)
    TextView tvCinemaAddress; //包厢类型
    @Bind(R.id.tvDescCinemaPay)
    TextView tvMovieDesc; // 开始时间
    @Bind(R.id.tvMemberCardDesc)
    TextView tvMemberCardDesc; //优惠原因
    @Bind(R.id.tvPhoneCinemaPay)
    TextView tvPhone; //帐号
    @Bind(R.id.llIsShowCardPay)
    LinearLayout llIsShowCardPay;
    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney; //总金额
    @Bind(R.id.tvNumCoupon)
    TextView tvNumCoupon;
    @Bind(R.id.tvMoneyPayed)
    TextView tvMoneyPayed; //实付
    @Bind(R.id.tvCardName)
    TextView tvCardName;
    @Bind(R.id.ivCardPay)
    ImageView ivCardPay;
    @Bind(R.id.tvChangeCard)
    TextView tvChangeCard;
    /**
     * True while card payment is selected; the confirmation dialog reads it to choose between the
     * password prompt and PayActivity. showCard sets it false when the user has no cards, and
     * isUseCard() flips it.
     */
    public boolean isUseCard = true;
    private String content;
    private int orderId;
    private String cardName;
    private double price;
    /**
     * Index of the last card picked in the card list, handed to the list adapter each time the
     * list is built.
     */
    private int pos;
    /**
     * Balance of the picked card in whole units, compared against the double price; a price of
     * 30.0 against a balance of 30 passes, because only a larger price is refused.
     */
    private int cardBalance;
    /**
     * Zero is treated as no card chosen yet: showCard then asks the user to choose one, and the
     * confirmation dialog refuses card payment.
     */
    private int payBillId;
    /**
     * Card id sent with a card payment; showDetailData refreshes it from every server reply,
     * including the reply requested after a card is picked.
     */
    private int payCardId;
    private double oldPrice;
    /**
     * Amount due with the selected card, taken from the latest reply's real amount; isUseCard()
     * shows it again when card payment is turned back on.
     */
    private double newPrice;
    private List<VIPCard> cardList = new ArrayList<VIPCard>();
    /**
     * Last order reply received; payOrderByCard reads its bill id, real amount and price, so the
     * figures sent are those of whichever reply arrived last.
     */
    PreMoviePayOrder preMoviePayOrder = new PreMoviePayOrder();
    /**
     * Shared by the password dialog and the card list dialog; each one's buttons dismiss through
     * this field, so they act on the most recently created dialog.
     */
    AlertDialog alertDialog = null;
    AlertDialog alertDialog1 = null;
    private String cardNo;
    private double realAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cinema_pay);
        super.initActionBar("订单支付");
        ButterKnife.bind(this);
        // Registered so that payment events posted elsewhere reach the onEventMainThread handlers
        // below; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // An absent extra yields order id 0, which is passed to the server unchanged.
        orderId = getIntent().getIntExtra("orderId", 0);
        content = getIntent().getStringExtra("content");
        setLoadingTips();
        new PreMoviePayOrderAsyncTask(orderId).execute();
    }

    private void initView() {
        cardName = "等你通用卡";

    }

    /**
     * Builds a confirmation dialog whose single icon button decides the route. Card payment needs
     * a nonzero bill id and then opens the password prompt; otherwise the order id goes to
     * PayActivity. The dialog closes after either path, including after the missing-card toast.
     */
    public void showNotify() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_pay_notify,
                (ViewGroup) findViewById(R.id.llDialogNotify));

        layout.findViewById(R.id.ivDialogNotify).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (alertDialog1 != null && alertDialog1.isShowing()) {
                            if (isUseCard) {
                                if (payBillId == 0) {
                                    Utils.showShortToast("请选择会员卡");
                                } else {
                                    getPwd();
                                }
                            } else {
                                startActivity(new Intent(MemberCardPayActivity.this, PayActivity.class).putExtra("orderId", orderId).putExtra("from", "CinemaPayActivity"));
                            }
                            alertDialog1.dismiss();
                        }
                    }
                });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.testd_ialoialog);
        builder.setView(layout);
        alertDialog1 = builder.create();
        alertDialog1.setCancelable(false);
        alertDialog1.show();
    }

    @OnClick({R.id.tvPay, R.id.tvOpenCard, R.id.llCardPay, R.id.tvChangeCard})
    public void onPayStyleClick(View view) {
        switch (view.getId()) {
            case R.id.tvOpenCard:
                Intent intent = new Intent(this, BindVipCardActivity.class);
                startActivity(intent);
                break;
            case R.id.llCardPay:
                isUseCard();
                break;
            case R.id.tvChangeCard:
                changeCard();
                break;
            case R.id.tvPay:
                showNotify();
                break;
        }

    }

    /**
     * 会员卡支付需要验证密码
     */
    private void getPwd() {
        // The soft keyboard is forced up for the password field as soon as the prompt is built.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_verify_pwd,
                (ViewGroup) findViewById(R.id.dialog_verify_pwd));

        final EditText etPwd = (EditText) layout.findViewById(R.id.edittext_verify_pwd);
        imm.showSoftInput(etPwd, InputMethodManager.SHOW_FORCED);

        layout.findViewById(R.id.button_verify_pwd_cancle).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

        layout.findViewById(R.id.button_verify_pwd_sure).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        String password = etPwd.getText().toString().trim();
                        // The length check runs after trimming, so " 123456 " passes, while
                        // "12345" gets a toast and leaves the prompt open.
                        if (password.length() == 6) {
                            setLoadingTips();
                            // The loading indicator is shown here and again in the task's
                            // onPreExecute; the task's onPostExecute hides it.
                            payOrderByCard(password);
                            alertDialog.dismiss();
                        } else {
                            Utils.showShortToast("请输入六位数密码");
                        }
                    }
                });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * @param password 会员卡密码
     */
    private void payOrderByCard(String password) {
        // The password is hashed with MD5 before it is sent. The bill id, real amount and price
        // come from the last order reply, while the card id is the field last set by
        // showDetailData.
        new PayOrderByCardTask(orderId, preMoviePayOrder.getPayBillId(), payCardId,
                MD5.encode(password), preMoviePayOrder.getRealAmount(), preMoviePayOrder.getPrice()).execute();
    }

    /**
     * Lists the user's cards in a dialog. Picking a card whose balance covers the full price shows
     * its name and reloads the order for that card. A card with too little balance only gets a
     * toast, and the list stays open.
     */
    private void changeCard() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.myview,
                (ViewGroup) findViewById(R.id.layout_myview));
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerViewDialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        RecyclerViewDialogAdapter recyclerViewAdapter = new RecyclerViewDialogAdapter(cardList, this, pos);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickLitener(new RecyclerViewDialogAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The picked index is kept even when the balance check fails, so the adapter
                // receives it the next time the list opens.
                pos = position;
                cardBalance = cardList.get(position).getCardBalance();
                // The full price is compared, so a price of 35.8 against a balance of 35 is
                // refused.
                double payPrice = price;
                if (payPrice > cardBalance) {
                    Utils.showShortToast("卡内余额不足");
                } else {
                    cardName = cardList.get(position).getCardCategoryName();
                    cardNo = cardList.get(position).getCardNo();
                    tvCardName.setText(cardName);
                    // The refresh request uses this local id; the field payCardId changes only
                    // when that reply reaches showDetailData.
                    int payCardId = cardList.get(position).getCardId();
                    refresh(payCardId);
                    alertDialog.dismiss();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void refresh(int payCardId) {
        new PreMoviePayOrderAsyncTask2(orderId, payCardId).execute();
    }

    /**
     * 是否使用会员卡支付
     */
    private void isUseCard() {
        // Turning card payment off disables and greys the change-card link and shows the full
        // price as the amount to pay. Turning it on restores them and shows newPrice. The flag is
        // flipped afterwards, so this branch reads the state being left.
        if (isUseCard) {
            ivCardPay.setImageResource(R.drawable.pay_pitch_off_xxhdpi);
            tvChangeCard.setClickable(false);
            tvChangeCard.setTextColor(Color.parseColor("#4D4D4D"));
            tvMoneyPayed.setText("￥" + preMoviePayOrder.getPrice());
        } else {
            ivCardPay.setImageResource(R.drawable.pay_pitch_on_xxhdpi);
            tvChangeCard.setClickable(true);
            tvChangeCard.setTextColor(Color.parseColor("#fff93c3a"));
            tvMoneyPayed.setText("￥" + newPrice);
        }
        isUseCard = isUseCard ? false : true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventOrderPayOk closes this screen, including the one PayOrderByCardTask posts after a
     * card payment.
     */
    public void onEventMainThread(EventOrderPayOk eventOrderPayOk) {
        finish();
    }

    /**
     * After a payment notice the order is loaded again, which also rebuilds the card row and
     * prices from the new reply.
     */
    public void onEventMainThread(EventPayOk payOk) {
        new PreMoviePayOrderAsyncTask(orderId).execute();
    }


    /**
     * 显示订单详情和支付金额
     */
    private void showDetailData(PreMoviePayOrder preOrder) {
        // Copies price, card id and real amount into the fields used by the balance check and the
        // payment, then fills the text views. The phone line shows the stored login name, and
        // total versus paid contrasts the full price with the real amount.
        price = preOrder.getPrice();
        payCardId = preOrder.getPayCardId();
        realAmount = preOrder.getRealAmount();
        tvPhone.setText(UserStateUtil.getInstace().getSharedPreferences().read("login_name"));
        tvMovieName.setText(preOrder.getMovieName());
        tvCinemaAddress.setText("包厢类型：" + preOrder.getRoomCategoryName() + "——" + preOrder.getRoomName());
        tvMovieDesc.setText(preOrder.getStartTime());
        tvTotalMoney.setText("￥" + price);
        tvMoneyPayed.setText("￥" + realAmount);
        tvNumCoupon.setText("   ");
        tvMemberCardDesc.setText("");
    }

    private void showCard(List<VIPCard> cardList, PreMoviePayOrder preOrder) {
        // With no cards, the card row is hidden and card payment switched off, so the pay dialog
        // goes to PayActivity. With cards, bill id 0 prompts the user to choose one. Otherwise the
        // card whose id matches the order's card id is named; the last match wins if ids repeat,
        // and no match leaves the previous name.
        payBillId = preOrder.getPayBillId();

        if (cardList == null || cardList.isEmpty()) {
            llIsShowCardPay.setVisibility(View.GONE);
            isUseCard = false;
        } else {
            llIsShowCardPay.setVisibility(View.VISIBLE);
            if (preOrder.getPayBillId() == 0) {
                tvCardName.setText("会员卡支付");
                tvChangeCard.setText("选择会员卡");
            } else {
                for (int i = 0; i < cardList.size(); i++) {
                    if (preOrder.getPayCardId() == cardList.get(i).getCardId()) {
                        cardNo = cardList.get(i).getCardNo();
                        tvCardName.setText(cardList.get(i).getCardCategoryName());
                    }
                }
            }

        }

    }

    /**
     * Reloads the order priced for a chosen card. Unlike the first load, it leaves the card row
     * alone, and a failure only shows a toast.
     */
    public class PreMoviePayOrderAsyncTask2 extends AsyncTask<Void, Void, ResponseResult> {
        private int orderId;
        private int payCardId;

        public PreMoviePayOrderAsyncTask2(int orderId, int payCardId) {
            this.orderId = orderId;
            this.payCardId = payCardId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().preMoviePayOrder2(orderId, payCardId);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            hideLoadingTips();
            // The view fields are null after onDestroy unbinds them, so a reply that arrives after
            // the screen is gone is dropped.
            if (tvPay == null) {
                return;
            }
            if (responseResult.issuccess()) {
                preMoviePayOrder = JSON.parseObject(responseResult.getText(), PreMoviePayOrder.class);
                payBillId = preMoviePayOrder.getPayBillId();
                cardList = preMoviePayOrder.getCardList();
                newPrice = preMoviePayOrder.getRealAmount();
                showDetailData(preMoviePayOrder);
            } else {
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }

    /**
     * First load of the order, rerun on EventPayOk; a failed reply shows the server message and
     * closes the screen.
     */
    public class PreMoviePayOrderAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
        private int orderId;

        public PreMoviePayOrderAsyncTask(int orderId) {
            this.orderId = orderId;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().preMoviePayOrder(orderId);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            hideLoadingTips();
            if (tvPay == null) {
                return;
            }
            if (responseResult.issuccess()) {
                preMoviePayOrder = JSON.parseObject(responseResult.getText(), PreMoviePayOrder.class);
                cardList = preMoviePayOrder.getCardList();
                payBillId = preMoviePayOrder.getPayBillId();
                newPrice = preMoviePayOrder.getRealAmount();
                showCard(cardList, preMoviePayOrder);
                oldPrice = preMoviePayOrder.getRealAmount();
                showDetailData(preMoviePayOrder);
            } else {
                Utils.showShortToast(responseResult.getMsg());
                finish();
            }
        }
    }


    /**
     * Sends the card payment. On success it posts EventOrderPayOk, opens the order list with type
     * 1 and finishes. On failure it shows the server message, and the screen stays open for
     * another try.
     */
    public class PayOrderByCardTask extends AsyncTask<Void, Void, ResponseResult> {
        private int orderId;
        private int payBillId;
        private int cardId;
        private String cardPassword;
        private double realAmount;
        private double price;


        public PayOrderByCardTask(int orderId, int payBillId, int cardId, String cardPassword, double realAmount, double price) {
            this.cardId = cardId;
            this.cardPassword = cardPassword;
            this.orderId = orderId;
            this.payBillId = payBillId;
            this.price = price;
            this.realAmount = realAmount;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().payOrderByCard(orderId,
                    payBillId, cardId, cardPassword, realAmount, price);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            hideLoadingTips();
            if (responseResult.issuccess()) {
                Utils.showShortToast("支付成功");
                EventBus.getDefault().post(new EventOrderPayOk());
                startActivity(new Intent(MemberCardPayActivity.this, OrderActivity.class).putExtra("type", 1));
                finish();
            } else {
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }
}
