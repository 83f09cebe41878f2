/*
 * Shows one coupon offer, lets the user pick a quantity and places the order. onCreate reads
 * placeId and couponSchemeId from the intent, binds the views and starts
 * queryCouponSchemeDetailAsyncTask. On success that task stores couponDetail and fills the screen.
 * The plus and minus buttons change chooseNum and recompute the amounts from couponDetail.
 * "complete" submits an order for chooseNum coupons and, on success, opens PayActivity with the
 * returned orderId.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.CouponDetail;

import com.alibaba.fastjson.JSONObject;

public class CouponActivity extends BaseSwipeBackActivity implements View.OnClickListener{
	private ImageView number_add;
	private ImageView number_del;
	private int placeId;
	private int couponSchemeId;
	
	private TextView choose_number;//选择几张
	private ImageView back;
	private TextView title;
	
	private TextView business_name;
	private TextView business_phone;
	
	private TextView price;
	private TextView pay_value;//支付价格
	
	private TextView coupon_name;
	private TextView coupon_number;
	private TextView totle_money;
	private WebView short_desc;
	
	private TextView pay_money;
	private TextView complete;
	private CouponDetail couponDetail;
	
	private String couponNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		Intent intent = getIntent();
		// Missing extras default to 0, and both ids are sent to the server as they are.
		couponSchemeId = intent.getIntExtra("couponSchemeId", 0);
		placeId= intent.getIntExtra("placeId", 0);
		initView();
		initListener();
		getData();
	}

	private void initListener() {
		number_del.setOnClickListener(this);
		number_add.setOnClickListener(this);
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
		
	}

	private void initView() {
		number_del = (ImageView) findViewById(R.id.number_del);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		back = (ImageView) toolbar.findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("优惠券");
		
		number_add = (ImageView) findViewById(R.id.number_add);
		choose_number = (TextView) findViewById(R.id.choose_number);
		
		business_name = (TextView) findViewById(R.id.business_name);
		coupon_name = (TextView) findViewById(R.id.coupon_name);
		price = (TextView) findViewById(R.id.price);
		coupon_number = (TextView) findViewById(R.id.coupon_number);
		totle_money = (TextView) findViewById(R.id.totle_money);
		business_phone = (TextView) findViewById(R.id.business_phone);
		short_desc = (WebView) findViewById(R.id.short_desc);

		pay_money = (TextView) findViewById(R.id.pay_money);
		pay_value= (TextView) findViewById(R.id.pay_value);
		
		complete = (TextView) findViewById(R.id.complete);
		
		//原价加上横线
		pay_value.getPaint().setAntiAlias(true);  
		// setFlags replaces every paint flag with strike-through plus anti-alias, so pay_value
		// shows the original price crossed out.
		pay_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		
		// Used as a format string that String.format fills with chooseNum.
		couponNum=getResources().getString(R.string.coupon_num);
	
	}
	/**
	 * Starts at 1 and never drops below 1, because the minus button refuses at 1.
	 */
	private int chooseNum=1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete:
			// Ignored until the detail has loaded, because the order needs couponDetail.getId().
			if (couponDetail != null) new submitCouponBuyOrderAsyncTask().execute();
			break;
		case R.id.number_del:
			// No null check on couponDetail here: chooseNum can only pass 1 through number_add,
			// which returns early while couponDetail is null.
			if(chooseNum==1){
				Utils.showShortToast("至少选择一张");
			}else{
				chooseNum--; 
				choose_number.setText(String.valueOf(chooseNum));
				// Each amount is the unit value times the count. For example, payAmount 20 and
				// price 30 at count 3 give 60 for the total and the payment, and 90 for the
				// crossed-out price.
				totle_money.setText("￥"+String.valueOf(chooseNum*couponDetail.getPayAmount()));
				pay_money.setText("￥"+String.valueOf(chooseNum*couponDetail.getPayAmount()));
				pay_value.setText("￥"+String.valueOf(chooseNum*couponDetail.getPrice()));
				coupon_number.setText(String.format(couponNum,chooseNum));
			}
			break;
		case R.id.number_add:
			if (couponDetail == null) break;
			chooseNum++; 
			choose_number.setText(String.valueOf(chooseNum));
			totle_money.setText("￥"+String.valueOf(chooseNum*couponDetail.getPayAmount()));
			pay_money.setText("￥"+String.valueOf(chooseNum*couponDetail.getPayAmount()));
			pay_value.setText("￥"+String.valueOf(chooseNum*couponDetail.getPrice()));
			coupon_number.setText(String.format(couponNum,chooseNum));
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	private Toolbar toolbar;

	public void getData(){
		new queryCouponSchemeDetailAsyncTask().execute();
	}
	
	public class queryCouponSchemeDetailAsyncTask extends AsyncTask<Void, Void, ResponseResult>{
		@Override
		protected ResponseResult doInBackground(Void... params) {
			// Runs off the main thread; onPostExecute then handles the result on the main thread.
			return DataAccessManager.getInstance().queryCouponSchemeDetail(placeId, couponSchemeId);
		}

		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			super.onPostExecute(responseResult);
			// On failure the server message is toasted and couponDetail stays null, so plus and
			// complete do nothing.
			if(responseResult.issuccess()){
				couponDetail = JsonUtil.parseObject(responseResult.getText(), CouponDetail.class);
				showData(couponDetail);
			}else{
				Utils.showShortToast(responseResult.getMsg());
			}
		}
	}
	public class submitCouponBuyOrderAsyncTask extends AsyncTask<Void,Void,ResponseResult>{

		@Override
		protected ResponseResult doInBackground(Void... params) {
            // Sends whatever chooseNum holds when the background work runs.
            return DataAccessManager.getInstance().submitCouponBuyOrder(placeId,couponDetail.getId(),chooseNum);
		}

		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			super.onPostExecute(responseResult);
			if (responseResult.issuccess()){
				// Reads orderId from the JSON response text and passes it on to PayActivity.
				Integer orderId = JSONObject.parseObject(responseResult.getText()).getInteger("orderId");
				Intent intent=new Intent(CouponActivity.this,PayActivity.class);
				intent.putExtra("orderId",orderId);
				intent.putExtra("title",couponDetail.getName());
				intent.putExtra("from", "CouponActivity");
				// This screen is not finished, so leaving PayActivity returns here.
				startActivity(intent);
                
			}else{
				Utils.showShortToast(responseResult.getMsg());
			}
		}
	}
	/**
	 * The price line shows payAmount for one coupon, while the totals use chooseNum, which is
	 * still 1 unless the user has already pressed plus.
	 */
	private void showData(CouponDetail couponDetail) {
		business_name.setText(couponDetail.getPlaceName());
		coupon_name.setText(couponDetail.getName());
		price.setText("￥"+String.valueOf(couponDetail.getPayAmount()));
		business_phone.setText(couponDetail.getPlaceTel());
		short_desc.getSettings().setDefaultTextEncodingName("UTF -8");
		//webview 数据加载
        short_desc.loadData(couponDetail.getShortDesc(), "text/html; charset=UTF-8", null);
		
        //初始默认数量为1 
        totle_money.setText("￥"+String.valueOf(chooseNum*couponDetail.getPayAmount()));
		pay_money.setText("￥"+String.valueOf(chooseNum*couponDetail.getPayAmount()));
		pay_value.setText("￥"+String.valueOf(chooseNum*couponDetail.getPrice()));
		
	}
	
	

}
