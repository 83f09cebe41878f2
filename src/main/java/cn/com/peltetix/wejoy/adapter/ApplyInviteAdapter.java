/*
 * Lists users who applied to an invite. Each row shows avatar, name, age and gender, distance,
 * last-seen time and short description, plus a join control driven by the item's status. The
 * constructor casts its context to InviteApplyActivity, so the adapter can only be built from that
 * activity. A tap on the join button hands the row position back to the activity's confirmJoin.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.InviteApplyActivity;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.InviteUsers;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class ApplyInviteAdapter extends AdapterBase<InviteUsers> {

    private InviteApplyActivity mActivity;
    public ApplyInviteAdapter(Context context) {
        super(context);
        // A context of any other type throws ClassCastException here.
        mActivity = (InviteApplyActivity)context;
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_apply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        InviteUsers vo = getMyItem(position);
        ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);

        // Status 0 shows the join button, status 1 hides it and shows the invited label, and any
        // other status hides both.
        if(vo.getStatus() == 0) {
            holder.btn_join.setVisibility(View.VISIBLE);
        } else {
            holder.btn_join.setVisibility(View.GONE);
        }
        if (vo.getStatus() == 1) {
            holder.tv_join.setText("已邀约");
            holder.tv_join.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden because rows are recycled and may still carry
            // a previous item's label.
            holder.tv_join.setText("");
            holder.tv_join.setVisibility(View.GONE);
        }

        holder.tv_user_age.setValue(vo.getAge(), vo.getGender());
        holder.tv_location.setText(vo.getDistance());
        holder.tv_time.setText(vo.getShowLastTime());
        holder.tv_name.setText(vo.getFullname());
        holder.tv_status.setText(vo.getShortDesc());

        // The listener captures this call's position and replaces any listener left on a recycled
        // row.
        holder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.confirmJoin(position);
            }
        });

        return convertView;
    }

    public final class ViewHolder {
        @Bind(R.id.iv_face) CircleImageView iv_face;
        @Bind(R.id.tv_name) TextView tv_name;
        @Bind(R.id.tv_status) TextView tv_status;
        @Bind(R.id.tv_user_age) GenderAgeWidget tv_user_age;
        @Bind(R.id.tv_location) TextView tv_location;
        @Bind(R.id.tv_time) TextView tv_time;
        @Bind(R.id.btn_join) Button btn_join;
        @Bind(R.id.tv_join) TextView tv_join;
        @Bind(R.id.iv_level) ImageView iv_level;
        @Bind(R.id.tv_charisma) CharismaWidget tv_charisma;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
