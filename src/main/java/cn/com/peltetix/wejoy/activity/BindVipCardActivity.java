/*
 * Screen for binding a membership card by number and password. Either the bind button, after both
 * fields are checked non-empty, or the keyboard's done action starts userBindStgCardAsyncTask with
 * the number and the MD5 of the password. Success closes the screen, and failure shows the server
 * message. The screen also links to MemberCardsActivity2 for opening a card online. It registers
 * with the default EventBus so that a payment-complete event closes it as well.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventPayOk;

import de.greenrobot.event.EventBus;

/** 
 * @Description  绑定VIP会员卡
 * @Project    wejoy 
 * @Package   cn.com.peltetix.wejoy.activity
 *  
 */
public class BindVipCardActivity extends BaseSwipeBackActivity implements TextWatcher,View.OnClickListener {

    private EditText user_card_number;
    private EditText user_card_password;
    private TextView bind_vip_card;
    private LinearLayout openCardOnLine;
    private ImageView back;
    private TextView title;
    private Toolbar toolbar;
    private int placeId;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_vip_card);
        // The translucent status bar is requested after the layout has been set.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViews();
        initListener();
        // Registered here and unregistered in onDestroy, so payment events are received only while
        // the activity exists.
        EventBus.getDefault().register(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*支付完成后关闭页面*/
    public void onEventMainThread(EventPayOk payOk){
        finish();
    }

    private void initListener() {
        user_card_number.addTextChangedListener(this);
        user_card_password.addTextChangedListener(this);
        back.setOnClickListener(this);
        bind_vip_card.setOnClickListener(this);
        openCardOnLine.setOnClickListener(this);
        user_card_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on the done action without the empty-field checks the bind button
                // applies; true is returned for every action, so the editor's default handling
                // never runs.
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    new userBindStgCardAsyncTask(user_card_number.getText().toString(),
                            MD5.encode(user_card_password.getText().toString())).execute();
                }
                return true;
            }
        });
    }

    private void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // back and title are looked up inside the toolbar, so the toolbar's layout must contain
        // both ids.
        back = (ImageView)toolbar.findViewById(R.id.back);
        title = (TextView)toolbar.findViewById(R.id.title);
        title.setText("VIP会员绑定");
        user_card_number = (EditText)findViewById(R.id.user_card_number);
        user_card_password = (EditText)findViewById(R.id.user_card_password);
        bind_vip_card = (TextView)findViewById(R.id.bind_vip_card);
        openCardOnLine = (LinearLayout)findViewById(R.id.openCardOnLine);
    }

    /**
     * The text-watcher callbacks are registered on both fields but do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.openCardOnLine:
                Intent i=new Intent(this,MemberCardsActivity2.class);
                startActivity(i);
                break;
            case R.id.bind_vip_card:
                if(TextUtils.isEmpty(user_card_number.getText().toString())){
                    Utils.showShortToast("账号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(user_card_password.getText().toString())){
                    Utils.showShortToast("密码不能为空");
                    return;
                }
                //调接口绑定会员卡
                new userBindStgCardAsyncTask(user_card_number.getText().toString(),
                        MD5.encode(user_card_password.getText().toString())).execute();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    public class userBindStgCardAsyncTask extends AsyncTask<Void,Void,ResponseResult>{

        private String cardNo;
        private String cardPassword;

        public userBindStgCardAsyncTask(String cardNo,String cardPassword){
            this.cardNo = cardNo;
            this.cardPassword = cardPassword;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            // Runs on a worker thread with values captured at construction, so no views are read
            // here.
            return DataAccessManager.getInstance().userBindStgCard(cardNo, cardPassword);
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            super.onPostExecute(responseResult);
            // On success the screen closes without a message; on failure the server's message is
            // shown and the fields keep their input for another try.
            if(responseResult.issuccess()){
                finish();
            }else{
                Utils.showShortToast(responseResult.getMsg());
            }
        }
    }
}
