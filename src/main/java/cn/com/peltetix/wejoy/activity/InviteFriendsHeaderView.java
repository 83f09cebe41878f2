/*
 * Builds a pull-to-refresh header from the same head_invite_friends layout the invite screen uses,
 * binds its search box and nearby-people row through a ViewHolder, and registers itself as that
 * row's click listener. The pull and release hooks required by BaseHeaderLayout do nothing.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.pulltorefresh.BaseHeaderLayout;

public class InviteFriendsHeaderView extends BaseHeaderLayout implements View.OnClickListener {

    public InviteFriendsHeaderView(Context context) {
        super(context);
        // Passing this as root attaches the inflated layout to the header and returns the header
        // itself, which the ViewHolder then searches.
        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.head_invite_friends, this);
        ViewHolder holder = new ViewHolder(mHeaderView);
        holder.nearPeopleLayout.setOnClickListener(this);
    }

    @Override
    public void pullToRefreshImpl() {
    }

    @Override
    public void releaseToRefreshImpl() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.near_people_layout:

                break;

        }


    }

    final class ViewHolder {

        @Bind(R.id.search_et)
        EditText searchEt;

        @Bind(R.id.near_people_layout)
        RelativeLayout nearPeopleLayout;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
