/*
 * Shows the user's or the unit's orders in a paged list and lets each order be paid, confirmed,
 * cancelled or deleted. onCreate reads the "type" extra into fromType, wires views and listeners,
 * then runs GetListTask, which picks the query by fromType and either replaces or appends adapter
 * rows while mPageNum records the last page loaded. Row buttons carry their row position as a view
 * tag, and onClick branches on order status to open payment or a confirm or cancel dialog. A long
 * press stores the row in pos_selected and order_selected before the context menu reads them. Each
 * server task reloads page one on success.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.OrderAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.QRCodeUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.InvitePay;
import cn.com.peltetix.wejoy.vo.Order;

import de.greenrobot.event.EventBus;

/**
 * 
 * @类名 : OrderActivity
 * @注释 : 我的订单
 */
public class OrderActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * A RESULT_OK returned under this request code reloads the list from page one.
	 */
	public static final int REQUEST_CODE_DETAIL_ORDER = 1000;
	private OrderAdapter adapter;
	private XListView listview;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * GetListTask queries user orders for 0 and queryUserStgOrder for 1; any other value sends no
	 * request.
	 */
	private int fromType;// 单位还是用户 0：用户1：单位
	/**
	 * Page number last reported by the server; a load-more request asks for this plus one.
	 */
	private int mPageNum = 1;
	
	/**
	 * onCreateContextMenu reads this field, so onItemLongClick must store the position before the
	 * menu is built.
	 */
	private int pos_selected;
	private Order order_selected;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order);
		initActionBar("我的订单");
		// Registered here and unregistered in onDestroy, so onEventMainThread can close the screen
		// only while it exists.
		EventBus.getDefault().register(this);
		
		fromType = getIntent().getIntExtra("type", 0);

		findViews();
		init();
		setListener();

		setLoadingTips();
		// The first load uses refresh=true, so it requests page 1 and replaces any rows.
		getData(true);
	}
	
	/**
	 * EventBus calls this on the main thread when an EventOrderPayOk is posted, and the list
	 * closes after a payment completes.
	 */
	public void onEventMainThread (EventOrderPayOk eventOrderPayOk) {
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public int getFromType() {
		return fromType;
	}

	/**
	 * 获取列表
	 * 
	 * @param refresh
	 */
	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	private void init() {
		adapter = new OrderAdapter(this,this);
		listview.setAdapter(adapter);
	}

	private void findViews() {
		listview = (XListView) findViewById(R.id.listview);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		// 进度圈颜色
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	private void setListener() {
		// Both pull gestures start disabled; GetListTask turns load-more on only when the server
		// reports another page, and refresh comes from the SwipeRefreshLayout.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		// With the menu registered, a long press whose handler returns false goes on to open the
		// context menu.
		registerForContextMenu(listview);
	}
	
	/**
	 * 下拉刷新和加载的监听
	 */
	@Override
	public void onLoadMore() {
		getData(false);
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_qcode: {
			// The tag must hold the row position as an Integer; the order found there supplies the
			// exchange code drawn as a QR image.
			Integer p = (Integer) v.getTag();
			Order order = adapter.getMyItem(p);
			showQCodeWindow(order.getExchangeCode());
			break;
		}

		case R.id.layout_operation: {
			Integer position = (Integer) v.getTag();
			Order order = adapter.getMyItem(position);
			// 进入支付页面

			if (order.getStatus() == 0) { // 0未支付，
				if (order.getType() == 4) {
					// 会员卡支付
					startActivity(new Intent(this,
							MemberCardPayActivity.class).putExtra("orderId",
							order.getOrderId()).putExtra("content", "")
							.putExtra("from", "OrderActivity"));
				} else {
					// 普通支付
					startPayActivity(order.getOrderId(),
							order.getOrderTitle(), order.getPrePayAmount(), "");
				}
			} else if (order.getStatus() == 2) { // 1待通知,2待确定金额，
				showDialog(order);
			} else if (order.getStatus() == 1) {
				showCancelOrderDialog(order);
			}
			break;
		}
		default:
			break;
		}
	}

	private PopupWindow popup_code;

	/**
	 * 显示二维码
	 */
	public void showQCodeWindow(String code) {

		View codeView = getLayoutInflater().inflate(
				R.layout.popup_order_qcode, null);
		// Passing true makes the popup focusable; with setOutsideTouchable and a background
		// drawable, a tap outside dismisses it, which older Android versions allow only when a
		// background is set.
		popup_code = new PopupWindow(codeView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popup_code.setTouchable(true);
		popup_code.setOutsideTouchable(true);
		popup_code.setBackgroundDrawable(new BitmapDrawable());
		popup_code.setAnimationStyle(R.style.filter_anim_style);
		popup_code.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		ImageView iv_code = (ImageView) codeView.findViewById(R.id.iv_code);

		// The QR bitmap is 200 dp square, converted to pixels for this screen, drawn in black.
		Bitmap bm = QRCodeUtil
				.createQRCode(code, Utils.dip2px(this, 200), Color.BLACK);
		iv_code.setImageBitmap(bm);

		popup_code.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
	}
	
	// 长按列表——上下文菜单>>start
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Uses the row saved by the last long press; only orders with deleteFlag 1 get the delete
		// entry, otherwise the menu stays empty.
		Order u = adapter.getSub1Item(pos_selected);
		if (u.getDeleteFlag()==1) {
			menu.setHeaderTitle(u.getOrderTitle());
			getMenuInflater().inflate(R.menu.context_message, menu);
			menu.findItem(R.id.context_menu1).setTitle("删除订单");
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		pos_selected = position;
		order_selected = adapter.getSub1Item(position);
		// Returning false leaves the long press unconsumed so the registered context menu still
		// opens.
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The delete entry is reported as handled; any other item is left to the superclass.
		boolean flag = true;
		if(item.getItemId()==R.id.context_menu1){
			showDialogDeleteOrder();
		}else{
			flag = super.onContextItemSelected(item);
		}
		return flag;
	}
	
	//删除订单确认对话框
	private Dialog sureMainDialog;
	private void showDialogDeleteOrder() {
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
				"是否取删除当前订单信息?", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Either button closes the dialog; only btn_sure sends the delete for
						// order_selected, the order saved at the long press.
						sureMainDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							//到服务器删除订单，
							new DeleteOrderTask().execute(order_selected.getOrderId());
						}
					}
				});
	}
	
	//// 长按列表——上下文菜单<<end
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// RESULT_OK from request 1002 or from the detail screen reloads from page one; other
		// results are ignored.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			getData(true);
		} else if (requestCode == REQUEST_CODE_DETAIL_ORDER && resultCode == RESULT_OK) {
			getData(true);
		}
	}
	/**
	 * 显示取消订单的对话框
	 * 
	 * @param order
	 */
	private void showCancelOrderDialog(final Order order) {
		// The message quotes the prepay amount, formatted by NumbericHelper, as the sum refunded.
		String title = "订单取消约会同时取消，预付款￥"
				+ NumbericHelper.getDefFormatNumber(order.getPrePayAmount())
				+ "原路退回。";

		sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
				title, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							// 到服务器取消订单，
							new CancelOrderTask().execute(order.getOrderId());
						}
					}
				});
	}

	private void showDialog(final Order order) {
		// The sign picks the flow: 30 shows "pay ¥30" and opens the pay screen for 30; -20 shows
		// realAmount going to the merchant and 20 refunded, then sends ConfirmOrderTask with 20; 0
		// keeps the default text and confirms with 0.
		final float extraAmount = order.getExtraAmount();// 差额
		// extraAmount大于0，说明你还需要付钱，如果小于0则说明退款。
		String title = "确认付款后，预付款￥"
				+ NumbericHelper.getDefFormatNumber(order.getPrePayAmount())
				+ "会打到商家账号";

		// Declared final and assigned on every branch so the anonymous listener below can read it.
		final boolean myPay;//是否自己支付
		if (extraAmount > 0) {
			title = "你还需要付款￥" +  NumbericHelper.getDefFormatNumber(extraAmount) + "是否马上支付。";
			myPay = true;
		}else if (extraAmount < 0) {
			title = "确认付款后，预付款￥"
					+ NumbericHelper.getDefFormatNumber(order.getRealAmount())
					+ "会打到商家账号,同时￥"
					+ NumbericHelper.getDefFormatNumber(Math.abs(extraAmount)) + "原路退回。";
			myPay = false;
		}else{
			myPay = false;
		}

		sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
				title, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							
							// Only btn_sure acts: a positive difference goes to payment for that
							// amount, otherwise the server confirms with the absolute difference.
							if (myPay) {
								// 进入支付页面
								startPayActivity(order.getOrderId(),
										order.getOrderTitle(), extraAmount, "");
							}else{
								// 到服务器确认付款，
								new ConfirmOrderTask(order.getOrderId(),Math.abs(extraAmount)).execute();
							}
						}
					}
				});
		
	}

	private void startPayActivity(int orderId, String title, float amount,
			String shortDesc) {
		InvitePay iPay = new InvitePay();
		iPay.setOrderId(orderId);
		iPay.setTitle(title);
		iPay.setPrice(amount);
		iPay.setShortDesc(shortDesc);
		// The InvitePay carries order id, title, amount and short description to the pay screen.
		GoActivityHelper.goToPayActivity(OrderActivity.this, iPay);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Order order = adapter.getSub1Item(position);
		Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
		intent.putExtra("orderId", order.getOrderId());
		intent.putExtra("type", order.getType());
		intent.putExtra("orderTitle", order.getOrderTitle());
		// Opened for a result so a RESULT_OK from the detail screen reloads the list.
		startActivityForResult(intent, REQUEST_CODE_DETAIL_ORDER);
		overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
	}

	/**
	 * 
	 * @类名 : GetListTask
	 * @注释 : 获取列表
	 */
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		/**
		 * Fixed when the task is built, so a load-more uses mPageNum as it stood at that moment.
		 */
		private int pageNo = 1;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// After page 2 has loaded, mPageNum is 2 and load-more asks for page 3.
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			ResponseResult result = null;
			if (fromType == 0) {
				result = DataAccessManager.getInstance().queryUserOrder(
						pageNo);
			} else if (fromType == 1) {
				result = DataAccessManager.getInstance().queryUserStgOrder(
						pageNo);
			} else {
				// An unknown fromType issues no request and hands back an empty ResponseResult.
				result = new ResponseResult();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Both the swipe spinner and the load-more footer stop whatever the outcome, so
			// neither stays visible.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<Order> pages = (PageUtil<Order>) result
						.getObj();

				// The server's page number, not the requested one, becomes the base for the next
				// load-more.
				mPageNum = pages.getPageNo();

				// A refresh or a returned page 1 replaces the rows; any later page is appended.
				if (refresh || pages.getPageNo() == 1) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// A total of zero shows the empty-list tip instead of a blank list.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("没有相关的订单信息...");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the server message is shown in the tip layout and existing rows are
				// kept.
				showTipsLayout(result.getMsg());
			}
		}
	}

	/**
	 * 
	 * @类名 : ConfirmOrderTask
	 * @注释 : 确认订单付款
	 */
	private class ConfirmOrderTask extends
			AsyncTask<Integer, Void, ResponseResult> {
		/**
		 * Order id and amount come through the constructor, so execute() is called without
		 * arguments and params is unused.
		 */
		private Integer orderId ;
		private float amount;
		public ConfirmOrderTask(Integer orderId,float amount) {
			this.orderId = orderId;
			this.amount = amount;
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.confirmPayOrder(orderId, amount);
			return result;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				Integer status = (Integer) result.getObj();
				// Status 0 shows the server message and any other value a failure toast; the list
				// reloads either way once the request itself succeeded.
				if (status == 0) {
					Utils.showShortToast(result.getMsg());
				} else {
					Utils.showShortToast("确认付款失败.");
				}
				getData(true);
			} else {
				Utils.showShortToast(result.getMsg());
			}

		}

	}

	/**
	 * 取消订单请求
	 * 
	 * @类名 : CancelOrderTask
	 */
	private class CancelOrderTask extends
			AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.cancelPayOrder(params[0]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server message is shown whether or not the cancel succeeded; the list reloads
			// only on success.
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				getData(true);
			}
		}
	}
	
	/**
	 * 删除订单
	 * 
	 * @类名 : DeleteOrderTask
	 * @注释 : 删除订单
	 */
	class DeleteOrderTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// Deletes the order id captured when the row was long-pressed.
			ResponseResult result = DataAccessManager.getInstance().deletePayOrder(
					params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// Marks the user fragment for refresh before reloading this list from page one.
				UserStateUtil.getInstace().setRefreshUserFragment();
				onRefresh();
			}
		}
	}
}
