/*
 * Runs a side drawer where the user picks invite filters: three radio groups for sort order, sex
 * and age, plus a grid of place categories. The categories come from PlaceCategoryTask, get an
 * "all" entry (id -1) and an "other" entry (id 0), and have one entry preselected. On confirm,
 * submit copies each checked button's integer tag and the checked category id into inviteFilter.
 * It then closes the drawer in the CircleAndInvite host and passes the filter to that activity's
 * FragmentCircleViewPager. getExtView must run first, since every other method uses the views and
 * adapter it sets up.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.task.PlaceCategoryTask;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import java.util.List;

/**
 * 筛选 侧边栏
 */

public class FragmentCircleInviteFilter extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private MyGridView gv_category;
    private CategoryAdapter adapter;
    private TextView app_title_left, app_title_right;
    private AlwaysMarqueeTextView app_title;
    private View mRootView;
    private RadioGroup filter_age_layout, filter_order_layout, filter_sex_layout;
    /**
     * Lives as long as the fragment and is passed by reference on each confirm, so later submits
     * overwrite the same object the pager got. Its current values preselect the radio buttons and
     * the category.
     */
    private NearFilter inviteFilter = new NearFilter();
    private CircleAndInvite mMainActivity;
    private LinearLayout tb_title;
    private static ACache mCache;

    @Override
    public void getExtView(View v) {
        mRootView = v;
        gv_category = (MyGridView) v.findViewById(R.id.gv_category);
        // Cell width is the screen width minus 53dp, split three ways. For example, on a 1080 px
        // screen where dip2px gives 159 px, this is (1080 - 159) / 3 = 307.
        int width = (PicUtill.getWidth(getActivity()) - Utils.dip2px(getActivity(), 53)) / 3;
        app_title_left = (TextView) v.findViewById(R.id.app_title_left);
        app_title_right = (TextView) v.findViewById(R.id.app_title_right);
        app_title = (AlwaysMarqueeTextView) v.findViewById(R.id.app_title);
        filter_order_layout = (RadioGroup) v.findViewById(R.id.filter_order_layout);
        filter_sex_layout = (RadioGroup) v.findViewById(R.id.filter_sex_layout);
        filter_age_layout = (RadioGroup) v.findViewById(R.id.filter_age_layout);
        app_title_left.setText("取消");
        app_title_right.setText("确定");
        app_title.setText("筛选");
        app_title_left.setOnClickListener(this);
        app_title_right.setOnClickListener(this);
        adapter = new CategoryAdapter(this, width);
        gv_category.setAdapter(adapter);
        mMainActivity = (CircleAndInvite) getActivity();
        tb_title = (LinearLayout) v.findViewById(R.id.tb_title);
        // On API 19 and up, the title row is padded down by the host's status bar height so it
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
        }
        mCache = ACache.get(getActivity());
        // The radio groups are synced from the filter right away, while the category grid fills in
        // later when the async task returns.
        initOrder();
        loadCategory();
    }

    /**
     * Each radio button's tag must be the decimal string of its filter value; for example, orderBy
     * 2 looks up the tag "2". If no button has that tag, the group is left as it is.
     */
    private void initOrder() {
        RadioButton rb_button = (RadioButton) filter_order_layout.findViewWithTag(String.valueOf(inviteFilter.getOrderBy()));
        if (rb_button != null) {
            rb_button.setChecked(true);
        }
        rb_button = (RadioButton) filter_sex_layout.findViewWithTag(String.valueOf(inviteFilter.getSexType()));
        if (rb_button != null) {
            rb_button.setChecked(true);
        }
        rb_button = (RadioButton) filter_age_layout.findViewWithTag(String.valueOf(inviteFilter.getAgeArea()));
        if (rb_button != null) {
            rb_button.setChecked(true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.drawer_filter_invite;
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
        }
    }

    private void submit() {
        int checkRadioButtonId = filter_order_layout.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, so this test falls back to
        // 0. A checked button's tag is parsed with Integer.valueOf, so a tag that is not a number
        // throws.
        if (checkRadioButtonId > 0) {
            RadioButton result_rb = (RadioButton) mRootView.findViewById(checkRadioButtonId);
            inviteFilter.setOrderBy(Integer.valueOf((String) result_rb.getTag()));
        } else {
            inviteFilter.setOrderBy(0);
        }
        checkRadioButtonId = filter_age_layout.getCheckedRadioButtonId();
        if (checkRadioButtonId > 0) {
            RadioButton result_rb = (RadioButton) mRootView.findViewById(checkRadioButtonId);
            inviteFilter.setAgeArea(Integer.valueOf((String) result_rb.getTag()));
        } else {
            inviteFilter.setAgeArea(0);
        }
        checkRadioButtonId = filter_sex_layout.getCheckedRadioButtonId();
        if (checkRadioButtonId > 0) {
            RadioButton result_rb = (RadioButton) mRootView.findViewById(checkRadioButtonId);
            inviteFilter.setSexType(Integer.valueOf((String) result_rb.getTag()));
        } else {
            inviteFilter.setSexType(0);
        }
        // The default -1 matches the prepended "全部" entry. The loop keeps only the first checked
        // category.
        inviteFilter.setCategoryId(-1);
        for (PlaceCategory category : adapter.getList()) {
            if (category.isCheck()) {
                inviteFilter.setCategoryId(category.getId());
                break;
            }
        }
        // The drawer closes first; the filter is then handed to the pager, which passes it
        // straight to its invite page's getRefresh.
        mMainActivity.closeMainDrawer();
        mMainActivity.getFragmentCircleViewPager().setInviteFilter(inviteFilter);
    }

    private void loadCategory() {
        new PlaceCategoryTask(getActivity(), new PlaceCategoryTask.MyCallBack() {
            @Override
            public void callBack(ResponseResult res) {
                // The loading tips are hidden whether the request succeeded or failed.
                hideLoadingTips();
                if (res.issuccess()) {
                    List<PlaceCategory> category = (List<PlaceCategory>) res.getObj();
                    // The extra entries and check flags are added before refreshToList, so the
                    // adapter shows them on its first draw.
                    initCategoryList(category);
                    adapter.refreshToList(category);
                } else {
                    Utils.showShortToast(res.getMsg());
                }
            }
        }).execute();
    }

    /**
     * Changes the list passed in. For example, with server ids [3, 5] and a filter category of 5,
     * the list becomes [-1, 3, 5, 0] with 5 checked. With a filter category of 7, nothing matches
     * and index 0, "全部", is checked instead.
     */
    private void initCategoryList(List<PlaceCategory> category) {
        category.add(0, new PlaceCategory(-1, "全部"));
        category.add(new PlaceCategory(0, "其它"));
        boolean isCheck = false;
        for (PlaceCategory c : category) {
            if (c.getId().intValue() == inviteFilter.getCategoryId()) {
                isCheck = true;
                c.setCheck(true);
                break;
            }
        }
        if (!isCheck) {
            category.get(0).setCheck(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setCheckContent(position);
    }

    /**
     * Marks the category at the given position as the only checked one.
     */
    private void setCheckContent(int position) {
        PlaceCategory item = adapter.getMyItem(position);
        for (PlaceCategory c : adapter.getList()) {
            c.setCheck(false);
        }
        item.setCheck(true);
        // Redraws every cell so the other buttons show as unchecked.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each cell is a standalone RadioButton outside any RadioGroup. Single choice therefore comes
     * only from the isCheck flags that setCheckContent resets.
     */
    class CategoryAdapter extends AdapterBase<PlaceCategory> {

        public CategoryAdapter(Fragment fragment, int width) {
            super(fragment.getActivity());
        }

        @Override
        public View getExView(final int position, View view, ViewGroup parent) {
            PlaceCategory item = getMyItem(position);
            ViewHolder vh;
            // A new cell is inflated only when there is no recycled view; otherwise the holder
            // saved in the view's tag is reused.
            if (view == null) {
                vh = new ViewHolder();
                view = inflater.inflate(R.layout.item_grid_invite_category, null);
                vh.rb_button = (RadioButton) view.findViewById(R.id.rb_button);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.rb_button.setChecked(item.isCheck());
            // The listener is set again on every bind because a recycled cell can now show a
            // different position, and the old listener would capture the wrong one.
            vh.rb_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckContent(position);
                }
            });
            vh.rb_button.setText(item.getName());

            return view;
        }


        public final class ViewHolder {
            RadioButton rb_button;
        }

    }
}
