/*
 * Builds the list rows for orders, one row per Order taken from the AdapterBase item list.
 * getExView inflates item_order once per recycled view and keeps a ButterKnife-bound ViewHolder in
 * the view's tag. It then writes the order number, time, title, status and the red-highlighted
 * amounts into it. The order status picks the action label and whether the extra-amount line
 * shows. The QR-code area and the action area both get the row position as their tag and share the
 * one click listener passed to the constructor. The Context must be an OrderActivity, because the
 * paid-amount line asks it for getFromType.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.OrderActivity;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.vo.Order;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class OrderAdapter extends AdapterBase<Order> {

	private DisplayImageOptions options;

	private DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	private View.OnClickListener mOnClickListener;

	/**
	 * The listener is not called here. It is attached to both clickable areas of every row and
	 * tells rows apart only by their position tags.
	 */
	public OrderAdapter(Context context, View.OnClickListener listener) {
		super(context);
		options = initOptions();
		this.mOnClickListener = listener;
	}

	@Override
	protected android.view.View getExView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled convertView already carries its holder in its tag, so inflation and binding
		// run only for new rows. Because rows are reused, every visibility and text below is set
		// on each call rather than left from an earlier order.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Order order = getMyItem(position);

		holder.tv_order_no.setText("订  单  号：" + order.getOrderNo());
		holder.tv_pay_time.setText("下单时间："
				+ DateHelper.toString(order.getCreateTime(),
						"yyyy-MM-dd HH:mm:ss"));
		// The label before the amount is five characters long, so index 5 is the yuan sign. For
		// example, "订单金额：￥12.00" is 11 characters long and the red span covers characters 5 to 11,
		// which is the sign and the number. The extra-amount and paid-amount lines below rely on
		// the same five-character label length.
		SpannableString style = new SpannableString("订单金额：￥"
				+ NumbericHelper.getDefFormatNumber(order.getPrePayAmount()));
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
				R.color.red_age)), 5, style.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.tv_prepay.setText(style);
		holder.tv_invite_title.setText("订单主题：" + order.getOrderTitle());

		holder.tv_order_status.setText(order.getStatusName());

		// Status 0 shows a pay action and status 2 a confirm-payment action. Status 1 shows a
		// cancel action only when deleteFlag is 1. Every other case hides the action area.
		if (order.getStatus() == 0) {
			holder.tv_operation.setText("支付订单");
			holder.layout_operation.setVisibility(View.VISIBLE);
		} else if (order.getStatus() == 2) {
			holder.layout_operation.setVisibility(View.VISIBLE);
			holder.tv_operation.setText("确认付款");
		} else if (order.getStatus() == 1
				&& order.getDeleteFlag() == 1) {
			holder.layout_operation.setVisibility(View.VISIBLE);
			holder.tv_operation.setText("取消订单");
		} else {
			// INVISIBLE rather than GONE keeps the action area's space, so the row's layout stays
			// the same whether or not it has an action.
			holder.layout_operation.setVisibility(View.INVISIBLE);
		}
		// 设置交易码
		if (StringHelper.isEmpty(order.getExchangeCode())) {
			holder.tv_ex_code.setVisibility(View.GONE);
			holder.layout_qcode.setVisibility(View.GONE);
		} else {
			holder.tv_ex_code.setVisibility(View.VISIBLE);
			holder.tv_ex_code.setText("交  易  码："
					+ (order.getExchangeCode()));
			holder.layout_qcode.setVisibility(View.VISIBLE);
		}
		// The position tag lets the shared click listener tell which order's QR area was tapped.
		// The listener is attached even when the area is GONE.
		holder.layout_qcode.setTag(position);
		holder.layout_qcode.setOnClickListener(mOnClickListener);

		// The extra amount appears only for statuses 2, 3 and -1, and only when it is nonzero. A
		// negative amount switches the label from the pay-more wording to the refund wording. Both
		// labels are four characters, so the red span still starts at index 5.
		if (order.getStatus() == 2
				|| order.getStatus() == 3
				|| order.getStatus() == -1) {
			if (order.getExtraAmount() == 0) {
				holder.layout_ext_amount.setVisibility(View.GONE);
			} else {
				String subTitle="再付金额";
				if(order.getExtraAmount()<0){
					subTitle="退款金额";
				}
				SpannableString styles = new SpannableString(subTitle+"：￥"
						+ NumbericHelper
								.getDefFormatNumber(order.getExtraAmount()));
				styles.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.red_age)), 5, styles.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.layout_ext_amount.setVisibility(View.VISIBLE);
				holder.tv_extra_amount.setText(styles);
			}
		} else {
			holder.layout_ext_amount.setVisibility(View.GONE);
		}
		holder.tv_real_amount.setVisibility(View.VISIBLE);
		SpannableString str;
		// Casting mContext means this adapter works only inside OrderActivity. A fromType of 0
		// shows realAmount, and any other value shows payAmount, under the same label.
		if (((OrderActivity) mContext).getFromType() == 0) {
			str = new SpannableString("消费金额：￥"
					+ NumbericHelper.getDefFormatNumber(order.getRealAmount()));
		} else {
			str = new SpannableString("消费金额：￥"
					+ NumbericHelper.getDefFormatNumber(order.getPayAmount()));
		}
		str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
				R.color.red_age)), 5, str.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.tv_real_amount.setText(str);

		holder.layout_operation.setTag(position);
		holder.layout_operation.setOnClickListener(mOnClickListener);
		return convertView;
	}

	public final class ViewHolder {

		@Bind(R.id.tv_order_no) // 订单号
		TextView tv_order_no;
		@Bind(R.id.tv_prepay) // 定金金额
		TextView tv_prepay;
		@Bind(R.id.tv_real_amount) // 实付金额
		TextView tv_real_amount;
		@Bind(R.id.tv_pay_time) // 下单时间
		TextView tv_pay_time;
		@Bind(R.id.tv_operation) // 操作(支付，取消)
		TextView tv_operation;
		@Bind(R.id.tv_invite_title) // 订单主题
		TextView tv_invite_title;
		@Bind(R.id.tv_order_status) // 订单状态
		TextView tv_order_status;
		@Bind(R.id.tv_extra_amount) // 尾款
		TextView tv_extra_amount;
		@Bind(R.id.tv_ex_code) // 交易码
		TextView tv_ex_code;

		@Bind(R.id.layout_operation) // 操作布局
		LinearLayout layout_operation;
		@Bind(R.id.layout_ext_amount) // 尾款布局
		LinearLayout layout_ext_amount;

		@Bind(R.id.layout_qcode) // 二维码布局
		FrameLayout layout_qcode;
		@Bind(R.id.iv_qcode) // 二维码
		ImageView iv_qcode;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
