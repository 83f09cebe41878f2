/*
 * Drives a filter panel, closed through the main activity's drawer, where the user picks one place
 * category from a grid. On setup it wires the title bar's cancel and confirm buttons and reads the
 * previously chosen grid position from the nearby-place fragment. It then starts PlaceCategoryTask
 * to fetch the categories. The callback puts an all-categories entry first, marks the checked
 * entry and fills the adapter. Tapping a radio button moves the single check mark and records its
 * position. Confirm closes the drawer and passes the checked category id and that position to the
 * nearby-place fragment, while cancel only closes the drawer.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.task.PlaceCategoryTask;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import java.util.ArrayList;
import java.util.List;

public class FragmentPlaceFilter extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private MainActivity mMainActivity;
    private MyGridView gv_category;
    private TextView app_title_left;//返回键
    private TextView app_title_right;//确定键
    private AlwaysMarqueeTextView app_title;//标题位
    private LinearLayout tb_title;
    private View mRootView;
    private PlaceAdapter adapter;
    /**
     * Grid index of the checked category. It is seeded from the nearby-place fragment, updated on
     * each tap and handed back on submit.
     */
    private int position = 0;
    private int lastPosition = 0;

    @Override
    public void getExtView(View extView) {
        this.mRootView = extView;
        gv_category = (MyGridView) extView.findViewById(R.id.gv_category);
        app_title_left = (TextView) extView.findViewById(R.id.app_title_left);
        app_title_right = (TextView) extView.findViewById(R.id.app_title_right);
        app_title = (AlwaysMarqueeTextView) extView.findViewById(R.id.app_title);

        app_title_left.setText("取消");
        app_title_right.setText("确定");
        app_title.setText("筛选");

        app_title_left.setOnClickListener(this);
        app_title_right.setOnClickListener(this);

        adapter = new PlaceAdapter(this);
        gv_category.setAdapter(adapter);

        // The cast requires the host activity to be MainActivity and throws ClassCastException
        // otherwise.
        mMainActivity = (MainActivity) getActivity();

        // Needs mMainActivity set just above. The position is read before the categories arrive,
        // so the load callback can check that entry.
        position = mMainActivity.getFragmentNearByPlace().getPosition();

        //统一状态栏高度
        tb_title = (LinearLayout) extView.findViewById(R.id.tb_title);
        // On API 19 and above the title bar is padded down by the status bar height, so its
        // content sits below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
        }

        loadCategory();
    }

    private void loadCategory() {
        new PlaceCategoryTask(getActivity(), new PlaceCategoryTask.MyCallBack() {
            @Override
            public void callBack(ResponseResult result) {
                // Starts as an empty list, so a failed request still shows one entry: the
                // all-categories item that initCategoryList adds and checks.
                List<PlaceCategory> list = new ArrayList<>();
                if (result.issuccess()) {
                    list = (List<PlaceCategory>) result.getObj();
                }
                initCategoryList(list);
                adapter.refreshToList(list);
                // After initCategoryList has checked the entry matching the nearby fragment's id,
                // the saved position is also checked, and entry lastPosition is cleared when it
                // differs. For example, with position 2, lastPosition 0 and no id match, entry 0
                // is checked first, then entry 2 is checked and entry 0 cleared. If getMyItem
                // returns null for position, the checks from initCategoryList stand.
                PlaceCategory v = adapter.getMyItem(position);
                PlaceCategory vLast = adapter.getMyItem(lastPosition);
                if (v != null) {
                    v.setCheck(true);
                    if (position != lastPosition) vLast.setCheck(false);
                }
                // Redraws the radio buttons from the updated isCheck flags.
                adapter.notifyDataSetChanged();
            }
        }).execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.drawer_filter_place;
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


    /**
     * Takes the id of the first checked category in adapter order, or 0 when none is checked. The
     * drawer closes before the nearby-place fragment filters with that id and the stored position.
     */
    private void submit() {
        int id = 0;
        for (PlaceCategory v : adapter.getList()) {
            if (v.isCheck()) {
                id = v.getId();
                break;
            }
        }

        mMainActivity.closeMainDrawer();
        mMainActivity.getFragmentNearByPlace().filterPlaceInfo(id, position);
    }

    /**
     * 初始化分类列表
     */
    private void initCategoryList(List<PlaceCategory> list) {
        // Inserting at index 0 shifts every fetched category one place, so grid positions count
        // the all entry as 0. The loop checks the first entry whose id equals getPlaceCheckId()
        // and stops. If none matches, including when no categories were fetched, the all entry is
        // checked instead.
        list.add(0, new PlaceCategory(0, "全部"));
        boolean isCheck = false;
        for (PlaceCategory c : list) {
            if (c.getId().intValue() == mMainActivity.getFragmentNearBy().getPlaceCheckId()) {
                isCheck = true;
                c.setCheck(true);
                break;
            }
        }
        if (!isCheck) {
            list.get(0).setCheck(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        setCheckContent(position);
    }

    /**
     * Clears every entry before checking the tapped one, so exactly one stays checked. The
     * position is remembered for submit.
     */
    private void setCheckContent(int position) {
        this.position = position;
        PlaceCategory v = adapter.getMyItem(position);
        for (PlaceCategory c : adapter.getList()) {
            c.setCheck(false);
        }
        v.setCheck(true);
        adapter.notifyDataSetChanged();
    }

    class PlaceAdapter extends AdapterBase<PlaceCategory> {

        /**
         * Uses the fragment's activity as context, so the adapter must be built while the fragment
         * is attached, as getExtView does.
         */
        public PlaceAdapter(Fragment fragment) {
            super(fragment.getActivity());
        }

        @Override
        public View getExView(final int position, View convertView, ViewGroup parent) {
            final PlaceCategory v = getMyItem(position);

            ViewHolder viewholer;
            // A recycled row reuses the RadioButton kept in its tag; only new rows inflate the
            // layout.
            if (convertView == null) {
                viewholer = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_grid_invite_category, null);
                viewholer.rb_button = (RadioButton) convertView.findViewById(R.id.rb_button);
                convertView.setTag(viewholer);
            } else {
                viewholer = (ViewHolder) convertView.getTag();
            }

            // Checked state comes from the model rather than the button, so a recycled button is
            // reset for its new item. The listener is replaced on every call so it uses the
            // current position.
            viewholer.rb_button.setChecked(v.isCheck());
            viewholer.rb_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCheckContent(position);
                }
            });
            viewholer.rb_button.setText(v.getName());
            return convertView;
        }

        public final class ViewHolder {
            RadioButton rb_button;
        }
    }

    /**
     * Loads categories from queryAppointmentCategoryList, showing loading tips until the result
     * arrives. Success puts the all entry first and refills the adapter. Failure toasts the server
     * message and leaves the grid as it was.
     */
    class LoadTask extends AsyncTask<String, Void, ResponseResult> {
        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().queryAppointmentCategoryList();
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (result.issuccess()) {
                List<PlaceCategory> list = (List<PlaceCategory>) result.getObj();
                initCategoryList(list);
                adapter.refreshToList(list);

            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }
}
