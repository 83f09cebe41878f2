/*
 * Renders discussion list rows from DiscussListItemBean items, showing a group of member avatars,
 * the discussion name and a member count followed by 人. The bean's image URL string is split on
 * commas, and the number of parts chooses one of three avatar arrangements that use separate
 * slots. One part uses avatar, two use avatar1 and avatar2, and three or more use avatar3 to
 * avatar5. Rows are reused through the ViewHolder kept in each row's tag.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.DiscussListItemBean;

public class DiscussListAdapter extends AdapterBase<DiscussListItemBean> {
    private Context context;

    public DiscussListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and bound; a reused row returns its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discuss_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscussListItemBean bean=getMyItem(position);
        // For example, "a,b" gives two parts and the two-avatar layout. An empty string still
        // gives one empty part, so the single-avatar branch runs.
        String [] imageUrls=bean.getImageUrl().split(",");
        // With a single entry, that entry is the one URL.
        if(imageUrls.length==1){
            holder.avatar.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().displayHeadImage(imageUrls[0],holder.avatar);
            holder.avatar1.setVisibility(View.GONE);
            holder.avatar2.setVisibility(View.GONE);
            holder.avatar3.setVisibility(View.GONE);
            holder.avatar4.setVisibility(View.GONE);
            holder.avatar5.setVisibility(View.GONE);
        }else if(imageUrls.length==2){
            holder.avatar1.setVisibility(View.VISIBLE);
            holder.avatar2.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            holder.avatar3.setVisibility(View.GONE);
            holder.avatar4.setVisibility(View.GONE);
            holder.avatar5.setVisibility(View.GONE);
            ImageLoaderUtil.getInstance().displayHeadImage(imageUrls[0],holder.avatar1);
            ImageLoaderUtil.getInstance().displayHeadImage(imageUrls[1],holder.avatar2);
        }else{
            holder.avatar4.setVisibility(View.VISIBLE);
            holder.avatar5.setVisibility(View.VISIBLE);
            holder.avatar3.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            holder.avatar1.setVisibility(View.GONE);
            holder.avatar2.setVisibility(View.GONE);
            ImageLoaderUtil.getInstance().displayHeadImage(imageUrls[0],holder.avatar3);
            ImageLoaderUtil.getInstance().displayHeadImage(imageUrls[1],holder.avatar4);
            ImageLoaderUtil.getInstance().displayHeadImage(imageUrls[2],holder.avatar5);
        }
        holder.discuss_name.setText(bean.getName());
        // The count is shown as a number followed by the 人 character.
        holder.totle_members.setText(bean.getMemberCount()+"人");

        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.avatar)
        CircleImageView avatar;
        @Bind(R.id.avatar1)
        CircleImageView avatar1;
        @Bind(R.id.avatar2)
        CircleImageView avatar2;
        @Bind(R.id.avatar3)
        CircleImageView avatar3;
        @Bind(R.id.avatar4)
        CircleImageView avatar4;
        @Bind(R.id.avatar5)
        CircleImageView avatar5;
        @Bind(R.id.discuss_name)
        TextView discuss_name;
        @Bind(R.id.totle_members)
        TextView totle_members;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
