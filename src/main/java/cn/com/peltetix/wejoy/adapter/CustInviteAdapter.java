/*
 * Renders CustInvite items as invitation rows, reusing recycled row views through a tagged
 * ViewHolder. Each call fills the status label and its background, title, formatted start time,
 * budget, place, intention, short description, apply count and participant text. It also attaches
 * a click listener to the address that opens a location view for the item's place. When the
 * address is tapped, the context given to the constructor is cast to Activity, so it needs to be
 * one.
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
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.RotateTextView;
import cn.com.peltetix.wejoy.vo.CustInvite;

public class CustInviteAdapter extends AdapterBase<CustInvite> {



    public CustInviteAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and bound only here; a reused row already carries its holder in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_cust_invite, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CustInvite vo = getMyItem(position);
        vh.tv_status.setText(CustInvite.getStatusName(vo.getShowStatus().intValue()));

        // A show status below 3 gets the red triangle background, and 3 or above gets the gray
        // one; the text color is white in both branches. For example, status 2 gives red and
        // status 3 gives gray.
        if (vo.getShowStatus().intValue() < 3) {
            vh.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
            vh.v_gb_status.setBackgroundResource(R.drawable.bg_triangle_red);
        } else {
            vh.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
            vh.v_gb_status.setBackgroundResource(R.drawable.bg_triangle_gray);
        }
        vh.tv_title.setText(vo.getTitle());
        vh.tv_begin_time.setText(Utils.strToDateTime(vo.getStartTime()));
        vh.tv_amount.setText(vo.getBudgetAmountDesc());
        vh.tv_address.setText(vo.getPlace());
        vh.tv_intent.setText(vo.getIntentionName());
        // A new listener is set on every call, replacing the one left from the row's previous
        // item. It captures this call's vo, so a tap opens that item's place.
        vh.tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoActivityHelper.goToViewLocationActivity((Activity)mContext, vo.getPlace(), vo.getPlacePosition(), vo.getPlace());
            }
        });

        vh.tv_detail.setText(vo.getShortDesc());
        // The apply count string resource is formatted with the confirmed number first and the
        // participant number second.
        vh.tv_my_apply_count.setText(mContext.getString(R.string.cust_inivte_apply_count, vo.getConfirmNumber(), vo.getPartNumber()));
        vh.tv_people.setText(vo.getPartPersonDesc());

        return convertView;
    }

    public final class ViewHolder {
        @Bind(R.id.tv_status)
        RotateTextView tv_status;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_begin_time)
        TextView tv_begin_time;
        @Bind(R.id.tv_amount)
        TextView tv_amount;
        @Bind(R.id.tv_people)
        TextView tv_people;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.tv_detail)
        TextView tv_detail;
        @Bind(R.id.tv_my_apply_count)
        TextView tv_my_apply_count;

        @Bind(R.id.v_gb_status)
        View v_gb_status;

        @Bind(R.id.tv_intent)
        TextView tv_intent;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);


        }

    }



}
