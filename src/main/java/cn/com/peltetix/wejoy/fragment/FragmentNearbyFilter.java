/*
 * Drawer panel for choosing time, sex and age filters for the nearby-people list. getExtView finds
 * the three radio groups, sets the title texts, takes the current NearFilter from MainActivity's
 * nearby-people fragment and checks, in each group, the button whose tag equals the stored value.
 * Confirm reads each checked button's tag back as an integer into that filter, closes the drawer
 * and hands the filter back to the people fragment; cancel only closes the drawer.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.vo.NearFilter;

/**
 * 筛选
 */
public class FragmentNearbyFilter extends BaseFragment implements View.OnClickListener {
    private TextView app_title_left, app_title_right;
    private AlwaysMarqueeTextView app_title;
    private RadioGroup filter_time_layout, filter_sex_layout, filter_age_layout;
    private MainActivity mMainActivity;
    private View mRootView;
    // 筛选顶部标题
    private LinearLayout tb_title;
    /**
     * Replaced in getExtView by the filter held by the nearby-people fragment.
     */
    private NearFilter nearbyFilter = new NearFilter();


    @Override
    public void getExtView(View view) {
        this.mRootView = view;
        app_title_left = (TextView) view.findViewById(R.id.app_title_left);
        app_title_right = (TextView) view.findViewById(R.id.app_title_right);
        app_title = (AlwaysMarqueeTextView) view.findViewById(R.id.app_title);
        filter_time_layout = (RadioGroup) view.findViewById(R.id.filter_time_layout);
        filter_sex_layout = (RadioGroup) view.findViewById(R.id.filter_sex_layout);
        filter_age_layout = (RadioGroup) view.findViewById(R.id.filter_age_layout);
        app_title_left.setText("取消");
        app_title_right.setText("确定");
        app_title.setText("筛选");
        app_title_left.setOnClickListener(this);
        app_title_right.setOnClickListener(this);

        mMainActivity = (MainActivity) getActivity();
        tb_title = (LinearLayout) view.findViewById(R.id.tb_title);
        // From KitKat on, the title bar is padded down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
        }

        // Needs MainActivity's nearby-people fragment to exist when this view is built.
        nearbyFilter = mMainActivity.getFragmentNearByPeople().getNearbyFilter();
        initOrder();
    }

    private void initOrder() {
        // Tags are the values as strings: a stored timeArea of 2 checks the button tagged "2";
        // without a match the group keeps its current state.
        RadioButton orderButton = (RadioButton) filter_time_layout.findViewWithTag(String.valueOf(nearbyFilter.getTimeArea()));
        if(orderButton!=null){
            orderButton.setChecked(true);
        }

        RadioButton sexButton = (RadioButton) filter_sex_layout.findViewWithTag(String.valueOf(nearbyFilter.getSexType()));
        if(sexButton!=null){
            sexButton.setChecked(true);
        }

        RadioButton ageButton = (RadioButton) filter_age_layout.findViewWithTag(String.valueOf(nearbyFilter.getAgeArea()));
        if(ageButton!=null){
            ageButton.setChecked(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.drawer_filter_nearby;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_left:
                mMainActivity.closeMainDrawer();
                break;

            case R.id.app_title_right:
                submit();
                break;

            default:
                break;
        }
    }

    private void submit() {
        int timeId = filter_time_layout.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, which stores 0; a tag of "3"
        // stores 3, and a non-numeric tag throws NumberFormatException.
        if(timeId>0){
            nearbyFilter.setTimeArea(Integer.valueOf((String) mRootView.findViewById(timeId).getTag()));
        }else{
            nearbyFilter.setTimeArea(0);
        }

        int ageId = filter_age_layout.getCheckedRadioButtonId();
        if(ageId>0){
            nearbyFilter.setAgeArea(Integer.valueOf((String) mRootView.findViewById(ageId).getTag()));
        }else{
            nearbyFilter.setAgeArea(0);
        }

        int sexId = filter_sex_layout.getCheckedRadioButtonId();
        if(sexId>0){
            nearbyFilter.setSexType(Integer.valueOf((String) mRootView.findViewById(sexId).getTag()));
        }else{
            nearbyFilter.setSexType(0);
        }

        // The drawer closes before the filter is handed back to the people fragment.
        mMainActivity.closeMainDrawer();
        mMainActivity.getFragmentNearByPeople().setNearbyFilter(nearbyFilter);

    }

}
