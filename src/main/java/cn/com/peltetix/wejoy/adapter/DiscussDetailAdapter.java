/*
 * Renders group members as cells of a GridViewNotScroll, showing each member's face image and
 * nickname. A trailing placeholder entry is shown instead as an add-photo cell in place of both.
 * The grid passed in is checked on each call: while its onMeasure flag is set, the cell is
 * returned without its content being filled.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

public class DiscussDetailAdapter extends AdapterBase<GroupDetailsBean.GroupDetailsMember>{
	private Context context;
	/**
	 * Holds the item of the most recently filled cell; it is only read inside getExView.
	 */
	private GroupDetailsBean.GroupDetailsMember member;
	private GridViewNotScroll grid;

	public DiscussDetailAdapter(Context context,GridViewNotScroll grid) {
		super(context);
		this.context = context;
        this.grid = grid;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_discuss_detail,
                    null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // Content is skipped while the grid reports it is measuring, so measuring passes set no
        // images, text or visibility.
        if (!grid.onMeasure) {
            member = getMyItem(position);
            // The placeholder is recognised only at the last position and only when its id is -1.
            // An id of -1 at any other position is shown as an ordinary member.
            if (position == getCount() - 1 && getMyItem(position).getId()==-1) {
                viewHolder.face.setVisibility(View.GONE);
                viewHolder.name.setVisibility(View.GONE);
                viewHolder.add_photo.setVisibility(View.VISIBLE);
            }else{
                viewHolder.face.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().displayImage(member.getFaceImageUrl(),
                        viewHolder.face);
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.name.setText(member.getNickName());
                viewHolder.add_photo.setVisibility(View.GONE);
            }
        }

		return convertView;
	}

	final class ViewHolder {
        @Bind(R.id.face)
        ImageView face;
        @Bind(R.id.add_photo)
        ImageView add_photo;
        @Bind(R.id.name)
        TextView name;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

	}
	
}
