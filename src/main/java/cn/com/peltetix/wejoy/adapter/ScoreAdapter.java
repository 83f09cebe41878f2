/*
 * Turns each Score in the adapter's list into one row view. getExView reuses a recycled row when
 * it gets one; otherwise it inflates a new row and ties a ViewHolder to it through the view tag.
 * It then fills in the remark, the type label, the formatted score and the creation time.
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
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.vo.Score;

public class ScoreAdapter extends AdapterBase<Score> {

	public ScoreAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row needs a holder, because a recycled row already carries one in its tag
		// from the setTag call below.
		if (view == null) {
			view = inflater.inflate(R.layout.item_list_score, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Score v = this.getMyItem(position);
		holder.tv_remark.setText(v.getRemark());
		// Type 1 shows the general-points label, and every other value shows the
		// registration-points label.
		if(v.getType() == 1) {
			holder.tv_type.setText("通用积分");
		} else {
			holder.tv_type.setText("注册积分");
		}
		holder.tv_score.setText(NumbericHelper.getDefFormatNumber(v.getScore()));
		holder.tv_time.setText(DateHelper.toString(v.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		
		return view;
	}
	
	public final class ViewHolder {
		@Bind(R.id.tv_score) TextView tv_score;
		@Bind(R.id.tv_time) TextView tv_time;
		@Bind(R.id.tv_remark) TextView tv_remark;
		@Bind(R.id.tv_type) TextView tv_type;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
