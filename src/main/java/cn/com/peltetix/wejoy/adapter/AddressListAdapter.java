/*
 * Lists NearByPeople as rows with an avatar and a name; tapping the avatar opens that person's
 * profile. getExView inflates or reuses a row, sets the name, loads the head image, and installs a
 * new click listener each time the row is shown.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.NearByPeople;

public class AddressListAdapter extends AdapterBase<NearByPeople> {

	public AddressListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_address, null);
			holder = new ViewHolder(convertView);
			// The default head is set only when the row is first inflated; later binds rely on the
			// image loader replacing it.
			holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NearByPeople vo = getMyItem(position);
		holder.tv_name.setText(vo.getFullname());
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
		// A new listener per bind captures this call's item, so a recycled row opens the profile
		// of the person it now shows.
		holder.iv_face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoActivityHelper.goUserInfoActivity((Activity)mContext, vo.getUserId(), vo.getFullname());
			}
		});
		
		return convertView;
	}

	public final class ViewHolder {

		@Bind(R.id.iv_face) CircleImageView iv_face;

		@Bind(R.id.tv_name) TextView tv_name;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
