/*
 * A pull-to-refresh header layout whose pull, release and click callbacks all do nothing, so it
 * adds no behavior beyond what BaseHeaderLayout itself supplies.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.view.View;

import cn.com.peltetix.wejoy.view.pulltorefresh.BaseHeaderLayout;

public class MemberCardsHeader extends BaseHeaderLayout implements View.OnClickListener{

    public MemberCardsHeader(Context context) {
        super(context);
    }
    @Override
    public void pullToRefreshImpl() {

    }

    @Override
    public void releaseToRefreshImpl() {

    }


    @Override
    public void onClick(View v) {
    }
}
