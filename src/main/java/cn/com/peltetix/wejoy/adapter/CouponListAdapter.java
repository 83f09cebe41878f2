/*
 * Renders Coupon items as list rows for the AdapterBase machinery, reusing a row view and its
 * ViewHolder when a recycled one is handed back. Each call writes the number, scheme name,
 * creation time and status. It then picks the type label, and whether the value area shows, from
 * the coupon's type code.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.Coupon;

public class CouponListAdapter extends AdapterBase<Coupon> {


    public CouponListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is given. The holder is stored as the
        // tag so a later reuse can skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Coupon mCoupon = getMyItem(position);
        viewHolder.coupon_num.setText(mCoupon.getCouponNo());
        viewHolder.scheme_name.setText(mCoupon.getSchemeName());
        viewHolder.coupon_time.setText(mCoupon.getCreateTime());
        viewHolder.status_name.setText(mCoupon.getStatusName());
        // Type code 30 shows the value area and the amount; any other code hides the value area.
        // Both branches set the label and the visibility, so a recycled row never keeps the
        // previous item's state.
        if (mCoupon.getType() == 30) {
            viewHolder.value_layout.setVisibility(View.VISIBLE);
            viewHolder.coupon_type.setText("抵值券");
            viewHolder.coupon_value.setText(String.valueOf(mCoupon.getValue()));
        } else {
            viewHolder.value_layout.setVisibility(View.GONE);
            viewHolder.coupon_type.setText("团购券");
        }

        return convertView;
    }

    /**
     * Holds the row's views. The constructor fills the annotated fields from the inflated row.
     */
    public class ViewHolder {

        @Bind(R.id.scheme_name)
        TextView scheme_name;
        @Bind(R.id.coupon_num)
        TextView coupon_num;
        @Bind(R.id.coupon_type)
        TextView coupon_type;
        @Bind(R.id.coupon_value)
        TextView coupon_value;
        @Bind(R.id.coupon_time)
        TextView coupon_time;
        @Bind(R.id.status_name)
        TextView status_name;
        @Bind(R.id.value_layout)
        LinearLayout value_layout;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);

        }
    }
}
