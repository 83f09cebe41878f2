/*
 * Runs a side drawer with one radio group for coupon status. On confirm, it closes the drawer and
 * passes the checked button's integer tag to MyAllCouponActivity.setStatus. Cancel only closes the
 * drawer.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MyAllCouponActivity;
import cn.com.peltetix.wejoy.adapter.PlaceAdapter;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.view.MyGridView;

/**
 * 筛选 侧边栏
 */

public class FragmentCouponFilter extends BaseFragment implements View.OnClickListener {

    private MyGridView gv_category;
    private PlaceAdapter adapter;
    private TextView app_title_left, app_title_right;
    private AlwaysMarqueeTextView app_title;
    private View mRootView;
    private RadioGroup filter_status_layout;
    private MyAllCouponActivity mMainActivity;
    private LinearLayout tb_title;

    private int status;                                         //选择的优惠券状态

    @Override
    public void getExtView(View v) {
        mRootView = v;
        gv_category = (MyGridView) v.findViewById(R.id.gv_category);
        app_title_left = (TextView) v.findViewById(R.id.app_title_left);
        app_title_right = (TextView) v.findViewById(R.id.app_title_right);
        app_title = (AlwaysMarqueeTextView) v.findViewById(R.id.app_title);
        filter_status_layout = (RadioGroup) v.findViewById(R.id.filter_status_layout);
        app_title_left.setText("取消");
        app_title_right.setText("确定");
        app_title.setText("筛选");
        app_title_left.setOnClickListener(this);
        app_title_right.setOnClickListener(this);
        mMainActivity = (MyAllCouponActivity) getActivity();
        tb_title = (LinearLayout) v.findViewById(R.id.tb_title);
        // On API 19 and up, the title row is padded by the host's status bar height so it starts
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.drawer_filter_coupon;
    }

    @Override
    public void onClick(View v) {
        // Only the two title views get this listener: the left one cancels and the right one
        // confirms.
        switch (v.getId()) {
            case R.id.app_title_left:
                mMainActivity.closeDrawer();
                break;
            case R.id.app_title_right:
                submit();
                break;
        }
    }

    private void submit() {
        int checkRadioButtonId = filter_status_layout.getCheckedRadioButtonId();
        // The group must have a checked button whose tag is a decimal string, and that number
        // becomes status. For example, a checked button tagged "2" gives status 2.
        status = Integer.valueOf((String) mRootView.findViewById(checkRadioButtonId).getTag());
        // The drawer is closed before the activity gets the new status.
        mMainActivity.closeDrawer();
        mMainActivity.setStatus(status);
    }


}
