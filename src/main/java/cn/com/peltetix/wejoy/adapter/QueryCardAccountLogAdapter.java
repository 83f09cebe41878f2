/*
 * Turns a list of QueryCardAccount entries into list rows showing amount, remark and creation
 * time. Recycled rows are reused through a ViewHolder stored as the row view's tag.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.vo.QueryCardAccount;

public class QueryCardAccountLogAdapter extends AdapterBase<QueryCardAccount> {

	/**
	 * Holds whichever holder getExView used last; it is overwritten on every call.
	 */
	private ViewHolder viewHolder;

	public QueryCardAccountLogAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		QueryCardAccount msg = getMyItem(position);
		// A row is inflated and tagged only when nothing is recycled; otherwise the tag is cast
		// back, so every row this adapter hands out must carry a ViewHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_query_card_account, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The + "" step turns the amount into a String, so setText prints it rather than treating
		// an int argument as a resource id.
		viewHolder.tvAccount.setText(msg.getAmount() + "");
		viewHolder.tvDirection.setText(msg.getRemark());
		// The time is shown on a 24-hour clock, to the second.
		viewHolder.tvTime.setText(DateHelper.toString(msg.getCreateTime(),
				"yyyy-MM-dd HH:mm:ss"));
		return convertView;
	}

	public class ViewHolder {

		@Bind(R.id.tvTime)
		public TextView tvTime;

		@Bind(R.id.tvDirection)
		public TextView tvDirection;

		@Bind(R.id.tvAccount)
		public TextView tvAccount;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
