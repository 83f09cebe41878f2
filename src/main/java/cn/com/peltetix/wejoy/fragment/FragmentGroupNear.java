/*
 * Inflates fragment_group_near only; getExtView sets up no views, listeners or data.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;

import cn.com.peltetix.wejoy.R;

/**
 * 群聊界面:暂无此功能
 */

public class FragmentGroupNear extends BaseFragment {

    @Override
    public void getExtView(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_near;
    }

}
