/*
 * Renders InviteUsers entries as list rows, using one item_invite_visit layout per row. getExView
 * inflates a row only when no recycled view is passed in. It stores the bound ViewHolder in the
 * view's tag and reads it back from that tag on reuse, so each row view is bound once and then
 * refilled for each position. Each fill copies these values from the item into the holder's views:
 * the face image, age with gender, distance, access time, name, short description and a grade
 * icon.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.InviteUsers;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class InviteVisitAdapter extends AdapterBase<InviteUsers>{

	private int istatus;
	private boolean isUser;
	private Activity mActivity;
	
	public InviteVisitAdapter(Context context) {
		super(context);
		// The cast throws ClassCastException unless the adapter is constructed with an Activity
		// context.
		mActivity = (Activity)context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getExView(int i, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			view = inflater.inflate(R.layout.item_invite_visit, null);
			holder = new  ViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}

		final InviteUsers vo = getMyItem(i);
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
		// Set on every fill, recycled rows included, so each fill leaves tv_join hidden whatever
		// the row showed before.
		holder.tv_join.setVisibility(View.GONE);
		holder.tv_user_age.setValue(vo.getAge(), vo.getGender());
		holder.tv_location.setText(vo.getDistance());
		holder.tv_time.setText(vo.getShowAccessTime());
		holder.tv_name.setText(vo.getFullname());
		holder.tv_status.setText(vo.getShortDesc());
		
		// Utils.getUserGradeImage maps the user's grade, and PicUtill.setImage turns that result
		// into the bitmap, together with the base adapter's caches.
		holder.iv_level.setImageBitmap(PicUtill.setImage(mContext,caches,Utils.getUserGradeImage(vo
				.getUserGrade())));
		
		return view;
	}
	
	public final class ViewHolder {
		
		@Bind(R.id.btn_join) Button btn_join;
		@Bind(R.id.iv_face) CircleImageView iv_face;
		@Bind(R.id.tv_user_age) GenderAgeWidget tv_user_age;
		@Bind(R.id.tv_location) TextView tv_location;
		@Bind(R.id.tv_name) TextView tv_name;
		@Bind(R.id.tv_status) TextView tv_status;
		@Bind(R.id.tv_time) TextView tv_time;
		@Bind(R.id.tv_join) TextView tv_join;
		@Bind(R.id.iv_level) ImageView iv_level;
		@Bind(R.id.tv_charisma) CharismaWidget tv_charisma;
		
		public ViewHolder(View v)
		{
			ButterKnife.bind(this, v);
		}
	}
}
