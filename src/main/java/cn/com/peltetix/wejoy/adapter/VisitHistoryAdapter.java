/*
 * Shows the list of visitors, with each row carrying the visitor's head image, name, age and
 * gender badge and the visit date. A plain ViewHolder is filled with findViewById once per
 * inflated row and kept in the row's tag. getExView then rebinds those same views from the
 * VisitHistory at that position.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.VisitHistory;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

/**
 * 访问历史
 * 
 */
public class VisitHistoryAdapter extends AdapterBase<VisitHistory> {

	public VisitHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// The lookups and the enter arrow bitmap run only when a new row is inflated; recycled
		// rows keep both.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_visit_history, null);
            holder.layout_bg =(RelativeLayout) view.findViewById(R.id.layout_bg);
            holder.iv_pic =(CircleImageView) view.findViewById(R.id.iv_pic);
            holder.tv_user_age = (GenderAgeWidget)view.findViewById(R.id.tv_user_age);
            holder.enter =(ImageView) view.findViewById(R.id.enter);
            holder.tv_name =(TextView) view.findViewById(R.id.tv_name);
            holder.tv_time =(TextView) view.findViewById(R.id.tv_time);
            holder.iv_level =(ImageView) view.findViewById(R.id.iv_level);
            holder.tv_charisma =(CharismaWidget) view.findViewById(R.id.tv_charisma);
            // The arrow is the same on every row, so it is set once per inflated row through
            // PicUtill with the adapter's caches.
            holder.enter.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.enter));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		VisitHistory vo = getMyItem(position);
		holder.tv_user_age.setAge(vo.getAge());
		holder.tv_user_age.setGender(vo.getGender());
        ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_pic);
        holder.tv_name.setText(vo.getFullname());
 		// The access time is shown as a year-month-day date without the time of day.
 		holder.tv_time.setText(DateHelper.toString(vo.getAccessTime(), "yyyy-MM-dd"));
		return view;
	}

	/**
	 * Each field matches the layout id it is looked up with in getExView.
	 */
	public final class ViewHolder {
		RelativeLayout layout_bg;
		CircleImageView iv_pic;
		ImageView enter,iv_level;
		GenderAgeWidget tv_user_age;
		TextView tv_name,tv_time;
		CharismaWidget tv_charisma;
	}
}
