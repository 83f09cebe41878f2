/*
 * Drives the single row of the user centre page: one list item whose layout shows a user's level,
 * charm, section counts, frequent places and recent visitors. The host list calls getExView, which
 * inflates the row once, keeps its ViewHolder in a field and attaches the shared visitor adapter.
 * The owner then calls setUserInfo, which stores the detail record, writes every label through
 * that held ViewHolder and then attaches the click listeners. onClick maps each tapped section to
 * a screen to open, while the profile completion button is routed to the fragment given to the
 * constructor.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CustInviteActivity;
import cn.com.peltetix.wejoy.activity.FansActivity;
import cn.com.peltetix.wejoy.activity.FriendsActivity;
import cn.com.peltetix.wejoy.activity.MyInviteActivity;
import cn.com.peltetix.wejoy.activity.OrderActivity;
import cn.com.peltetix.wejoy.activity.ScoreActivity;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.SpannableUtils;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

/**
 * 我的Fragment的body填充部分
 */
public class UserCenterBodyAdapter extends AdapterBase<UserDetailInfo>
        implements View.OnClickListener {

    /**
     * The fragment itself, cast to a click listener; it receives taps on btn_user_edit only, while
     * every other section is handled by onClick here.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * One visitor adapter is created per instance and kept for its lifetime; setUserInfo refills
     * it with each new visitor page.
     */
    private UserInfoVisterAdapter adapterVister;

    /**
     * Both casts are unchecked: ctx must be an Activity and fragment must implement
     * View.OnClickListener, otherwise construction fails with ClassCastException.
     */
    public UserCenterBodyAdapter(Context ctx, Fragment fragment) {
        super(ctx);
        mOnClickListener = (View.OnClickListener) fragment;
        mContext = ctx;
        mActivity = (Activity) ctx;
        adapterVister = new UserInfoVisterAdapter(mActivity);
    }

    /**
     * Holder of the most recently bound row; setUserInfo and its helpers write through it, so they
     * may run only after getExView has returned at least once.
     */
    private ViewHolder viewHolder;
    /**
     * Set by setUserInfo and read by onClick and the title helpers; onClick cannot run before it
     * is set, because the listeners are attached inside setUserInfo.
     */
    private UserDetailInfo mUserDetail;
    private Context mContext;
    private Activity mActivity;
    private Integer mUserId;

    /**
     * The convertView check inflates the layout only the first time; a recycled view reuses the
     * holder stored in its tag. In both cases the viewHolder field is updated to the holder of the
     * returned view, and the same visitor adapter instance is set on the strip again.
     */
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_center_body, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.listview_vister.setAdapter(adapterVister);

        return convertView;
    }


    /**
     * Shows a profile completion prompt while the finish rate is under 70 and collapses it
     * otherwise. With a rate of 65, the button is made visible at 50 dp, gets two lines of text
     * with 65 placed in the second, and forwards taps to the fragment. At 70 or above it is
     * hidden, stripped of its text, drawables and listener, and given a 10 dp height.
     */
    private void initPerface() {
        int degree = NumbericHelper.getIntValue(mUserDetail.getFinishRate(), 0);
        if (degree < 70) {
            viewHolder.btn_user_edit.setVisibility(View.VISIBLE);
            viewHolder.btn_user_edit.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 50)));
            viewHolder.btn_user_edit.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_space_perface, 0, R.drawable.ic_listitem_arrow_white, 0);
            viewHolder.btn_user_edit.setBackgroundResource(R.color.space_perface_data_style);
            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getString(R.string.perface_user_info));
            sb.append("\n");
            sb.append(String.format(mContext.getString(R.string.perface_details_data), degree));
            viewHolder.btn_user_edit.setText(
                    SpannableUtils.formatSpannable(sb.toString(), 0, 6, 0, 1.2f));
            viewHolder.btn_user_edit.setOnClickListener(mOnClickListener);
        } else {
            viewHolder.btn_user_edit.setVisibility(View.GONE);
            viewHolder.btn_user_edit.setBackgroundResource(R.color.none);
            viewHolder.btn_user_edit.setText("");
            viewHolder.btn_user_edit.setOnClickListener(null);
            viewHolder.btn_user_edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.btn_user_edit.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 10)));
        }
    }


    /**
     * The whole body is one list item, so the list always reports exactly one item, whatever the
     * data holds.
     */
    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Stores the record first, because setUserItemTitle, setListener and initPerface, called at
     * the end, all read mUserDetail. The grade drives three views: for grade 3 the progress bar is
     * set to 3, the label reads LV-3 and the image comes from Utils.getUserGradeImage(3).
     * detailInfo, its UserInfo and its access page must all be non-null, since each is
     * dereferenced without a check.
     */
    public void setUserInfo(UserDetailInfo detailInfo) {
        mUserDetail = detailInfo;
        UserInfo u = detailInfo.getUserInfo();
        mUserId = u.getId();
        viewHolder.pb_level.setProgress(u.getUserGrade());
        viewHolder.tv_level_val.setText("LV-" + u.getUserGrade());
        viewHolder.tv_charisma.setText(String.valueOf(u.getCharm()));
        viewHolder.iv_level_val.setImageResource(Utils.getUserGradeImage(u.getUserGrade()));
        //  常去影城
        if (mUserDetail.getPlaceCount() > 0) {
            // A positive place count is shown with the 家 suffix, so 4 places gives 4家; zero or
            // less shows the add prompt instead.
            viewHolder.tv_cinema.setText(mUserDetail.getPlaceCount() + "家");
        } else {
            viewHolder.tv_cinema.setText("点击添加常去场所");
        }
        PageUtil<SimpleUserInfo> pageHistory = mUserDetail.getUserAccessList();
        // The check uses the page's total count, not the size of its data list. When the total is
        // positive the visitor strip is filled and shown; otherwise the strip is hidden and the
        // tip text is shown in its place.
        if (pageHistory.getTotalCounts() > 0) {
            adapterVister.refreshToList(pageHistory.getData());
            viewHolder.tv_tip_visit.setVisibility(View.GONE);
            viewHolder.listview_vister.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_tip_visit.setText("暂无");
            viewHolder.tv_tip_visit.setVisibility(View.VISIBLE);
            viewHolder.listview_vister.setVisibility(View.GONE);
        }
        setUserItemTitle();
        setListener();
        initPerface();
    }

    /**
     * Every section layout in the holder routes its taps to onClick here; btn_user_edit is left to
     * initPerface. Before setUserInfo has run, these sections have no listener.
     */
    private void setListener() {
        viewHolder.layout_invite.setOnClickListener(this);
        viewHolder.layout_share.setOnClickListener(this);
        viewHolder.layout_settings.setOnClickListener(this);
        viewHolder.layout_cinema.setOnClickListener(this);
        viewHolder.layout_fans.setOnClickListener(this);
        viewHolder.layout_attention.setOnClickListener(this);
        viewHolder.layout_visit.setOnClickListener(this);
        viewHolder.layout_friends.setOnClickListener(this);
        viewHolder.layout_order.setOnClickListener(this);
        viewHolder.layout_cust_invite.setOnClickListener(this);
        viewHolder.layout_score.setOnClickListener(this);
    }

    /**
     * Fills each section title from the counts in mUserDetail using format string resources. The
     * invite title sums the joined and created counts, so 2 joined and 3 created shows 5.
     */
    private void setUserItemTitle() {
        int inviteCount = mUserDetail.getJoinCount() + mUserDetail.getCreateCount();//我的邀约=参与的+创建的
        int shareCount = mUserDetail.getShareCount();//分享
        int fansCount = mUserDetail.getUserFansCount();//粉丝
        int attentionCount = mUserDetail.getAttentUserCount();//关注
        int friendsCount = mUserDetail.getUserFriendCount();//好友

        viewHolder.title_invite.setText(mContext.getResources().getString(R.string.title_invite, inviteCount));
        viewHolder.title_share.setText(mContext.getResources().getString(R.string.title_share, shareCount));
        viewHolder.tv_fans.setText(mContext.getResources().getString(R.string.title_fans, fansCount));
        viewHolder.tv_attention.setText(mContext.getResources().getString(R.string.title_attention, attentionCount));
        viewHolder.tv_friends.setText(mContext.getResources().getString(R.string.title_friends, friendsCount));
        viewHolder.title_order.setText(mContext.getResources().getString(R.string.title_order, mUserDetail.getOrderCount()));
        viewHolder.title_cust_invite.setText(mContext.getResources().getString(R.string.title_cust_invite, mUserDetail.getCustomCount()));
        // The score goes through the default number format and then has any .00 removed, so a
        // formatted 120.00 is shown as 120, while 120.50 keeps its decimals.
        viewHolder.tv_title_score.setText(mContext.getResources().getString(R.string.title_score, NumbericHelper.getDefFormatNumber(mUserDetail.
        getUserPayScore()).replace(".00", "")));
    }

    /**
     * Dispatches on the id of the tapped view; each branch opens one screen, and the screens
     * started directly here use the home_fade and home_hold transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_invite://我的邀约
                int joinCount = mUserDetail.getJoinCount();//我参与的
                int createCount = mUserDetail.getCreateCount();//我创建的
                UserInfo u = mUserDetail.getUserInfo();
                Intent intent = new Intent(mActivity, MyInviteActivity.class);
                // The invite screen receives the user id, gender and both counts under these exact
                // extra keys.
                intent.putExtra("userId", u.getId());
                intent.putExtra("sex", u.getGender());
                intent.putExtra("joinCount", joinCount);
                intent.putExtra("createCount", createCount);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.layout_share:
                GoActivityHelper.goToMyShareActivity(mActivity, mUserDetail.getUserInfo()
                        .getId(), mUserDetail.getUserInfo().getFullname());
                break;
            case R.id.layout_fans://粉丝
                Intent it1 = new Intent(mActivity, FansActivity.class);
                it1.putExtra("userId", mUserId);
                mActivity.startActivity(it1);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.layout_attention://关注
                GoActivityHelper.goToAttentionActivity(mActivity, mUserId);
                break;
            case R.id.layout_score://积分
                Intent intent5 = new Intent(mActivity, ScoreActivity.class);
                mActivity.startActivity(intent5);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.layout_order://订单
                Intent intent3 = new Intent(mActivity, OrderActivity.class);
                mActivity.startActivity(intent3);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.layout_cust_invite://自定义邀约
                Intent intent4 = new Intent(mActivity, CustInviteActivity.class);
                mActivity.startActivity(intent4);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.layout_friends://好友
                Intent intent2 = new Intent(mActivity, FriendsActivity.class);
                mActivity.startActivity(intent2);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.layout_cinema://常去影城
                GoActivityHelper.goToOftenPlaceActivity(mActivity, null, mUserId);
                break;
            case R.id.layout_settings://设置
                GoActivityHelper.goToSettingsActivity(mActivity);
                break;
            case R.id.layout_visit://最近访客
                GoActivityHelper.goVisitHistoryActivity(mActivity, 0);
                break;
            default:
                break;
        }
    }


    /**
     * Holds the row's views. The constructor binds every annotated field through ButterKnife, so
     * each id must exist in user_center_body with a matching view type.
     */
    public final class ViewHolder {
        @Bind(R.id.layout_cust_invite)
        RelativeLayout layout_cust_invite      ;   //自定义邀约layout
        @Bind(R.id.layout_invite)
        RelativeLayout layout_invite           ;   //我的邀约
        @Bind(R.id.layout_order)
        RelativeLayout layout_order;       //订单
        @Bind(R.id.layout_share)
        RelativeLayout layout_share           ;   //我的分享
        @Bind(R.id.layout_settings)
        RelativeLayout layout_settings          ;   //设置
        @Bind(R.id.layout_cinema)
        RelativeLayout layout_cinema           ;   //常去影城
        @Bind(R.id.layout_fans)
        RelativeLayout layout_fans            ;   //粉丝
        @Bind(R.id.layout_friends)
        RelativeLayout layout_friends         ;   //好友
        @Bind(R.id.layout_attention)
        RelativeLayout layout_attention        ;   //关注
        @Bind(R.id.layout_visit)
        RelativeLayout layout_visit            ;   //最近访客
        @Bind(R.id.layout_score)
        RelativeLayout layout_score;       //积分

        @Bind(R.id.tv_score)
        TextView tv_score;       //积分
        @Bind(R.id.tv_title_score)
        TextView tv_title_score;       //积分
        @Bind(R.id.title_cust_invite)
        TextView title_cust_invite               ;   //自定义邀约
        @Bind(R.id.title_invite)
        TextView title_invite                 ;   //我的邀约
        @Bind(R.id.title_order)
        TextView title_order;//订单
        @Bind(R.id.title_share)
        TextView title_share;// 我的分享
        @Bind(R.id.tv_fans)
        TextView tv_fans  ; //粉丝
        @Bind(R.id.tv_attention)
        TextView tv_attention     ; //关注
        @Bind(R.id.tv_friends)
        TextView tv_friends     ;//好友
        @Bind(R.id.tv_cinema)
        TextView tv_cinema    ;  //常去影城
        @Bind(R.id.tv_tip_visit)
        TextView tv_tip_visit ;
        @Bind(R.id.listview_vister)
        HorizontalListView listview_vister; //最近访客列表
        @Bind(R.id.btn_user_edit)
        Button btn_user_edit ; //完善个人信息
        @Bind(R.id.tv_charisma)
        TextView tv_charisma;//魅力值
        @Bind(R.id.tv_level_val)
        TextView tv_level_val;
        @Bind(R.id.pb_level)
        ProgressBar  pb_level        ;
        @Bind(R.id.iv_level_val)
        ImageView iv_level_val     ;   //等级图片


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
