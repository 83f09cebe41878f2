/*
 * Shows a notice screen with three tappable rows that each open another screen. Two badge images
 * flag system recommendations and pending items. Given the inflated view, getExtView registers for
 * EventBus events, binds the ViewHolder, sets the badges from the counts DBUtil returns, and
 * attaches the click listeners. The badges are recomputed on resume when the user state asks for a
 * refresh, and in onRefresh, while the two event handlers only hide a badge. The registration made
 * in getExtView is undone in onDestroy.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.vo.EventStateRecommend;
import cn.com.peltetix.wejoy.vo.EventStateWaitingDo;

import de.greenrobot.event.EventBus;

public class FragmentNotice extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private boolean isRuning = false;
    private Activity mActivity;
    private int mUserId;
    private ViewHolder viewHolder;

    @Override
    public void getExtView(View extView) {
        mActivity = getActivity();
        mUserId = UserStateUtil.getInstace().getUserId();

        // Both onEventMainThread methods receive events only between this call and the unregister
        // in onDestroy, and EventBus runs them on the main thread.
        EventBus.getDefault().register(this);

        // findView must run before getData and setListener, because both read fields of the
        // ViewHolder it creates; otherwise they throw NullPointerException.
        findView(extView);
        init();
        getData();
        setListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A count above zero shows a badge, and zero or less hides it with GONE so it takes no layout
     * space. For example, getWaitingDoRecommend() returning 3 makes img_dian_matter visible.
     * img_dian_group is not touched here.
     */
    public void getData() {
        //系统推荐标志
        if (DBUtil.getInstace().getSystemSecRecommend() > 0) {
            viewHolder.img_dian_mytip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_dian_mytip.setVisibility(View.GONE);
        }

        //待办事宜标志
        if (DBUtil.getInstace().getWaitingDoRecommend() > 0) {
            viewHolder.img_dian_matter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_dian_matter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isRuning = false;

        // Badges are re-read from DBUtil only when the user state flags a refresh; otherwise they
        // keep what they last showed.
        if (UserStateUtil.getInstace().isRefreshUserFragment()) {
            getData();
        }
    }

    /**
     * Any EventStateWaitingDo hides the pending-item badge without reading the event or checking
     * the count.
     */
    public void onEventMainThread(EventStateWaitingDo event) {

        viewHolder.img_dian_matter.setVisibility(View.GONE);
    }

    public void onEventMainThread(EventStateRecommend event) {
        viewHolder.img_dian_mytip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from getExtView, so EventBus stops delivering events to this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    private void init() {

    }

    private void setListener() {
        viewHolder.layout_notice_mytip.setOnClickListener(this);
        viewHolder.layout_notice_group.setOnClickListener(this);
        viewHolder.layout_notice_matter.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // The tip row and the matter row open the same waiting-do screen, told apart only by the
        // integer 10 or 11 passed along. The group row opens the group request list.
        switch (arg0.getId()) {
            case R.id.layout_notice_mytip:
                GoActivityHelper.goToWaitingDoActivity(mActivity, 10);
                break;
            case R.id.layout_notice_group:
                GoActivityHelper.goToGroupRequestListActivity(mActivity);
                break;
            case R.id.layout_notice_matter:
                GoActivityHelper.goToWaitingDoActivity(mActivity, 11);
                break;
        }
    }

    private void findView(View extView) {
        // Building the holder binds all six views through ButterKnife. Its fields have no access
        // modifier, so the binder in the same package can assign them.
        viewHolder = new ViewHolder(extView);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    public final class ViewHolder {
        @Bind(R.id.layout_notice_mytip)
        LinearLayout layout_notice_mytip;
        @Bind(R.id.layout_notice_group)
        LinearLayout layout_notice_group;
        @Bind(R.id.layout_notice_matter)
        LinearLayout layout_notice_matter;
        @Bind(R.id.img_dian_mytip)
        ImageView img_dian_mytip;//系统推荐标志
        @Bind(R.id.img_dian_group)
        ImageView img_dian_group;
        @Bind(R.id.img_dian_matter)
        ImageView img_dian_matter;//待办标志

        public ViewHolder(View mView) {
            // Fills every @Bind field from mView and fails if any of the ids is missing from the
            // layout.
            ButterKnife.bind(this, mView);
        }
    }
}
