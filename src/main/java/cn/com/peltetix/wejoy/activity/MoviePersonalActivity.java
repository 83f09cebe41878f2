/*
 * Shows the movie user center: the user's name, avatar and number of bound membership cards, with
 * links to cards, orders and coupons. onCreate sets up a translucent-status screen, wires the
 * views and starts queryStgUserCenterAsyncTask, whose result fills the header and sets cardNum.
 * While the screen is alive it listens on EventBus and adds one to cardNum for each EventPayOk, so
 * the count can change without another query.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.EventPayOk;
import cn.com.peltetix.wejoy.vo.MovieUserCenter;

import de.greenrobot.event.EventBus;

public class MoviePersonalActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView back;
    private TextView title;
    private CircleImageView iv_face;
    private TextView user_name;
    private TextView card_number;
    private RelativeLayout user_layout;
    private LinearLayout order_layout;
    private LinearLayout coupon_layout;
    private ImageView movie_icon;
    /**
     * Card count shown in card_number; it is set from the query and incremented by payment events.
     */
    private int cardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_personal);
        EventBus.getDefault().register(this);
        // Lets the layout extend under the status bar; the toolbar is a view in this layout that
        // initViews finds by id.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initViews must run before initListener, which dereferences the views it finds.
        initViews();
        initListener();

        new queryStgUserCenterAsyncTask().execute();
    }

    private void initListener() {
        back.setOnClickListener(this);
        user_layout.setOnClickListener(this);
        movie_icon.setOnClickListener(this);
        order_layout.setOnClickListener(this);
        coupon_layout.setOnClickListener(this);
    }

    public void onEventMainThread(EventPayOk ev){
        // Example: the query returned 2 and one EventPayOk arrives, so the text becomes
        // "3张会员卡已绑定". If an event arrives before the query returns, the query result later
        // overwrites the incremented count.
        cardNum+=1;
        card_number.setText(String.valueOf(cardNum)+"张会员卡已绑定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // back and title are looked up inside the toolbar view, not the whole window.
        back = (ImageView) toolbar.findViewById(R.id.back);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("个人");
        iv_face = (CircleImageView) findViewById(R.id.iv_face);
        user_name = (TextView)findViewById(R.id.user_name);
        card_number = (TextView)findViewById(R.id.card_number);
        user_layout = (RelativeLayout)findViewById(R.id.user_layout);
        order_layout = (LinearLayout)findViewById(R.id.order_layout);
        coupon_layout = (LinearLayout)findViewById(R.id.coupon_layout);
        movie_icon =(ImageView)findViewById(R.id.movie_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_layout:
                startActivity(new Intent(MoviePersonalActivity.this,MyVIPCardActivity.class));
                break;
            case R.id.order_layout:
                startActivity(new Intent(MoviePersonalActivity.this,OrderActivity.class).putExtra("type",1));
                break;
            case R.id.coupon_layout:
                startActivity(new Intent(MoviePersonalActivity.this,MyAllCouponActivity.class));
                break;
            // The movie icon and the back arrow both close the screen.
            case R.id.movie_icon:
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
    public class queryStgUserCenterAsyncTask extends AsyncTask<Void,Void,ResponseResult> {

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return  DataAccessManager.getInstance().queryStgUserCenter();
        }

        @Override
        protected void onPostExecute(ResponseResult responseResult) {
            // Runs on the main thread after the query. Only a successful response updates the
            // header views; otherwise the server message is toasted and the views keep their
            // layout contents.
            super.onPostExecute(responseResult);
            hideLoadingTips();
            if(responseResult.issuccess()){
                MovieUserCenter userCenter = JsonUtil.parseObject(responseResult.getText(),MovieUserCenter.class);
                user_name.setText(userCenter.getFullname());
                cardNum = userCenter.getCardCount();
                card_number.setText(String.valueOf(cardNum)+"张会员卡已绑定");
                ImageLoaderUtil.getInstance().displayImage(userCenter.getFaceImageUrl(), iv_face);
            }else{
                Utils.showShortToast(responseResult.getMsg());

            }
        }
    }
}
