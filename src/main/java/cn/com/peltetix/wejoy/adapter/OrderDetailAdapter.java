/*
 * Renders one row per OrderDetailItem: type name, remark, creation time and a formatted amount.
 * Rows reuse their inflated view and the holder kept in its tag. Types 2 and 3 are shown as
 * points, with the same number repeated in gray as its cash value. Every other type is shown as a
 * plain yuan amount. The amount title text is set on each call so recycled rows switch labels
 * correctly.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.vo.OrderDetailItem;

public class OrderDetailAdapter extends AdapterBase<OrderDetailItem> {

	public OrderDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected android.view.View getExView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_order_detail, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		OrderDetailItem v = getMyItem(position);
		String str_amount = NumbericHelper.getDefFormatNumber(v.getAmount());
		SpannableStringBuilder builder=null;
		// For a points row whose amount formats as "10.00", the text is "10.00 (抵￥10.00)". The
		// gray span runs from index 5, the end of the first number, to the end, so only the
		// bracketed cash value is gray.
		if (v.getType() == 2 || v.getType() == 3) {
			holder.tv_amount_title.setText("积分：");
			builder=new SpannableStringBuilder(str_amount);
			builder.append(" (抵￥"+str_amount+")");
			builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), str_amount.length(),builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			holder.tv_amount_title.setText("金额：");
			builder=new SpannableStringBuilder("￥" + str_amount);
		}

		holder.tv_remark.setText( v.getRemark());
		holder.tv_type.setText(v.getTypeName());
		holder.tv_amount.setText(builder);
		holder.tv_time.setText(DateHelper.toString(v.getCreateTime(),
				"yyyy-MM-dd HH:mm:ss"));

		return convertView;
	}

	public final class ViewHolder {

		@Bind(R.id.tv_amount)//操作额
		TextView tv_amount;
		@Bind(R.id.tv_time)//时间
		TextView tv_time;
		@Bind(R.id.tv_remark)//备注
		TextView tv_remark;
		@Bind(R.id.tv_type)//类型
		TextView tv_type;
		@Bind(R.id.tv_amount_title)//金额 ，积分
		TextView tv_amount_title;

		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
}
