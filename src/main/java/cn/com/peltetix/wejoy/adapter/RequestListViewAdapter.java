/*
 * Fills rows of a friend-request list from FriendRequest items, reusing each row view through a
 * ViewHolder kept in the view's tag. getExView binds the name, age, gender icon, avatar, distance
 * and last-login time. The accept button's look and clickability depend on the request type. A
 * ClickListener made for each binding keeps that row's position. Its onClick routes an avatar tap
 * to the user info screen and an accept tap back to MessageNewFriendsActivity.dealWithFriends, so
 * accepting only works when the adapter's context is that activity.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MessageNewFriendsActivity;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.FriendRequest;

public class RequestListViewAdapter extends AdapterBase<FriendRequest> {
    /**
     * This field is replaced on every getExView call; each row keeps the instance made during its
     * own binding, so the field itself only refers to the most recent one.
     */
    private ClickListener listener;

    public RequestListViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means a fresh row: inflate it, bind the holder and store it in the
        // tag. A recycled row takes its holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_request, null);
            holder = new ViewHolder(convertView);
            holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches,
                    R.drawable.default_head_normal));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is created on every binding so that the captured position matches the
        // item now shown, even when the row view is recycled from another position.
        listener = new ClickListener(position);
        final FriendRequest vo = getMyItem(position);
        holder.tv_name.setText(vo.getFullname());
        // Age is derived from the birth value by Utils.getAge and suffixed with 岁, so an age of 25
        // shows as "25岁".
        holder.tv_age.setText(Utils.getAge(vo.getBirth()) + "岁");
        // getType and getGender are unboxed with intValue, so every FriendRequest must carry
        // non-null values for both.
        if (vo.getType().intValue() == 1) {
            holder.btn_agree.setBackgroundResource(R.color.trans);
            holder.btn_agree.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.btn_agree.setText("已添加");
            // Clearing the listener matters for recycled rows: a view that earlier showed a
            // pending request would otherwise still fire accept from an added row.
            holder.btn_agree.setOnClickListener(null);
        } else if (vo.getType().intValue() == 0) {
            holder.btn_agree.setBackgroundResource(R.drawable.btn_confirm_newfriends);
            holder.btn_agree.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.btn_agree.setText("接受");
            holder.btn_agree.setOnClickListener(listener);
        } else {
            holder.btn_agree.setBackgroundResource(R.color.trans);
            holder.btn_agree.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.btn_agree.setText("已拒绝");
            holder.btn_agree.setOnClickListener(null);
        }
        // Gender 1 gets the boy icon and blue age text; every other value gets the girl icon and
        // red age text.
        if (vo.getGender().intValue() == 1) {
            holder.iv_sexual
                    .setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_boy));
            holder.tv_age.setTextColor(mContext.getResources().getColor(R.color.blue_age));
        } else {
            holder.iv_sexual.setImageBitmap(PicUtill.setImage(mContext, caches,
                    R.drawable.ic_girl));
            holder.tv_age.setTextColor(mContext.getResources().getColor(R.color.red_age));
        }

        // Without a face URL the default head bitmap is set directly. Otherwise the image loader
        // fetches the avatar into the view.
        if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
            holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches,
                    R.drawable.default_head_normal));
        } else {
            ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
        }

        holder.iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivityHelper.goUserInfoActivity((Activity) mContext, vo.getUserId(),
                        vo.getFullname());
            }
        });
        holder.tv_location.setText(Utils.calDistance(vo.getLastLocation()));
        holder.tv_time.setText(Utils.formatShowTime(vo.getLastLoginTime()));
        // The avatar tap ends up handled by ClickListener's iv_face branch, which opens user info
        // with getFriendId and the full name.
        holder.iv_face.setOnClickListener(listener);

        return convertView;
    }

    /**
     * The fields are package-private and filled by ButterKnife.bind in the constructor, which
     * writes them through the generated binder.
     */
    public final class ViewHolder {
        @Bind(R.id.btn_agree)
        Button btn_agree;

        @Bind(R.id.iv_face)
        CircleImageView iv_face;

        @Bind(R.id.iv_sexual)
        ImageView iv_sexual;

        @Bind(R.id.layout)
        RelativeLayout layout;

        @Bind(R.id.tv_age)
        TextView tv_age;

        @Bind(R.id.tv_content)
        TextView tv_content;

        @Bind(R.id.tv_location)
        TextView tv_location;

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ClickListener implements View.OnClickListener {

        int position;

        public ClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up again at click time by the stored position, so it reflects
            // whatever data sits at that index when the tap happens.
            FriendRequest f = getMyItem(position);
            // Dispatch is by the clicked view's id; views with any other id do nothing.
            switch (v.getId()) {
                case R.id.iv_face:
                    GoActivityHelper.goUserInfoActivity((Activity) mContext, f.getFriendId(),
                            f.getFullname());
                    break;
                case R.id.btn_agree:
                    ((MessageNewFriendsActivity) mContext).dealWithFriends(position);
                    break;
            }
        }
    }
}
