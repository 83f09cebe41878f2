/*
 * Collects a member's real name, a card password entered twice and an SMS code, then submits a
 * card purchase order and opens the payment screen. Tapping send-code reads the stored login phone
 * number, requests a code in the background and starts a 60-second button countdown; a failed
 * request replaces that with a 160-second one. Confirming checks the fields in order, then
 * SubmitCardBuyOrder sends placeId and cardCategoryId from the launching intent's extras together
 * with the name, the code and the encoded password. The activity registers on the default EventBus
 * in onCreate, unregisters in onDestroy, and finishes itself when an EventPayOk arrives.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventPayOk;
import cn.com.peltetix.wejoy.vo.OrderId;
import cn.com.peltetix.wejoy.vo.ValidateCode;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

public class MemberCardInfoActivity extends BaseSwipeBackActivity  {

    @Bind(R.id.etMemberInfoName)
    EditText etMemberInfoName;
    @Bind(R.id.etPasswordMemberInfo)
    EditText etPasswordMemberInfo;
    @Bind(R.id.etSurePasswordMemberInfo)
    EditText etSurePasswordMemberInfo;
    @Bind(R.id.etVerPasswords)
    EditText etVerCode;
    @Bind(R.id.tvSendVer)
    TextView tvSendVer;
    @Bind(R.id.tvSureOpenCard)
    TextView tvSureOpenCard;
    // 验证码
    private String ver;
    // 验证码倒计时
    IndentifyCodeTimer indentifyCodeTimer;

    /**
     * Extras of the launching intent. sure reads placeId and cardCategoryId from it, each
     * defaulting to 0 when absent, and writes the entered name back into it.
     */
    private Bundle bundle;
    private IndentifyCodeTimer timerCount;
    /**
     * Lockout countdown created fresh on each failed code request and cancelled in onDestroy. It
     * is kept apart from the 60-second timer so a failure can replace that one.
     */
    private IndentifyCodeTimer1 indentyTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_member_card_info);
        super.initActionBar("提交信息");
        // Must follow setContentView so the generated binder can find every view; binding earlier
        // would fail on the first required view.
        ButterKnife.bind(this);// 注解生效

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etMemberInfoName, 0);

        bundle = this.getIntent().getExtras();

        // Lets onEventMainThread receive EventPayOk. It is paired with the unregister in onDestroy
        // so a destroyed activity does not stay subscribed.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tvSendVer, R.id.tvSureOpenCard})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvSendVer:
                checkMobile();
                break;

            case R.id.tvSureOpenCard://确认开卡

                sure();

                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, so each tap
     * shows only one message. For example, a one-character name such as "A" is rejected before the
     * passwords are checked, while "Li" passes that check.
     */
    private void sure() {
        String name = etMemberInfoName.getText().toString().trim();
        String password = etPasswordMemberInfo.getText().toString().trim();
        String surePwd = etSurePasswordMemberInfo.getText().toString().trim();
        String verCode = etVerCode.getText().toString().trim();

        if (TextUtils.isEmpty(name)||name.length()<2) {
            Utils.showShortToast("请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Utils.showShortToast("密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(surePwd)) {
            Utils.showShortToast("确认密码不能为空");
            return;
        }

        // Both values were trimmed, so "abc " and "abc" count as matching.
        if (!password.equals(surePwd)) {
            Utils.showShortToast(getResources().getString(R.string.Two_input_password));
            return;
        }

        if (TextUtils.isEmpty(verCode)){
            Utils.showShortToast("验证码不能为空");
            return;
        }

        // The comparison runs only when ver holds a code received in CheckMobileTask; while ver is
        // null or empty, any non-empty entry passes this check.
        if (!TextUtils.isEmpty(verCode) &&!TextUtils.isEmpty(ver)&& !ver.equals(verCode)) {
            Utils.showShortToast("验证码不正确,请重试");
            return;
        }

        bundle.putString("name", name);

        // The password is passed through MD5.encode rather than sent as typed.
        new SubmitCardBuyOrder(bundle.getInt("placeId", 0), bundle.getInt("cardCategoryId", 0), name, verCode, MD5.encode(password)).execute();
    }

    /**
     * Submits the order off the main thread. onPreExecute shows the loading tip, and onPostExecute
     * hides it before either opening PayActivity or showing the returned message.
     */
    class SubmitCardBuyOrder extends AsyncTask<String, Void, ResponseResult> {
        int placeId;
        int cardCategoryId;
        String memberName;
        String rand;
        String cardPassword;
        public SubmitCardBuyOrder(int placeId, int cardCategoryId, String memberName, String rand, String cardPassword) {
            this.cardCategoryId = cardCategoryId;
            this.cardPassword = cardPassword;
            this.memberName = memberName;
            this.placeId = placeId;
            this.rand = rand;
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().submitCardBuyOrder(placeId, cardCategoryId, memberName, rand, cardPassword);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (result.issuccess()) {

                Intent intent = new Intent(MemberCardInfoActivity.this,PayActivity.class);
                // On success the response text is parsed as an OrderId, and its id is forwarded to
                // PayActivity with a "from" marker naming this screen.
                intent.putExtra("orderId",JSON.parseObject(result.getText(),OrderId.class).getOrderId());
                intent.putExtra("from","MemberCardInfoActiviy");
                startActivity(intent);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

    // 发送验证码
    private void sendVerificationCode() {

    }

    private int second = 60;
    //获取验证码失败后160秒倒计时
    private class IndentifyCodeTimer1 extends CountDownTimer {
        public IndentifyCodeTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Keeps the button unclickable for the whole 160 seconds. millisUntilFinished/1000 is
         * integer division, so 159400 ms shows as 159.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendVer.setClickable(false);
            tvSendVer.setText(
                    "(" + millisUntilFinished/1000 +")"+ "秒后再点击");
            tvSendVer.setBackgroundResource(R.drawable.bg_pressed_text);
        }

        @Override
        public void onFinish() {
            // Restores the clickable state and the normal background so another code can be
            // requested.
            tvSendVer.setText("获取验证码");
            tvSendVer.setClickable(true);
            tvSendVer.setBackgroundResource(R.drawable.bg_text);
        }
    }

    /**
     * Uses the phone number saved at login, not one typed on this screen, and accepts only an
     * 11-character value. The 60-second countdown starts only after the request is launched. An
     * existing timer is cancelled and restarted from the full 60 seconds rather than left running.
     */
    private void checkMobile() {
        String mobile = UserStateUtil.getInstace().getSharedPreferences().read("login_name");
        if (!StringHelper.isEmpty(mobile)&&mobile.length()==11){
            new CheckMobileTask().execute(new String[]{mobile});
        }else {
            Utils.showShortToast("请输入正确的手机号");
            return;
        }

        if (indentifyCodeTimer == null) {
            indentifyCodeTimer = new IndentifyCodeTimer(60000L, 1000);
        }else{
            indentifyCodeTimer.cancel();
        }
        indentifyCodeTimer.start();
    }

    class CheckMobileTask extends AsyncTask<String, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(String... params) {
            // Passes the fixed value 3 as the second argument of sendValidateCode.
            int res = 3;
            return DataAccessManager.getInstance().sendValidateCode(params[0], res);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            // On success the received code is stored in ver for the check in sure and also written
            // into the code field, so the user need not type it.
            if (result.issuccess()){
                ValidateCode validateCode=JSON.parseObject(result.getText(),ValidateCode.class);
                ver=validateCode.getRand();
                etVerCode.setText(ver);
            }else{
                Utils.showShortToast(result.getMsg());
                // On failure the 60-second countdown is stopped and a new 160-second one is
                // started, which keeps the button locked longer before the next attempt.
                if (indentifyCodeTimer!=null){
                    indentifyCodeTimer.cancel();
                }
                indentyTimer = new IndentifyCodeTimer1(160000, 1000);
                indentyTimer.start();
            }
        }

    }

    //发送验证码60秒倒计时
    private class IndentifyCodeTimer extends CountDownTimer {
        public IndentifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button and shows the remaining whole seconds; for example, 42300 ms
            // left displays 42.
            tvSendVer.setClickable(false);
            tvSendVer.setText(
                    "验证码已发送(" + millisUntilFinished/1000 +")");
            tvSendVer.setBackgroundResource(R.drawable.bg_pressed_text);
        }

        @Override
        public void onFinish() {
            tvSendVer.setText("获取验证码");
            tvSendVer.setClickable(true);
            tvSendVer.setBackgroundResource(R.drawable.bg_text);
        }
    }

    Handler sendVerificationCodeHander = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled here because their callbacks write to tvSendVer, which
        // ButterKnife.unbind sets to null below.
        if (indentifyCodeTimer!=null){
            indentifyCodeTimer.cancel();
        }
        if (indentyTimer!=null){
            indentyTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);// 注解失效
    }

    /**
     * EventBus calls this on the main thread when payment succeeds, and it closes this screen so
     * Back does not return to the filled form.
     */
    public void onEventMainThread(EventPayOk event) {
        finish();
    }

}
