/*
 * Renders one row for each NearByPeople item and reuses row views through a ViewHolder kept in
 * each view's tag. getExView inflates a row only when no view is offered for recycling. It then
 * fills the name, gender and age, mood text, head image, distance, last-seen time and an optional
 * payment block from the item at that position. Tapping the head image opens that person's user
 * info screen.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class NearByPeopleListAdapter extends AdapterBase<NearByPeople> {
    public NearByPeopleListAdapter(Context context) {
        super(context);
    }



    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and the
        // holder is attached as its tag. The default head bitmap is set only on a fresh row,
        // before the loader call below replaces it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_nearby, null);
            holder = new ViewHolder(convertView);
            holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NearByPeople vo = getMyItem(position);

        holder.tv_name.setText(vo.getFullname());

        holder.tv_user_age.setAge(vo.getAge());
        holder.tv_user_age.setGender(vo.getGender());
        // Both branches set the text because rows are recycled; otherwise a reused row would keep
        // the previous person's mood.
        if (StringHelper.isEmpty(vo.getShortDesc())) {
            holder.tv_status.setText("暂无心情");
        } else {
            holder.tv_status.setText(vo.getShortDesc());
        }
        ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
        // A new listener is attached on every call so that it captures this position's vo. The
        // click casts mContext to Activity, so the adapter must be built with an Activity.
        holder.iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoActivityHelper.goUserInfoActivity((Activity) mContext, vo.getUserId(), vo.getFullname());
            }
        });
        holder.tv_location.setText(vo.getDistance());
        holder.tv_time.setText(vo.getShowLastTime());

        // Visibility is set in both branches so that a recycled row that showed a payment block is
        // hidden again when the total bill text is empty. The amount and total are written only
        // when the block is shown.
        if(StringHelper.isEmpty(vo.getTotalBillDesc())){
            holder.layout_pay.setVisibility(View.GONE);
        }else{
            holder.layout_pay.setVisibility(View.VISIBLE);
            holder.tv_amount.setText(vo.getTotalAmountDesc());
            holder.tv_total.setText(vo.getTotalBillDesc());
        }

        return convertView;
    }

    public final class ViewHolder {

        @Bind(R.id.iv_face)
        CircleImageView iv_face;
        @Bind(R.id.iv_level)
        ImageView iv_level;

        @Bind(R.id.tv_user_age)
        GenderAgeWidget tv_user_age;
        @Bind(R.id.tv_level2)
        TextView tv_level2;

        @Bind(R.id.tv_location)
        TextView tv_location;


        @Bind(R.id.tv_name)
        TextView tv_name;


        @Bind(R.id.tv_status)
        TextView tv_status;

        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.layout_new_invite)
        LinearLayout layout_new_invite;
        @Bind(R.id.tv_amount)
        TextView tv_amount;
        @Bind(R.id.tv_total)
        TextView tv_total;

        @Bind(R.id.layout_pay)
        LinearLayout layout_pay;

        @Bind(R.id.iv_new_invite)
        ImageView iv_new_invite;

        @Bind(R.id.tv_charisma)
        CharismaWidget tv_charisma;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

}
