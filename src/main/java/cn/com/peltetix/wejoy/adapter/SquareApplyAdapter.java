/*
 * Lists users who applied. Each row shows an avatar, a name, a gender-and-age badge and a short
 * description. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.SquareApplyList;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

/**
 * 约玩报名列表：报名用户的头像、昵称、性别年龄和签名
 */
public class SquareApplyAdapter extends AdapterBase<SquareApplyList> {

	public SquareApplyAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_invite_visit, null);
			holder = new ViewHolder();
			holder.iv_face = (CircleImageView) view.findViewById(R.id.iv_face);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_user_age = (GenderAgeWidget) view.findViewById(R.id.tv_user_age);
			holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
			// 报名列表不用邀约按钮
			view.findViewById(R.id.btn_join).setVisibility(View.GONE);
			// Hidden only when a row is first inflated. Recycled rows come from this adapter, so
			// they are already hidden.
			view.findViewById(R.id.tv_join).setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SquareApplyList vo = getMyItem(position);
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
		holder.tv_name.setText(vo.getFullname());
		// The badge gets the applicant's age and gender in one call.
		holder.tv_user_age.setValue(vo.getAge(), vo.getGender());
		holder.tv_status.setText(vo.getShortDesc());
		return view;
	}

	public final class ViewHolder {
		CircleImageView iv_face;
		TextView tv_name;
		GenderAgeWidget tv_user_age;
		TextView tv_status;
	}
}
