/*
 * Shows the signed-in user's profile page: avatar, gender, nickname, id and a set of counts, each
 * leading to another screen. getExtView runs the setup in order: it stores the activity and
 * current user id, binds the views through ViewHolder, registers pull-to-refresh, shows the
 * loading tips and starts GetUserDetailTask. On success the task stores the detail and raw
 * response text in mUserDetail and jsonData, then calls showDetailView, which fills the labels and
 * only then attaches click listeners. Pull-to-refresh, and onResume when UserStateUtil asks for
 * it, start the same task again, and onClick dispatches by view id.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CustInviteActivity;
import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MyInviteActivity;
import cn.com.peltetix.wejoy.activity.MySpaceActivity;
import cn.com.peltetix.wejoy.activity.OrderActivity;
import cn.com.peltetix.wejoy.activity.PersonalCircleActivity;
import cn.com.peltetix.wejoy.activity.ScoreActivity;
import cn.com.peltetix.wejoy.activity.UserFriendsActivity;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and refresh listener, so one onClick switch handles every row and
 * onRefresh reuses getData.
 */
public class FragmentUser extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity captured once in getExtView. onClick uses it to start screens and to run the
     * fade transition.
     */
    private Activity mActivity;
    /**
     * Last successfully loaded detail. It stays null until the first GetUserDetailTask succeeds,
     * which is why the iv_face click checks it.
     */
    private UserDetailInfo mUserDetail;
    /**
     * Passed through the fragment's own startActivityForResult for the edit screen, so the result
     * is delivered to this fragment.
     */
    private static final int REQUEST_CODE_DETAIL = 10002;
    /**
     * Used with the activity's startActivityForResult when login is needed, so the login result
     * goes to the host activity's onActivityResult.
     */
    public static final int REQUEST_CODE_MSG = 5000;
    /**
     * Raw response text from the last successful load, handed unchanged to the edit screen. It is
     * null before any load succeeds.
     */
    private String jsonData;
    /**
     * Starts as the id from UserStateUtil and is replaced by the server's id in showDetailView.
     * The layout_palce click passes it on.
     */
    private int mUserId;
    private ViewHolder viewHolder;
    private boolean isRuning = false;

    /**
     * findView must run before init because init reads viewHolder.swipe_containerx. getData comes
     * last so the task's onPostExecute finds the holder bound.
     */
    @Override
    public void getExtView(View view) {
        mActivity = getActivity();
        mUserId = UserStateUtil.getInstace().getUserId();
        findView(view);
        init();
        setLoadingTips();
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each call creates a fresh AsyncTask, since an instance can execute only once. When two loads
     * overlap, whichever finishes last sets what is shown.
     */
    public void getData() {
        new GetUserDetailTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        isRuning = false;
        // The flag comes from UserStateUtil and nothing here resets it. While it stays true, every
        // return to this page reloads the detail.
        if (UserStateUtil.getInstace().isRefreshUserFragment())
            getData();
    }

    /**
     * Expects a non-null detail whose getUserInfo is non-null, and must run on the main thread
     * because it writes to views.
     */
    public void showDetailView(UserDetailInfo detailInfo) {
        this.mUserDetail = detailInfo;
        UserInfo u = detailInfo.getUserInfo();
        // The displayed id comes from the server response and overrides the one read in
        // getExtView. "" + mUserId gives its decimal text, so 1024 shows as "1024".
        mUserId = u.getId();
        viewHolder.tv_like_count.setText(String.valueOf(mUserDetail.getLikeCount()));
        viewHolder.tv_user_id.setText("" + mUserId);
        ImageLoaderUtil.getInstance().displayHeadImage(u.getFaceImageUrl(), viewHolder.iv_face);
        viewHolder.tv_nick.setText(u.getFullname());
        // Only gender value 1 picks the boy icon; 0, 2 or any other value shows the girl icon.
        if (u.getGender() == 1) {
            viewHolder.iv_sex.setImageResource(R.drawable.icon_sex_boy);
        } else {
            viewHolder.iv_sex.setImageResource(R.drawable.icon_sex_girl);
        }

        // Listeners are attached only after the data is in place, so the invite row's handler can
        // read mUserDetail without a null check. Repeated loads simply replace the same listener.
        setUserItemTitle();
        setListener();
    }

    /**
     * All twelve targets share this fragment as listener, and onClick tells them apart by view id.
     */
    private void setListener() {
        viewHolder.layout_invite.setOnClickListener(this);
        viewHolder.layout_palce.setOnClickListener(this);
        viewHolder.layout_attention.setOnClickListener(this);
        viewHolder.layout_friend.setOnClickListener(this);
        viewHolder.layout_order.setOnClickListener(this);
        viewHolder.layout_cust.setOnClickListener(this);
        viewHolder.layout_score.setOnClickListener(this);
        viewHolder.tv_edit.setOnClickListener(this);
        viewHolder.layout_sponsor.setOnClickListener(this);
        viewHolder.layout_visit.setOnClickListener(this);
        viewHolder.layout_like.setOnClickListener(this);
        viewHolder.iv_face.setOnClickListener(this);
    }

    private void setUserItemTitle() {
        // Invite total is joined plus created invitations: 3 joined and 2 created show 5. The same
        // total is reused for the sponsor count below.
        final int inviteCount = mUserDetail.getJoinCount() + mUserDetail.getCreateCount();
        mUserDetail.getUserFansCount();
        int attentionCount = mUserDetail.getAttentUserCount();
        int friendsCount = mUserDetail.getUserFriendCount();
        final int placeCount = mUserDetail.getPlaceCount();
        viewHolder.tv_title_place.setText(String.valueOf(placeCount));
        viewHolder.tv_title_invite.setText(String.valueOf(inviteCount));
        viewHolder.tv_title_attention.setText(String.valueOf(attentionCount));
        viewHolder.tv_title_friend.setText(String.valueOf(friendsCount));
        viewHolder.tv_title_order.setText(String.valueOf(mUserDetail.getOrderCount()));
        viewHolder.tv_title_cust.setText(String.valueOf(mUserDetail.getCustomCount()));
        // If the helper yields "120.00", removing ".00" shows "120", while "120.50" keeps its
        // decimals.
        viewHolder.tv_title_score.setText(NumbericHelper.getDefFormatNumber(Float.valueOf(mUserDetail.getUserPayScore())).replace(".00", ""));
        //设置总访问数
        PageUtil<SimpleUserInfo> pageHistory = mUserDetail.getUserAccessList();
        // The visit label uses the access list's total count, not the number of entries loaded
        // into it.
        viewHolder.tv_visits_count.setText(String.valueOf(pageHistory.getTotalCounts()));
        viewHolder.tv_like_count.setText(String.valueOf(mUserDetail.getLikeCount()));
        // Sponsor total adds the custom count to the invite total: 4 custom, 3 joined and 2
        // created show 9.
        viewHolder.tv_sponsor_count.setText(String.valueOf(mUserDetail.getCustomCount() + inviteCount));


    }

    private void init() {
        // Pulling down calls onRefresh, which reloads through getData. onPostExecute stops the
        // spinner.
        viewHolder.swipe_containerx.setOnRefreshListener(this);
        viewHolder.swipe_containerx.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
                R.color.refresh3, R.color.refresh4);//加载进度条颜色
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. Ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.layout_cust:
                Intent custIntent = new Intent(mActivity, CustInviteActivity.class);
                mActivity.startActivity(custIntent);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            case R.id.iv_face:
                // Guards against a missing detail or user info, in which case the tap is ignored.
                if (mUserDetail == null || mUserDetail.getUserInfo() == null) {
                    return;
                }
                // Wraps the single avatar URL as a one-item album, using it as both thumbnail and
                // full image, and opens the viewer at index 0.
                List<Album> list = new ArrayList<Album>();
                Album album = new Album();
                album.setImageThumbUrl(mUserDetail.getUserInfo().getFaceImageUrl());
                album.setImageUrl(album.getImageThumbUrl());
                list.add(album);
                GoActivityHelper.goToMySharePhotoActivity(getActivity(), 0, list);
                break;
            case R.id.layout_friend:
                Intent friendIntent = new Intent(mActivity,
                        UserFriendsActivity.class);
                mActivity.startActivity(friendIntent);
                mActivity.overridePendingTransition(R.anim.home_fade,
                        R.anim.home_hold);
                break;

            // 我的访客记录
            case R.id.layout_visit:
                GoActivityHelper.goVisitHistoryActivity(mActivity,0);
                break;
            case R.id.layout_invite:
                // mUserDetail is set here because this listener is only attached from
                // showDetailView. The counts and the user's id and gender go to MyInviteActivity
                // as extras under these keys.
                int joinCount = mUserDetail.getJoinCount();
                int createCount = mUserDetail.getCreateCount();
                UserInfo u = mUserDetail.getUserInfo();
                Intent inviteIntent = new Intent(mActivity,
                        MyInviteActivity.class);
                inviteIntent.putExtra("userId", u.getId());
                inviteIntent.putExtra("sex", u.getGender());
                inviteIntent.putExtra("joinCount", joinCount);
                inviteIntent.putExtra("createCount", createCount);
                mActivity.startActivity(inviteIntent);
                mActivity.overridePendingTransition(R.anim.home_fade,
                        R.anim.home_hold);
                break;
            case R.id.layout_share:
                GoActivityHelper.goToMyShareActivity(mActivity, mUserDetail.getUserInfo().getId(), mUserDetail.getUserInfo().getFullname());
                break;

            case R.id.layout_attention: {// 关注
                // A logged-out user is sent to login through the activity with REQUEST_CODE_MSG,
                // and the attention screen is not opened on this tap.
                if (!UserStateUtil.getInstace().isLogin()) {
                    Intent intent = new Intent(mActivity,
                            LoginActivity.class);
                    mActivity.startActivityForResult(intent,
                            REQUEST_CODE_MSG);
                    return;
                }

                // The circle screen gets the signed-in id, nickname and face URL from
                // UserStateUtil. They are packed in a Bundle stored under the "bundle" extra, so
                // the receiver must read that Bundle rather than top-level extras.
                int id = UserStateUtil.getInstace().getUserId();
                Intent attentionIntent = new Intent(getActivity(),
                        PersonalCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", id);
                bundle.putString("userName", UserStateUtil.getInstace().getNickName());
                bundle.putString("imageUrl", UserStateUtil.getInstace().getFaceUrl());
                attentionIntent.putExtra("bundle", bundle);
                getActivity().startActivity(attentionIntent);
            }
            break;
            case R.id.tv_edit:
                Intent editIntent = new Intent(getActivity(), MySpaceActivity.class);
                // Passes the raw response text so the edit screen starts from the loaded data. It
                // is null if no load has succeeded yet.
                editIntent.putExtra("jsonData", jsonData);
                startActivityForResult(editIntent, REQUEST_CODE_DETAIL);
                getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;

            case R.id.layout_like:
                GoActivityHelper.goUserLikeActivity(mActivity, UserStateUtil.getInstace().getUserId(), 2);
                break;
            case R.id.layout_score:
                Intent scoreIntent = new Intent(mActivity,
                        ScoreActivity.class);
                mActivity.startActivity(scoreIntent);
                mActivity.overridePendingTransition(R.anim.home_fade,
                        R.anim.home_hold);
                break;
            case R.id.layout_order:
                Intent orderIntent = new Intent(mActivity,
                        OrderActivity.class);
                mActivity.startActivity(orderIntent);
                mActivity.overridePendingTransition(R.anim.home_fade,
                        R.anim.home_hold);
                break;
            case R.id.layout_palce:
                // Passes null and mUserId, the id last set from the server response.
                GoActivityHelper.goToOftenPlaceActivity(mActivity, null, mUserId);
                break;

            default:
                break;
        }
    }

    private void findView(View view) {
        // Creating the holder binds all of its fields at once through ButterKnife.
        viewHolder = new ViewHolder(view);
    }

    /**
     * 异步获取用户个人信息
     *
     */
    class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {

        @Override
        protected void onPreExecute() {
            // Marks a load as in progress; onPostExecute clears it again.
            isRuning = true;

        }

        // 获取服务器数据
        @Override
        protected ResponseResult doInBackground(String... paramArray) {
            // Runs off the main thread and reads the user id from UserStateUtil at that moment,
            // not from mUserId.
            return DataAccessManager.getInstance().getUserDetail(
                    UserStateUtil.getInstace().getUserId());
        }

        // 初始化界面数据
        @Override
        protected void onPostExecute(ResponseResult result) {
            // Tips and refresh spinner are cleared on both success and failure, so the page does
            // not stay in a loading state after a reply.
            isRuning = false;
            hideLoadingTips();
            viewHolder.swipe_containerx.setRefreshing(false);
            // On failure the previous detail and jsonData stay as they were, and only the message
            // is shown as a toast.
            if (result.issuccess()) {
                FragmentUser.this.mUserDetail = (UserDetailInfo) result.getObj();
                jsonData = result.getText();
                // The data is stored regardless, but the views are filled only while the fragment
                // is added to its activity.
                if (isAdded())
                    showDetailView(FragmentUser.this.mUserDetail);
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }

    }

    @Override
    public void onRefresh() {
        // Same load as the first one. The spinner started by the pull is stopped in onPostExecute.
        getData();
    }

    /**
     * Holds the page's views. Its fields are filled by the constructor and read only after it
     * returns.
     */
    public final class ViewHolder {

        public ViewHolder(View v) {
            // ButterKnife finds the binder for this class and fills every @Bind field from v, so a
            // missing id fails here rather than on first use.
            ButterKnife.bind(this, v);

        }

        @Bind(R.id.iv_face)
        CircleImageView iv_face;

        @Bind(R.id.iv_sex)
        ImageView iv_sex;
        @Bind(R.id.tv_nick)
        TextView tv_nick;
        @Bind(R.id.tv_user_id)
        TextView tv_user_id;
        @Bind(R.id.tv_edit)
        TextView tv_edit;

        @Bind(R.id.layout_score)
        LinearLayout layout_score;
        @Bind(R.id.layout_cust)
        LinearLayout layout_cust;
        @Bind(R.id.layout_invite)
        LinearLayout layout_invite;
        @Bind(R.id.layout_order)
        LinearLayout layout_order;
        @Bind(R.id.layout_friend)
        LinearLayout layout_friend;
        @Bind(R.id.layout_attention)
        LinearLayout layout_attention;
        @Bind(R.id.layout_palce)
        LinearLayout layout_palce;

        @Bind(R.id.tv_title_score)
        TextView tv_title_score;
        @Bind(R.id.tv_title_cust)
        TextView tv_title_cust;
        @Bind(R.id.tv_title_invite)
        TextView tv_title_invite;
        @Bind(R.id.tv_title_order)
        TextView tv_title_order;
        @Bind(R.id.tv_title_friend)
        TextView tv_title_friend;
        @Bind(R.id.tv_title_attention)
        TextView tv_title_attention;
        @Bind(R.id.tv_title_place)
        TextView tv_title_place;

        @Bind(R.id.img_dian_cust)
        ImageView img_dian_cust;

        @Bind(R.id.img_dian_order)
        ImageView img_dian_order;

        @Bind(R.id.layout_sponsor)
        LinearLayout layout_sponsor;

        @Bind(R.id.layout_like)
        LinearLayout layout_like;
        @Bind(R.id.layout_visit)
        LinearLayout layout_visit;

        @Bind(R.id.tv_like_count)
        TextView tv_like_count;
        @Bind(R.id.tv_sponsor_count)
        TextView tv_sponsor_count;
        @Bind(R.id.tv_visits_count)
        TextView tv_visits_count;

        /**
         * The field name carries an extra x while the id is swipe_container; the binder maps one
         * to the other.
         */
        @Bind(R.id.swipe_container)
        SwipeRefreshLayout swipe_containerx;

    }


}
