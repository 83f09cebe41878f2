/*
 * Shows a single invitation with its photos, details, participants and paged comments. It lets a
 * visitor enroll or cancel, and lets the owner edit or close the invitation. onCreate builds the
 * header inside the comment list and reads inviteId from the intent. It then starts GetDetailTask,
 * whose success path stores mInviteDetails, works out isUser, fills the header, wires the
 * listeners and sets up the join button. Many handlers read mInviteDetails without a null check,
 * so they rely on their listeners being attached only after a successful load. Comments are paged
 * through GetReviewTask and mPageNum. Posting a comment or enrolling triggers a reload, and finish
 * reports the new comment count to the caller.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteDetailFaceListAdapter;
import cn.com.peltetix.wejoy.adapter.PhotoPageAdapter;
import cn.com.peltetix.wejoy.adapter.ReviewDetailAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.HttpUtil;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.CustomSwipeRefreshLayout;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.viewpagerindicator.CirclePageIndicator;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.AppShare;
import cn.com.peltetix.wejoy.vo.InviteDetails;
import cn.com.peltetix.wejoy.vo.Review;
import cn.com.peltetix.wejoy.vo.ReviewParams;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;
import cn.com.peltetix.wejoy.wxapi.AppShareUtil;

import java.util.List;
import java.util.Map;

public class InviteDetailsActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, View.OnClickListener {
    /**
     * Fallback description used in onActivityResult when the edit screen returns null content.
     */
    public static final String NO_INTRO_MSG = "啥都不说了，快来赴约吧";
    /**
     * Request code for EditInvateActivity; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_EDIT_CODE = 10000;
    private CustomSwipeRefreshLayout swipeLayout;
    private EditText et;
    /**
     * Page number of the last comment page shown, taken from each page in setReviewData.
     * GetReviewTask asks for mPageNum + 1 when loading more.
     */
    private int mPageNum;
    private ReviewDetailAdapter reviewAdapter;
    private XListView listview_review;
    private RelativeLayout comment, rl_left;
    private LinearLayout comment_layout;
    private LayoutInflater inflater;
    private HeadViewHolder mHeadView;
    private PhotoPageAdapter photoAdapter;
    /**
     * Stays null until GetDetailTask succeeds, and is replaced with a fresh object on every later
     * reload.
     */
    private InviteDetails mInviteDetails = null;
    private InviteDetailFaceListAdapter inviteDetailFaceListAdapter;
    private InputMethodManager imm;
    /**
     * True when the logged-in user owns the invitation. It decides the join button's label and
     * whether tapping it opens the edit dialog or the enroll/cancel flow.
     */
    private boolean isUser = false;
    /**
     * Set from the intent extras in getData. The close, enroll, review and detail tasks all read
     * this field rather than taking the id as a parameter.
     */
    private int inviteId;
    private Dialog sureMainDialog;
    private SendMsgLayout layout_bottom;

    /**
     * Set after a successful comment post so that finish returns the updated comment count to the
     * caller.
     */
    private boolean isAddNewComment = false;
    private Button tv_join;
    /**
     * Created only when isArmeabi() is true. When it is null, menu items other than home do
     * nothing.
     */
    private AppShareUtil shareUtils;


    /**
     * The order matters. findViews creates mHeadView and listview_review, which init and init_date
     * need, and getData comes last because the detail task's callback uses everything set up
     * before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_invite_details);
        super.initActionBar("邀约详情");
        findViews();
        init();
        init_date();
        setLoadingTips();
        getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Home closes the screen, and every other item id is handed to the share helper. Returning
     * true in all cases marks the selection as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (shareUtils != null) {
            shareUtils.send(item.getItemId());
        }
        return true;
    }


    /**
     * Returns true without changes, so the share menu is always shown. CloseInviteTask's
     * invalidateOptionsMenu causes this method to run again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The button is shown only while the status is 0. The owner gets the management label, a
     * non-owner with enroll flag 0 gets the enroll label, and an enrolled non-owner gets the gray
     * cancel style. Any other status hides the button and removes its listener, so a click cannot
     * reach joinInvite.
     */
    private void showJoinBtn() {

        // White is restored first because the cancel branch turns the text gray. Without this, a
        // later reload into another branch would keep the gray text.
        tv_join.setTextColor(getResources().getColor(R.color.white));
        boolean show = false;

        if (mInviteDetails.getStatus().intValue() == 0) {
            show = true;
            if (isUser) {
                tv_join.setText("邀约管理");
                tv_join.setBackgroundResource(R.drawable.btn_invite_red_join);
            } else {

                if (mInviteDetails.getUserEnrollFlag() == 0) {
                    tv_join.setText("我要报名");
                    tv_join.setBackgroundResource(R.drawable.btn_invite_red_join);
                } else {
                    tv_join.setText("取消报名");
                    tv_join.setTextColor(getResources().getColor(R.color.gray_font));
                    tv_join.setBackgroundResource(R.drawable.btn_invite_gray_join);
                }
            }
        }

        if (show) {
            tv_join.setVisibility(View.VISIBLE);
            tv_join.setOnClickListener(this);
        } else {
            tv_join.setVisibility(View.GONE);
            tv_join.setOnClickListener(null);
        }
        // Padding is set after the background because a new background drawable can replace the
        // view's padding with its own.
        int paddingLeft = Utils.dip2px(this, 10);
        int paddingTop = Utils.dip2px(this, 5);

        tv_join.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
    }

    /**
     * The field is focused first so that showSoftInput targets a view that currently has focus.
     */
    private void showSoftKeyboard() {
        et.requestFocus();
        imm.showSoftInput(et, 0);
    }

    /**
     * Tapping a participant face opens that user's profile, using the item the face adapter holds
     * at that position.
     */
    private void init_ClickListener() {
        mHeadView.list_apply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleUserInfo user = inviteDetailFaceListAdapter.getMyItem(position);
                GoActivityHelper.goUserInfoActivity(InviteDetailsActivity.this, user.getUserId(), user.getFullname());
            }
        });
    }

    /**
     * Does nothing without a network connection or before the details have loaded.
     */
    public void goToInviteApplyActivity() {
        if (Utils.isConnecting() && mInviteDetails != null) {
            GoActivityHelper.goToInviteApplyActivity(this, inviteId);
        }
    }

    private void goToPlacePackActivity() {
        if (mInviteDetails != null) {
            GoActivityHelper.goToWebViewActivity(this, mInviteDetails.getPlacePackName(), mInviteDetails.getPlacePackDetailUrl());
        }
    }

    /**
     * With no extras, neither the detail request nor the share helper is set up. When offline,
     * only the loading indicator is hidden and the header stays empty.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inviteId = bundle.getInt("inviteId");
            if (Utils.isConnecting()) {
                getInviteDetails(inviteId);
            } else {
                hideLoadingTips();
            }
            if (isArmeabi())
                shareUtils = new AppShareUtil(this, inviteId, AppShare.SHARE_TYPE.INVITE);
        }
    }

    /**
     * Requires mInviteDetails to be set. It is called from GetDetailTask right after the
     * assignment, and it fills every header widget from that object.
     */
    private void showDetailViewData() {
        mHeadView.tv_title.setText(mInviteDetails.getTitle());
        mHeadView.tv_address.setText(mInviteDetails.getAppointmentPlaceName());
        mHeadView.tv_user_nick.setText(mInviteDetails.getFullname());
        mHeadView.money.setText(mInviteDetails.getShowBudAmount() + "元");

        mHeadView.tv_begin_time.setText(Utils
                .strToDateTime(mInviteDetails.getStartTime()));
        mHeadView.tv_user_age.setText(mInviteDetails.getAge() + "");
        // Gender 2 selects the age_w badge, and every other value, 0 included, selects age_m.
        if (mInviteDetails.getGender() == 2) {
            mHeadView.sex_bg.setImageResource(R.drawable.age_w);
        } else {
            mHeadView.sex_bg.setImageResource(R.drawable.age_m);
        }

        mHeadView.tv_visits_count.setText(String.valueOf(mInviteDetails
                .getViewCount()));

        // sexType 1 shows yy_m and 2 shows yy_w; any other value shows sex_all, so the icon ends
        // up visible in every branch.
        mHeadView.iv_object_type.setVisibility(View.GONE);
        if (mInviteDetails.getSexType().intValue() == 1) {
            mHeadView.iv_object_type.setImageResource(R.drawable.yy_m);
            mHeadView.iv_object_type.setVisibility(View.VISIBLE);
        } else if (mInviteDetails.getSexType().intValue() == 2) {
            mHeadView.iv_object_type.setImageResource(R.drawable.yy_w);
            mHeadView.iv_object_type.setVisibility(View.VISIBLE);
        } else {
            mHeadView.iv_object_type.setImageResource(R.drawable.sex_all);
            mHeadView.iv_object_type.setVisibility(View.VISIBLE);
        }

        if (!StringHelper.isEmpty(mInviteDetails.getShortDesc())) {
            mHeadView.tv_remark.setText(mInviteDetails.getShortDesc());
        } else {
            mHeadView.tv_remark.setText("暂无没有说明");
        }

        // The expense text is red only when a place-pack URL exists. This matches setListener,
        // which makes layout_tv_expense clickable only in that same case.
        if (StringHelper.isEmpty(mInviteDetails.getPlacePackDetailUrl())) {

            mHeadView.tv_expense.setTextColor(getResources().getColor(R.color.gray_font));
        } else {
            mHeadView.tv_expense.setTextColor(getResources().getColor(R.color.text_red));
        }

        // The placeholder background is shown only when the invitation has no photos, for example
        // an empty list.
        List<Album> imageList = mInviteDetails.getImageList();
        if (imageList.size() > 0) {
            mHeadView.layout_bg_full.setVisibility(View.GONE);
        } else {
            mHeadView.layout_bg_full.setVisibility(View.VISIBLE);
        }

        // Only flags 0 and 2 set a label. Any other value leaves whatever text tv_pay already had
        // from the layout or an earlier load.
        if (mInviteDetails.getDraweeFlag().intValue() == 0) {
            mHeadView.tv_pay.setText("我请客");
        } else if (mInviteDetails.getDraweeFlag().intValue() == 2) {
            mHeadView.tv_pay.setText("AA制");
        }

        mHeadView.distance.setText(mInviteDetails.getPlaceDistance());

        // The page dots appear only for two or more photos. With one photo there is nothing to
        // page through, so the indicator is hidden.
        mHeadView.photo_indicator.setVisibility(imageList.size() <= 1 ? View.GONE : View.VISIBLE);
        photoAdapter.refreshToList(imageList);
        ImageLoaderUtil.getInstance().displayHeadImage(
                mInviteDetails.getFaceImageUrl(), mHeadView.iv_avatar);
        mHeadView.tv_expense.setText(mInviteDetails.getIntentNames());

        mHeadView.layout_face.setOnClickListener(this);
        mHeadView.tv_address.setOnClickListener(this);

        // The first comment page arrives inside the detail response, so it replaces the list
        // (refresh = true) without a separate request.
        setReviewData(mInviteDetails.getComments(), true);
        showApplyCount();
    }

    /**
     * Renders one comment page. A total of 0 shows the empty hint and the plain heading, while a
     * total of 7 gives the heading "邀约评论 (7)". The total is also copied into mInviteDetails, which
     * is where finish reads the count it returns.
     */
    private void setReviewData(PageUtil<Review> reviewPages, boolean refresh) {
        // The load-more footer is stopped here too, because this method also runs from the detail
        // task, not only from GetReviewTask.
        listview_review.stopLoadMore();
        if (reviewPages.getTotalCounts() == 0) {
            mHeadView.tv_null.setVisibility(View.VISIBLE);
            mHeadView.tv_comment_count.setText("邀约评论");
        } else {
            mHeadView.tv_null.setVisibility(View.GONE);
            mHeadView.tv_comment_count.setText("邀约评论 "
                    + "("
                    + String.valueOf(reviewPages.getTotalCounts())
                    + ")");
        }
        mInviteDetails.setCommentCount(reviewPages.getTotalCounts());
        // Pull-to-load-more is enabled only while the server reports a further page.
        if (reviewPages.isHaveNextPage()) {
            listview_review.setPullLoadEnable(true);
        } else {
            listview_review.setPullLoadEnable(false);
        }
        // refresh replaces the list, for page 1 or after posting, while load-more appends below
        // what is already shown.
        if (refresh) {
            reviewAdapter.refreshToList(reviewPages.getData());
        } else {
            reviewAdapter.appendToList(reviewPages.getData());
        }
        mPageNum = reviewPages.getPageNo();
    }

    private void init_date() {
        reviewAdapter = new ReviewDetailAdapter(this);
        listview_review.setAdapter(reviewAdapter);
    }

    /**
     * Must run after findViews, because it attaches the face adapter to mHeadView.list_apply.
     */
    private void init() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inviteDetailFaceListAdapter = new InviteDetailFaceListAdapter(this);

        inviteDetailFaceListAdapter = new InviteDetailFaceListAdapter(this);
        mHeadView.list_apply.setAdapter(inviteDetailFaceListAdapter);
    }

    /**
     * Runs after every successful detail load, and from onRefresh when details already exist.
     * Setting a listener again replaces the earlier one, so repeated calls do not stack handlers.
     */
    private void setListener() {
        listview_review.setOnItemClickListener(this);
        listview_review.setXListViewListener(this);
        listview_review.setPullLoadEnable(false);
        listview_review.setPullRefreshEnable(false);
        mHeadView.tv_apply_count.setOnClickListener(this);
        // Sending requires a logged-in user. The callback returns true whether or not the review
        // was sent.
        layout_bottom.setSendBtnListener(new SendMsgLayout.OnSendBtnListener() {
            @Override
            public boolean send(Button btn) {
                if (UserStateUtil.getInstace().hasLogin(InviteDetailsActivity.this)) {
                    sendReview();
                }
                return true;
            }
        });
        mHeadView.layout_visit.setOnClickListener(this);
        mHeadView.rl_middle.setOnClickListener(this);
        mHeadView.rl_top1.setOnClickListener(this);
        mHeadView.iv_location.setOnClickListener(this);

        // Mirrors the color choice in showDetailViewData, so the expense row is tappable only when
        // it looks active (red).
        if (StringHelper.isEmpty(mInviteDetails.getPlacePackDetailUrl())) {
            mHeadView.layout_tv_expense.setOnClickListener(null);
        } else {
            mHeadView.layout_tv_expense.setOnClickListener(this);
        }
        init_ClickListener();
    }

    /**
     * The header is inflated without a parent and added as a list header view, so it scrolls
     * together with the comments. HeadViewHolder binds its fields from that same view.
     */
    private void findViews() {
        swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
        layout_bottom = (SendMsgLayout) findViewById(R.id.layout_bottom);

        swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh3, R.color.refresh3, R.color.refresh4);
        swipeLayout.setOnRefreshListener(this);
        rl_left = (RelativeLayout) findViewById(R.id.layout_input);
        et = layout_bottom.getEditTextView();
        tv_join = (Button) findViewById(R.id.tv_join);
        comment_layout = (LinearLayout) findViewById(R.id.send_comment_layout);
        comment = (RelativeLayout) findViewById(R.id.comment_layout);
        comment.setOnClickListener(this);
        et.setHint("说点儿什么吧");

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Header views must be added before setAdapter is called; init_date runs afterwards and
        // attaches the review adapter.
        View view = inflater.inflate(R.layout.activity_invite_detail_head, null);
        mHeadView = new HeadViewHolder(view);
        listview_review = (XListView) findViewById(R.id.listview_review);
        listview_review.addHeaderView(view);

        photoAdapter = new PhotoPageAdapter(this);
        // The indicator is attached after the pager has its adapter, so it tracks the pager's
        // pages.
        mHeadView.viewpager.setAdapter(photoAdapter);
        mHeadView.photo_indicator.setViewPager(mHeadView.viewpager);

    }

    /**
     * Appends the next comment page; GetReviewTask works out the page number from mPageNum.
     */
    @Override
    public void onLoadMore() {
        getReviews(false);
    }

    /**
     * Reapplies listeners when details are already loaded, then reloads everything. GetDetailTask
     * turns off the swipe spinner when it finishes.
     */
    @Override
    public void onRefresh() {
        if (mInviteDetails != null) {
            setListener();
        }
        getInviteDetails(inviteId);
    }

    /**
     * getSub2Item maps a list position, header included, to a review. When a review comes back, it
     * is stored as et's tag so that sendReview posts a reply to that review's id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Review v = reviewAdapter.getSub2Item(position);
        if (v != null) {
            et.setTag(v);
            et.setHint("回复:" + v.getFullname());

            comment_layout.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.VISIBLE);

            showSoftKeyboard();
        }

    }

    /**
     * Several cases (iv_location, tv_visits_count, layout_visit) read mInviteDetails without a
     * check. Their listeners are attached only after the details have loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_face:
                if (mInviteDetails != null) {
                    GoActivityHelper.goUserInfoActivity(this, mInviteDetails.getUserId(), mInviteDetails.getFullname());
                }
                break;
            // Opens the input without touching et's tag, so a reply target picked earlier stays in
            // place.
            case R.id.comment_layout:
                comment_layout.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.VISIBLE);
                showSoftKeyboard();
                break;
            case R.id.rl_top1:
            case R.id.rl_middle:
                // Clearing the tag makes the next post a plain comment with no reply id.
                et.setHint("回复:楼主");
                et.setTag(null);
                comment_layout.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.VISIBLE);

                showSoftKeyboard();
                break;
            case R.id.tv_address:
                if (mInviteDetails != null) {
                    GoActivityHelper.goToPlaceDetailActivity(this, mInviteDetails.getAppointmentPlaceId(), mInviteDetails.getAppointmentPlaceName());
                }
                break;
            case R.id.layout_invite_image:
                String json = JsonUtil.toJSONString(mInviteDetails.getImageList());
                Intent intent = new Intent(this, MySharePhotoActivity.class);
                intent.putExtra("json", json);
                intent.putExtra("postion", 0);
                intent.putExtra("type", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;
            // The owner gets the edit/close dialog, and everyone else goes through the enroll or
            // cancel flow.
            case R.id.tv_join:
                if (isUser) {
                    editInviteDialog();
                } else {
                    joinInvite();
                }
                break;
            case R.id.iv_location:
                GoActivityHelper.goToLocationActivity(this, mInviteDetails.getAppointmentPlaceName(), mInviteDetails.getAppointmentPlacePosition(), mInviteDetails.getAppointmentPlaceAddress());
                break;
            case R.id.layout_tv_expense:
                if (mInviteDetails != null) {
                    goToPlacePackActivity();
                }
                break;
            case R.id.tv_apply_count:
                goToInviteApplyActivity();
                break;
            case R.id.tv_visits_count:
            case R.id.layout_visit:
                GoActivityHelper.goToInviteVisitActivity(this, mInviteDetails.getId());
                break;
            case R.id.btn_join:
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    if (mInviteDetails != null)
                        joinInvite();
                }
                break;
        }
    }

    /**
     * Needs a logged-in user. Enroll flag 0 sends an enroll request (type 0); otherwise a
     * confirmation dialog comes first, and confirming it sends type 1.
     */
    private void joinInvite() {
        if (UserStateUtil.getInstace().hasLogin(this)) {
            if (mInviteDetails.getUserEnrollFlag() == 0) {
                enrollAppointment(0);
            } else {
                showDialog();
            }
        }
    }

    /**
     * Returns the comment count and id only when a comment was posted and the details exist. A
     * later setResult replaces an earlier one, so this intent overrides the partNumber result set
     * by EnrollAppointmentTask.
     */
    @Override
    public void finish() {
        if (mInviteDetails != null && isAddNewComment) {
            Intent intent = new Intent();
            intent.putExtra("comment_count", mInviteDetails.getCommentCount());
            intent.putExtra("id", mInviteDetails.getId());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Each call starts a new task, and the task reads the inviteId field.
     */
    public void getInviteDetails(int inviteId) {
        new GetDetailTask().execute();
    }

    private void enrollAppointment(int type) {
        RequestParams params = new RequestParams();
        params.put("appointmentId", inviteId);
        params.put("type", type);
        new EnrollAppointmentTask(type).execute(params);
    }

    /**
     * Any button closes the dialog, but only btn_sure sends the cancellation (type 1).
     */
    private void showDialog() {
        sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "取消报名后，无法再次报名。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureMainDialog.dismiss();
                if (v.getId() == R.id.btn_sure) {
                    enrollAppointment(1);
                }
            }
        });

    }

    /**
     * Editing is allowed only while the status is 0; otherwise a toast is shown.
     */
    private void editInviteDialog() {
        if (mInviteDetails != null) {
            if (mInviteDetails.getStatus().intValue() != 0) {
                Utils.showShortToast("邀约已结束不能编辑。");
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                // The content is replaced after show() because the dialog installs its own layout
                // when it is first shown, which would otherwise overwrite the custom one.
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_edit_invite);
                LinearLayout layoutDialog = (LinearLayout) window.findViewById(R.id.layout_dialog);

                // The panel is sized from the values PicUtill reports. For example, 1080 by 1920
                // gives a 972 by 576 pixel panel (90% of the width, 30% of the height).
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (PicUtill.getWidth(this) * 0.9), (int) (PicUtill.getHeight(this) * 0.3));
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutDialog.setLayoutParams(layoutParams);
                RelativeLayout rl_menu_one = (RelativeLayout) window.findViewById(R.id.rl_menu_one);
                RelativeLayout rl_menu_two = (RelativeLayout) window.findViewById(R.id.rl_menu_two);
                ((TextView) window.findViewById(R.id.tv_window)).setText("编辑邀约");
                ((TextView) window.findViewById(R.id.tv_menu_one)).setText("修改邀约");
                ((TextView) window.findViewById(R.id.tv_menu_two)).setText("关闭邀约");
                // Opens the edit screen only when online, seeded with the header's current title
                // and remark. onActivityResult applies whatever comes back. The dialog closes in
                // either case.
                rl_menu_one.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Utils.isConnecting()) {
                            Intent intent = new Intent(InviteDetailsActivity.this, EditInvateActivity.class);
                            intent.putExtra("inviteId", inviteId);
                            intent.putExtra("title", mHeadView.tv_title.getText());
                            intent.putExtra("content", mHeadView.tv_remark.getText());
                            startActivityForResult(intent, REQUEST_EDIT_CODE);
                        }
                        alertDialog.dismiss();
                    }
                });
                // Dismisses the menu first, then asks for confirmation before closing the
                // invitation.
                rl_menu_two.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        closeInviteDialog();

                    }
                });
            }
        }

    }

    /**
     * Only the confirm button starts CloseInviteTask; both buttons dismiss the dialog.
     */
    private void closeInviteDialog() {
        sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "你确定关闭当前的邀约吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_sure) {
                            new CloseInviteTask().execute();
                        }
                        sureMainDialog.dismiss();
                    }
                });
    }

    /**
     * On success it marks the invitation closed locally (status 2) without reloading. The server
     * message is shown whether the request succeeds or fails.
     */
    class CloseInviteTask extends AsyncTask<Void, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().closeAppointment(inviteId);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            if (result.issuccess()) {
                mInviteDetails.setStatus(2);
                invalidateOptionsMenu();
            }
            Utils.showShortToast(result.getMsg());
        }
    }

    /**
     * Updates only the header text from the returned extras and does not reload the details. A
     * null content falls back to NO_INTRO_MSG.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_CODE && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            String content = StringHelper.formatNullValue(data.getStringExtra("content"), NO_INTRO_MSG);
            mHeadView.tv_title.setText(title);
            mHeadView.tv_remark.setText(content);
        }
    }

    /**
     * Empty text shows a toast and keeps the input open. Otherwise the keyboard and input bar are
     * collapsed before the request starts. Type 1 is the same type GetReviewTask uses when
     * querying this invitation's comments.
     */
    private void sendReview() {
        String text = et.getText().toString();


        if (StringHelper.isEmpty(text)) {
            Utils.showShortToast("请写点儿什么吧");
        } else {
            hideSoftKeyboard();

            layout_bottom.setVisibility(View.GONE);
            comment_layout.setVisibility(View.VISIBLE);

            Review tag = (Review) et.getTag();
            ReviewParams reviewParams = new ReviewParams();
            reviewParams.setObjectId(inviteId);
            reviewParams.setContent(text);
            reviewParams.setType(1);
            if (tag != null) {
                reviewParams.setReplyId(tag.getId());
            }

            new SendReviewTask().execute(reviewParams);
        }
    }

    /**
     * On success the field, hint and reply tag are reset, and page 1 is reloaded. That replaces
     * the list and updates the count that finish will return.
     */
    class SendReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(ReviewParams... params) {
            return DataAccessManager.getInstance().addReview(params[0]);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                isAddNewComment = true;
                et.setText("");
                et.setHint(R.string.review_hint);
                et.setTag(null);
                getReviews(true);
            }
        }

    }

    /**
     * The label is built from partNumber, so 3 gives "3人已报名". Both branches use the same color;
     * only the owner can tap the visit count to open the visitor list.
     */
    private void showApplyCount() {
        inviteDetailFaceListAdapter.refreshToList(mInviteDetails.getPartList());
        mHeadView.tv_apply_count.setText(mInviteDetails.getPartNumber() + "人已报名");

        if (UserStateUtil.isUser(mInviteDetails.getUserId())) {
            mHeadView.tv_visits_count.setTextColor(getResources().getColor(R.color.gray_font));
            mHeadView.tv_visits_count.setOnClickListener(this);
        } else {
            mHeadView.tv_visits_count.setTextColor(getResources().getColor(R.color.gray_font));
            mHeadView.tv_visits_count.setOnClickListener(null);
        }
    }

    private void getReviews(boolean refresh) {
        new GetReviewTask(refresh).execute();
    }

    /**
     * The page is fixed when the task is created: refresh asks for page 1, and load-more with
     * mPageNum 2 asks for page 3. On failure the list and mPageNum are left as they were.
     */
    class GetReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {
        private int pageNo;
        private boolean refresh;

        public GetReviewTask(boolean refresh) {
            this.refresh = refresh;
            if (refresh) {
                pageNo = 1;
            } else {
                pageNo = mPageNum + 1;
            }
        }

        @Override
        protected ResponseResult doInBackground(ReviewParams... params) {
            return DataAccessManager.getInstance().queryCommentPage(inviteId, 1, pageNo);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            listview_review.stopLoadMore();
            if (result.issuccess()) {
                PageUtil<Review> page = (PageUtil<Review>) result.getObj();
                setReviewData(page, refresh);
            }
        }
    }


    /**
     * The fields are package-private so the binder can assign them. The constructor binds
     * immediately, so every field is set as soon as a holder exists.
     */
    public final class HeadViewHolder {
        @Bind(R.id.tv_expense)
        TextView tv_expense;
        @Bind(R.id.tv_begin_time)
        TextView tv_begin_time;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.tv_remark)
        TextView tv_remark;
        @Bind(R.id.tv_comment_count)
        TextView tv_comment_count;
        @Bind(R.id.tv_apply_count)
        TextView tv_apply_count;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_user_nick)
        TextView tv_user_nick;
        @Bind(R.id.iv_object_type)
        ImageView iv_object_type;
        @Bind(R.id.tv_user_age)
        TextView tv_user_age;
        @Bind(R.id.iv_avatar)
        CircleImageView iv_avatar;
        @Bind(R.id.layout_face)
        FrameLayout layout_face;
        @Bind(R.id.tv_null)
        TextView tv_null;
        @Bind(R.id.list_apply)
        HorizontalListView list_apply;
        @Bind(R.id.tv_visits_count)
        TextView tv_visits_count;
        @Bind(R.id.viewpager)
        ViewPager viewpager;
        @Bind(R.id.layout_bg_full)
        RelativeLayout layout_bg_full;
        @Bind(R.id.photo_indicator)
        CirclePageIndicator photo_indicator;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.rl_top1)
        RelativeLayout rl_top1;
        @Bind(R.id.rl_middle)
        RelativeLayout rl_middle;
        @Bind(R.id.layout_visit)
        LinearLayout layout_visit;
        @Bind(R.id.iv_location)
        ImageView iv_location;
        @Bind(R.id.sex_bg)
        ImageView sex_bg;
        @Bind(R.id.layout_tv_expense)
        RelativeLayout layout_tv_expense;
        @Bind(R.id.tv_join)
        TextView tv_join;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.comment_num)
        TextView commentNum;
        @Bind(R.id.tv_pay)
        TextView tv_pay;


        public HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void hideSoftKeyboard() {
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 判断点击位置是否在当前获得焦点的编辑框上方
     */
    public boolean isClickEt(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch Y is at or above
        // its top in window coordinates. With the top at 1500, a tap at 1200 gives true and a tap
        // at 1600 gives false.
        boolean isEt = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getY() > top) {
                isEt = false;
            } else {
                isEt = true;
            }
        }
        return isEt;
    }

    /**
     * 点击输入框上方区域时收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. A tap above the focused input hides the keyboard, clears
        // and hides the input bar, and brings back the comment bar. Returning false while the
        // input method is still active keeps that down event from reaching any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isClickEt(v, ev)) {
                // 获取输入法管理器
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {// 隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    layout_bottom.setVisibility(View.GONE);
                    ((EditText) layout_bottom
                            .findViewById(R.id.et_chat_input)).setText("");

                    comment_layout.setVisibility(View.VISIBLE);
                }
                if (imm.isActive()) {
                    return false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events follow the same path as the default Activity dispatch: the window first,
        // then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The loading tips and the swipe spinner are cleared whatever the outcome. On success,
     * mInviteDetails and isUser must be set before the three UI calls, which all read them.
     */
    class GetDetailTask extends AsyncTask<Void, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().getAppointmentDetail(inviteId);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            swipeLayout.setRefreshing(false);
            if (result.issuccess()) {

                mInviteDetails = (InviteDetails) result.getObj();
                if (UserStateUtil.isUser(mInviteDetails.getUserId())) {
                    isUser = true;
                } else {
                    isUser = false;
                }
                showDetailViewData();
                setListener();
                showJoinBtn();
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }

    }

    /**
     * Posts straight to the enroll endpoint, with the request type set by the constructor
     * argument. On success it reads partNumber from the response text, returns it with the
     * invitation id as the activity result, and reloads the details so the button and the
     * participant list reflect the new state.
     */
    class EnrollAppointmentTask extends AsyncTask<RequestParams, Void, ResponseResult> {
        private int type;

        public EnrollAppointmentTask(int type) {
            super();
            this.type = type;
        }

        @Override
        protected ResponseResult doInBackground(RequestParams... params) {
            return HttpUtil.doHttpRequest("/interfaces/enrollAppointment.do", params[0]);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                Map<String, Integer> map = JsonUtil.parseMapKey(result.getText());
                Intent intent = new Intent();
                intent.putExtra("partNumber", map.get("partNumber"));
                intent.putExtra("inviteId", inviteId);
                setResult(RESULT_OK, intent);
                getInviteDetails(inviteId);
            }
        }

    }

}
