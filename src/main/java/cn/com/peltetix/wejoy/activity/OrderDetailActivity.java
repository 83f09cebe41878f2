/*
 * Shows one order in a pull-to-refresh list whose header holds the order fields and whose rows are
 * its payment records. onCreate reads orderId and type from the intent and builds the header and
 * adapter; onRefresh then starts GetListTask, which picks its request by type, stores the result
 * and calls setDetailInfo to fill the header. Clicks on the header start a payment, confirm
 * payment or cancel the order, depending on the order status. The confirm and cancel tasks, like a
 * returned payment result, reload the detail afterwards. The activity listens on EventBus from
 * onCreate until onDestroy and closes when an EventOrderPayOk arrives.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.OrderDetailAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.QRCodeUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.InvitePay;
import cn.com.peltetix.wejoy.vo.Movie;
import cn.com.peltetix.wejoy.vo.MovieOrderDetail;
import cn.com.peltetix.wejoy.vo.Order;
import cn.com.peltetix.wejoy.vo.OrderDetail;

import de.greenrobot.event.EventBus;

public class OrderDetailActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
	@Bind(R.id.listview)
	ListView listview;
	
	@Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
 
	private OrderDetailAdapter adapter;
	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	/**
	 * Set on each successful load: directly for types 0 and 1, and from
	 * movieOrderDetail.getOrder() for the other types. It is null until then, and the header stays
	 * GONE until then, so the click targets that read it cannot be reached earlier.
	 */
	private OrderDetail mOrderDetail;
	/**
	 * Only assigned when type is not 0 or 1, so it stays null for those two types.
	 */
	private MovieOrderDetail movieOrderDetail;
	private Movie movie;
	private View headView;
	private int mOrderId;
	private PopupWindow popup_code; 
	private Dialog sureMainDialog;
	/**
	 * Taken from the intent with a default of 0. It chooses the detail request (0 and 1 use one
	 * call, 2 to 4 the other) and how setDetailInfo builds the title, the amount and the payment
	 * rows.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must run before init, because init uses listview and swipeLayout.
		ButterKnife.bind(this);
		
		initActionBar("订单详情");
		mOrderId = getIntent().getIntExtra("orderId", 0);
		type = getIntent().getIntExtra("type",0);
		init();
		setLoadingTips();
		// Starts the first load directly; the loading tips shown just above are hidden in
		// GetListTask.onPostExecute.
		this.onRefresh();
		
		EventBus.getDefault().register(this);
	}


	private void init() {
		adapter = new OrderDetailAdapter(this);
		
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
		
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and kept GONE until data arrives, so an empty header is never
		// shown.
		headView = inflater.inflate(R.layout.activity_order_detail_head, null);
		
		headView.setVisibility(View.GONE);
		viewHolder = new ViewHolder(headView);
		
		// The header is added before setAdapter, an order that older ListView versions require.
		listview.addHeaderView(headView);
		listview.setAdapter(adapter);
		
		viewHolder.btn_select.setOnClickListener(this);
	}


	/**
	 * Called when a swipe gesture triggers a refresh.
	 */
	@Override
	public void onRefresh() {
	    // Also called from onCreate, after a successful cancel or confirm, and after a successful
	    // payment result, so every reload goes through GetListTask.
	    new GetListTask().execute();
	}
	
	
	/**
	 * Needs mOrderDetail to be loaded. For types 2 and 3 it also reads movieOrderDetail, and for
	 * type 4 it reads movie as well.
	 */
	private void setDetailInfo(){
		headView.setVisibility(View.VISIBLE);
		
		viewHolder.tv_order_no.setText("订  单  号："+mOrderDetail.getOrderNo());
		
		viewHolder.tv_pay_time.setText("下单时间："+DateHelper.toString(mOrderDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		if(type == 0 || type == 1){
			// The prefix "订单金额：" is five characters long, so a span from index 5 to the end
			// colours only the currency sign and the number. Types 0 and 1 show the prepay amount;
			// the other types show the pay amount.
			SpannableString stylePrePay = new SpannableString("订单金额："+"￥"+NumbericHelper.getDefFormatNumber(Float.valueOf(mOrderDetail.getPrePayAmount()))); 
			stylePrePay.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_age)), 5, stylePrePay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.tv_prepay.setText(stylePrePay);
		}else{
			SpannableString stylePrePay = new SpannableString("订单金额："+"￥"+NumbericHelper.getDefFormatNumber(Double.valueOf(mOrderDetail.getPayAmount()))); 
			stylePrePay.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_age)), 5, stylePrePay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			viewHolder.tv_prepay.setText(stylePrePay);
		}
		
		if(type == 4){//场所
			viewHolder.tv_invite_title.setText("场所名称："+mOrderDetail.getPlaceName());
		}else if(type == 3){
			viewHolder.tv_invite_title.setText("订单主题："+movieOrderDetail.getCoupon().getCouponSchemeName());
		}else if(type == 2){//会员卡
			viewHolder.tv_invite_title.setText("订单主题："+movieOrderDetail.getCard().getCardCategoryName());
		}else{
			viewHolder.tv_invite_title.setText("订单主题："+mOrderDetail.getOrderTitle());
		}
		viewHolder.tv_order_status.setText(mOrderDetail.getStatusName());
		
		//按订单状态显示操作：订单支付、确认付款或取消订单
		if(mOrderDetail.getStatus() == 0){
			// Status 0 shows the pay action, status 2 shows confirm payment, and status 1 with
			// deleteFlag 1 shows cancel. onClick checks the same statuses. INVISIBLE in the last
			// branch hides the action but keeps its space in the layout.
			viewHolder.tv_operation.setText("订单支付");
			viewHolder.layout_operation.setVisibility(LinearLayout.VISIBLE);
		}else if(mOrderDetail.getStatus() == 2){
			viewHolder.layout_operation.setVisibility(LinearLayout.VISIBLE);
			viewHolder.tv_operation.setText("确认付款");
		}else if(mOrderDetail.getStatus() == 1 && mOrderDetail.getDeleteFlag() == 1){
			viewHolder.layout_operation.setVisibility(LinearLayout.VISIBLE);
			viewHolder.tv_operation.setText("取消订单");
		}else{
			viewHolder.layout_operation.setVisibility(LinearLayout.INVISIBLE);
		}
		// The exchange code and the QR area appear or hide together. Tapping layout_qcode opens
		// the popup that draws this code.
		if(!StringHelper.isEmpty(mOrderDetail.getExchangeCode())){
			viewHolder.tv_ex_code.setVisibility(View.VISIBLE);
			viewHolder.tv_ex_code.setText("交  易  码："+mOrderDetail.getExchangeCode());
			viewHolder.layout_qcode.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_ex_code.setVisibility(View.GONE);
			viewHolder.layout_qcode.setVisibility(View.GONE);
		}
		viewHolder.layout_qcode.setOnClickListener(this);
		//状态为2、3、-1且有差额时显示再付/退款金额
		if((mOrderDetail.getStatus() == 2) 
				|| (mOrderDetail.getStatus() == 3)
				|| (mOrderDetail.getStatus() == -1)
			){
			// The extra amount is shown only for status 2, 3 or -1 and only when it is nonzero.
			// Its sign picks the label: for example, -5 gives the refund label and 8 gives the
			// pay-more label. Both labels are five characters with the colon, so the colour span
			// again starts at 5.
			if(mOrderDetail.getExtraAmount() == 0){
				viewHolder.layout_ext_amount.setVisibility(View.GONE);
			}else{ 
				
				String title = "再付金额";
				if(mOrderDetail.getExtraAmount() < 0){
					title = "退款金额";
				}
				SpannableString styleExtraAmount = new SpannableString(title+"："+"￥"+NumbericHelper.getDefFormatNumber(Float.valueOf(mOrderDetail.getExtraAmount()))); 
				styleExtraAmount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_age)), 5, styleExtraAmount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				viewHolder.layout_ext_amount.setVisibility(View.VISIBLE);
				viewHolder.tv_extra_amount.setText(styleExtraAmount);
			}
		}else{
			viewHolder.layout_ext_amount.setVisibility(View.GONE);
		}
		viewHolder.tv_real_amount.setVisibility(View.VISIBLE);
		
		SpannableString styleRealPay = new SpannableString("应付金额："+"￥"+NumbericHelper.getDefFormatNumber(Float.valueOf(mOrderDetail.getRealAmount()))); 
		styleRealPay.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_age)), 5, styleRealPay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.tv_real_amount.setText(styleRealPay);
		viewHolder.layout_operation.setOnClickListener(this);
		// Payment rows can come from the order itself or from the movie detail. When both lists
		// are empty, a centred "no payment records" text replaces the left-aligned heading.
		if(mOrderDetail.getPayList().size() > 0 || (movieOrderDetail != null && movieOrderDetail.getPayList().size() > 0)){
			viewHolder.tv_detail_list.setText("订单支付明细");
			viewHolder.tv_detail_list.setGravity(Gravity.LEFT);
		}else{
			viewHolder.tv_detail_list.setGravity(Gravity.CENTER_HORIZONTAL);
			viewHolder.tv_detail_list.setText("订单暂无支付明细");
		}
		
		//type：0=邀约，1=需求
		if(mOrderDetail.getType() == 0){
			// Only order types 0 and 1 label the button. For any other type it is hidden, and
			// onClick does nothing for those types.
			viewHolder.btn_select.setText(getResources().getString(R.string.order_detail_publish));//查看邀约
		}else if(mOrderDetail.getType() == 1){
			viewHolder.btn_select.setText(getResources().getString(R.string.order_detail_cust));//查看需求
		}else{//其它
			viewHolder.btn_select.setVisibility(View.GONE);
		}
		if(type == 0 || type == 1){
			// Types 0 and 1 list payments from mOrderDetail, and types 2 and 3 from
			// movieOrderDetail. Type 4 also reveals and fills the movie section and lists
			// movieOrderDetail's payments.
			adapter.refreshToList(mOrderDetail.getPayList());
		}else if(type == 2 || type == 3){
			adapter.refreshToList(movieOrderDetail.getPayList());
		}if(type == 4){
			viewHolder.movie_layout.setVisibility(View.VISIBLE);
			viewHolder.movie_name.setText(movie.getMovieName());
			viewHolder.room_name.setText(movie.getRoomName());
			viewHolder.start_time.setText(DateHelper.toString(movie.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
			adapter.refreshToList(movieOrderDetail.getPayList());
		}
	}
	
	@Override
	public void onClick(View v) {
		// Routes by view id: btn_select opens the linked invite or request, layout_qcode shows the
		// QR popup, and layout_operation acts on the order status.
		if(v.getId() == R.id.btn_select){
			if(mOrderDetail.getType() == 0){
				//查看邀约
				GoActivityHelper.goToInviteDetailsActivity(this, mOrderDetail.getObjectId());
			}else if(mOrderDetail.getType() == 1){
				//查看需求
				GoActivityHelper.goToCustInviteDetailsActivity(this, mOrderDetail.getObjectId());
			}
		}else if(R.id.layout_qcode == v.getId()){
			showQCodeWindow(mOrderDetail.getExchangeCode());
		}else if(R.id.layout_operation == v.getId()){
			// For status 0, order type 4 goes to the member card pay screen and other types go to
			// the general pay screen with the prepay amount. The orderId and title are read from
			// the launching intent's extras.
			if(mOrderDetail.getStatus() == 0){//跳转支付页
				if(mOrderDetail.getType() == 4){ 
					startActivity(new Intent(this, MemberCardPayActivity.class)
					.putExtra("orderId", getIntent().getIntExtra("orderId", 0))
					.putExtra("content", "")
					.putExtra("from", "OrderDetailActivity"));
				}else{
					startPayActivity(getIntent().getIntExtra("orderId", 0),getIntent().getStringExtra("orderTitle"),
						mOrderDetail.getPrePayAmount(),//预支付金额
						"");
				}
			}
			else if(mOrderDetail.getStatus() == 2){//确认付款
				showDialog(mOrderDetail);
			}else if(mOrderDetail.getStatus() == 1){//取消订单
				showCancelOrderDialog(mOrderDetail);
			}
			
		}
	}
	
	/**
	 * EventBus calls this method on the main thread because of its name. Finishing here closes the
	 * detail screen once a payment is reported as done.
	 */
	public void onEventMainThread(EventOrderPayOk eventOrderPayOk) { 
		finish();
	}

	/**
	 * The message contains the order title and the prepay amount. Either dialog button dismisses
	 * the dialog, but only btn_sure starts CancelOrderTask.
	 */
	private void showCancelOrderDialog(final OrderDetail order){
		String title = "订单取消“"+order.getOrderTitle()+"”同时取消，预付款￥"+NumbericHelper.getDefFormatNumber(order.getPrePayAmount())+"原路退回。";
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示", title, new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				sureMainDialog.dismiss();
				if(v.getId()==R.id.btn_sure){
					new CancelOrderTask().execute(order.getOrderId());
				}
			}
		}); 
	}
	//点击确认支付->需要额外支付:extraAmount>0  可以支付操作
	//--									extraAmount<0  接口中处理了
	//--									extraAmount=0  接口中处理了
	private void showDialog(final Order order){
		// The sign of the extra amount decides the path. For 12.5, the message asks the user to
		// pay 12.5 more, and confirming opens the pay screen for 12.5. For -3, the message shows
		// the real amount going to the merchant and 3 refunded, and ConfirmOrderTask receives 3.
		// For 0, the prepay message stays and ConfirmOrderTask receives 0.
		final float extraAmount = order.getExtraAmount();
		String title = "确认付款后，预付款￥"+NumbericHelper.getDefFormatNumber(order.getPrePayAmount())+"会打到商家账号";
		boolean isPay = false;
		if(extraAmount > 0){
			title = "你还需要付款￥"+NumbericHelper.getDefFormatNumber(extraAmount)+"是否马上支付。";
			isPay = true;
		}else if(extraAmount < 0){
			title = "确认付款后，预付款￥"+NumbericHelper.getDefFormatNumber(order.getRealAmount())+"会打到商家账号,同时￥"+NumbericHelper.getDefFormatNumber(Math.abs(extraAmount))+"原路退回。";
		}
		final boolean myPay = isPay;
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示", title, new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				sureMainDialog.dismiss();
				if(v.getId()==R.id.btn_sure){
					if(myPay){
						startPayActivity(order.getOrderId(), order.getOrderTitle() , extraAmount,"");
					}else{
						new ConfirmOrderTask(order.getOrderId(),Math.abs(extraAmount)).execute();
					}
				}
			}
		});
		
	}

	/**
	 * Wraps headView. The constructor binds all annotated fields through ButterKnife, so init can
	 * use btn_select straight after creating the holder.
	 */
	public final class ViewHolder   
	{    
	    @Bind(R.id.tv_order_no)
		TextView tv_order_no;
	    @Bind(R.id.tv_prepay)
		TextView tv_prepay;
	    @Bind(R.id.tv_real_amount)
		TextView tv_real_amount ;
	    @Bind(R.id.tv_pay_time)
		TextView tv_pay_time;
	    
	    @Bind(R.id.tv_operation)
		TextView tv_operation;
	    
	    @Bind(R.id.tv_invite_title)
		TextView tv_invite_title;
	    
	    @Bind(R.id.tv_order_status)
		TextView tv_order_status;
	    
	    @Bind(R.id.tv_extra_amount)
		TextView tv_extra_amount;
	    
	    @Bind(R.id.tv_ex_code)
		TextView tv_ex_code;
	    
	    @Bind(R.id.movie_name)
		TextView movie_name;
	    
	    @Bind(R.id.room_name)
		TextView room_name;
	    
	    @Bind(R.id.start_time)
		TextView start_time;
	    
	    @Bind(R.id.layout_operation)
		LinearLayout layout_operation ;
	    
	    @Bind(R.id.layout_ext_amount)
		LinearLayout layout_ext_amount ;
	    
	    @Bind(R.id.layout_qcode)
		FrameLayout layout_qcode ;
	    
	    @Bind(R.id.iv_qcode)
		ImageView iv_qcode ;
	    
	    @Bind(R.id.btn_select)
		Button btn_select;
	    
	    @Bind(R.id.tv_detail_list)
		TextView tv_detail_list;
	    
	    @Bind(R.id.movie_layout)
	    LinearLayout movie_layout;

	    public ViewHolder(View view){
	    	ButterKnife.bind(this,view);
	      }
	}
	
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
	
		@Override
		protected ResponseResult doInBackground(Void... params) {
			
			ResponseResult result = new ResponseResult();
			
			// A type outside 0 to 4 skips both requests and returns the freshly built
			// ResponseResult unchanged.
			if(type == 0 || type == 1){
				result = DataAccessManager.getInstance().getPayOrderDetail(mOrderId);
			}else if(type == 2 || type == 3 || type ==4){
				result = DataAccessManager.getInstance().queryStgPayOrderDetail(mOrderId);
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Stops the refresh spinner whether the load succeeded or failed.
			swipeLayout.setRefreshing(false);
			if(result.issuccess()){
				// Every type other than 0 and 1 expects a MovieOrderDetail, which supplies the
				// order, the movie and the payment list.
				if(type == 0 || type == 1){
					mOrderDetail = (OrderDetail) result.getObj();
				}else{
					movieOrderDetail = (MovieOrderDetail)result.getObj();
					mOrderDetail = movieOrderDetail.getOrder();
					movie = movieOrderDetail.getMovie();
				}
				
				setDetailInfo();
			}else{
				Utils.showShortToast(result.getMsg());
			} 
		}

	}
	 
	 /**
	  * Takes the order id as its only parameter. On success it sets RESULT_OK so the caller can
	  * react, then reloads the detail.
	  */
	 private class CancelOrderTask extends AsyncTask<Integer, Void, ResponseResult> {
			 
			@Override
			protected ResponseResult doInBackground(Integer...params) {
				ResponseResult result = DataAccessManager.getInstance().cancelPayOrder(params[0]);  
				return result;  
				
			}
			@Override
			protected void onPreExecute() {
				setLoadingTips();
			}
		
			@Override
			protected void onPostExecute(ResponseResult result) {
				hideLoadingTips();
				Utils.showShortToast(result.getMsg());
				if(result.issuccess()){
					setResult(Activity.RESULT_OK);
					onRefresh();
				}
			}

	 }
	
	/**
	 * amount is the absolute extra amount passed in from showDialog's confirm branch.
	 */
	private class ConfirmOrderTask extends AsyncTask<Integer, Void, ResponseResult> { 
		private Integer orderId; 
		private float amount;
		
		public ConfirmOrderTask(Integer orderId,float amount)
		{
			this.orderId = orderId;
			this.amount = amount;
		}
		
		@Override
		protected ResponseResult doInBackground(Integer...params) {
			ResponseResult result = DataAccessManager.getInstance().confirmPayOrder(orderId,amount);  
			return result;  
			
		}
		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}
	
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			
			if(result.issuccess()){
				// A status of 0 in the result object means the confirmation went through. Any
				// other value shows a failure toast, but the screen still reloads because the
				// response itself succeeded.
				Integer status = (Integer)result.getObj();
				if(status == 0){
					setResult(Activity.RESULT_OK);
					Utils.showShortToast(result.getMsg());
					
				}else{
					Utils.showShortToast("确认付款失败.");
				}
				onRefresh();
			}else{
				Utils.showShortToast(result.getMsg());
			}
		}

 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1002 with RESULT_OK passes success on to this screen's caller and reloads
		// the detail.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
				setResult(Activity.RESULT_OK);
				onRefresh();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Packs the order id, title, amount and short description into an InvitePay for the pay
	 * screen.
	 */
	private void startPayActivity(int orderId,String orderTitle,float orderAmount,String orderAbstract) {
		InvitePay payInfo = new InvitePay();
		payInfo.setOrderId(orderId);
		payInfo.setTitle(orderTitle);
		payInfo.setPrice(orderAmount);
		payInfo.setShortDesc(orderAbstract);

		GoActivityHelper.goToPayActivity(this, payInfo);
		
	}
	
	public void showQCodeWindow(String code) {
		View view = getLayoutInflater().inflate(R.layout.popup_order_qcode, null);
		
		// The last argument makes the popup focusable. Together with outside touch and a non-null
		// background drawable, this lets a tap outside the popup dismiss it.
		popup_code = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup_code.setTouchable(true);
		popup_code.setOutsideTouchable(true);
		popup_code.setBackgroundDrawable(new BitmapDrawable());
		// 动画效果
		popup_code.setAnimationStyle(R.style.filter_anim_style);
		popup_code.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		//生成二维码
		ImageView iv_code = (ImageView) view.findViewById(R.id.iv_code);
		// The QR bitmap is 200 dp wide, converted to pixels for the current screen density, and
		// drawn in black.
		Bitmap bm = QRCodeUtil.createQRCode(code, Utils.dip2px(this, 200f), Color.BLACK);
		iv_code.setImageBitmap(bm);
		//设置Popupwindow显示位置（居中）
		popup_code.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
	}
}
