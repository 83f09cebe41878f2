/*
 * Drives the settings screen. It shows which of four sign-in accounts (phone, QQ, Sina Weibo,
 * Weixin) are bound, lets the user bind or unbind them, and offers invisibility, message settings,
 * blacklist, feedback, cache clearing, logout and app update. Each SDK auth callback collects an
 * account id and nickname and then starts BindAccountTask, which calls the server and, on success,
 * edits and saves the shared UserInfo from UserStateUtil and redraws the account rows. A version
 * check started in onCreate fills mVersionInfo, which the update dialog, the download thread and
 * the Handler later read, while isExit is shared between the UI and that thread to stop a
 * download.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.biz.ProgressRefreshCallback;
import cn.com.peltetix.wejoy.biz.SystemManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.LogUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.AppDownloadDialog;
import cn.com.peltetix.wejoy.view.AppUpdateDialog;
import cn.com.peltetix.wejoy.view.sweetalert.SweetAlertDialog;
import cn.com.peltetix.wejoy.vo.ClientVersion;
import cn.com.peltetix.wejoy.vo.WxUserInfo;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONObject;

/**
 * One onClick dispatches on view id for every row registered in setListener, plus layout_update
 * once CheckVersionTask finds an update.
 */
public class SettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "SettingsActivity";
    /**
     * Message codes the download thread posts to handler; 69 to 71 cover progress, finished and
     * failed.
     */
    public static final int REFRESH_APK_DOWNLOAD_PROGRESS = 103;
    public static final int APK_DOWNLOAD_FINISH = 104;
    public static final int APK_DOWNLOAD_FAIL = 105;
    /**
     * Request codes checked first in onActivityResult; any other code is forwarded to the Weibo
     * SsoHandler, so these must not collide with its codes.
     */
    public static final int BIND_PHONE_CODE = 1006;//绑定手机
    public static final int INVISIBLE_CODE = 1007;// 隐身
    /**
     * Each account row has a layout, icon, label, right arrow and a tv_ check mark that initView
     * shows only for the platform used to log in.
     */
    @Bind(R.id.layout_weixin)
    RelativeLayout layout_weixin;

    @Bind(R.id.weixin_ico)
    ImageView weixin_ico;
    @Bind(R.id.weixin_ico_text)
    TextView weixin_ico_text;
    @Bind(R.id.iv_right_weixin)
    ImageView iv_right_weixin;
    @Bind(R.id.tv_weixin)
    ImageView tv_weixin;

    @Bind(R.id.layout_sina)
    RelativeLayout layout_sina;
    @Bind(R.id.sina_ico)
    ImageView sina_ico;
    @Bind(R.id.sina_ico_text)
    TextView sina_ico_text;
    @Bind(R.id.iv_right_sina)
    ImageView iv_right_sina;
    @Bind(R.id.tv_sina)
    ImageView tv_sina;

    @Bind(R.id.layout_tengxun_qq)
    RelativeLayout layout_tengxun_qq;
    @Bind(R.id.tencent_ico_qq)
    ImageView tencent_ico_qq;
    @Bind(R.id.tengxun_ico_text_qq)
    TextView tengxun_ico_text_qq;
    @Bind(R.id.iv_right_tengxun_qq)
    ImageView iv_right_tengxun_qq;
    @Bind(R.id.tv_tengxun_qq)
    ImageView tv_tengxun_qq;

    @Bind(R.id.layout_phone)
    RelativeLayout layout_phone;
    @Bind(R.id.phone_ico)
    ImageView phone_ico;
    @Bind(R.id.phone_ico_text)
    TextView phone_ico_text;
    @Bind(R.id.iv_right_phone)
    ImageView iv_right_phone;
    @Bind(R.id.tv_phone)
    ImageView tv_phone;

    /**
     * Despite its name, this row opens the clear-cache dialog (see onClick).
     */
    @Bind(R.id.layout_Settings)
    RelativeLayout layout_Settings;

    @Bind(R.id.layout_blacklist)
    RelativeLayout layout_blacklist;

    @Bind(R.id.layout_feedback)
    RelativeLayout layout_feedback;

    /**
     * Gets a click listener only from CheckVersionTask when an upgrade exists, and loses it when
     * none does.
     */
    @Bind(R.id.layout_update)
    RelativeLayout layout_update;

    @Bind(R.id.layout_referral)
    RelativeLayout layout_referral;

    @Bind(R.id.iv_right_Settings)
    ImageView iv_right_Settings;

    @Bind(R.id.iv_right_blacklist)
    ImageView iv_right_blacklist;

    @Bind(R.id.iv_right_feedback)
    ImageView iv_right_feedback;

    @Bind(R.id.iv_right_invisible)
    ImageView iv_right_invisible;
    @Bind(R.id.layout_invisible)
    RelativeLayout layout_invisible;
    @Bind(R.id.invisible_text)
    TextView invisible_text;

    @Bind(R.id.layout_message)
    RelativeLayout layout_message;

    @Bind(R.id.iv_right_message)
    ImageView iv_right_message;

    @Bind(R.id.message_ico_text)
    TextView message_ico_text;

    @Bind(R.id.iv_right_update)
    ImageView iv_right_update;

    @Bind(R.id.iv_right_referral)
    ImageView iv_right_referral;

    @Bind(R.id.btn_logout)
    Button btn_logout;

    @Bind(R.id.tv_version)
    TextView tv_version;

    /**
     * Weibo user API, rebuilt in AuthListener from each new valid token.
     */
    private UsersAPI mSinaUsersAPI;// 获取新浪用户信息
    private Oauth2AccessToken mSinaAccessToken;// 新浪微博认证服务
    /**
     * Created only on armeabi devices; onActivityResult tests it for null before forwarding
     * results.
     */
    private SsoHandler mSsoHandler;
    private AuthInfo mAuthInfo;
    private Tencent mTencent;
    private UserInfo qqUserInfo;
    /**
     * Download-failure dialog from showErrorMessageDialog, kept so its click listener can dismiss
     * it.
     */
    private Dialog sureDialog;
    /**
     * Null until CheckVersionTask succeeds; read by the update dialog, the download thread and the
     * Handler.
     */
    private ClientVersion mVersionInfo;
    private AppDownloadDialog mAppDownloadDialog;//下载对话框
    /**
     * Cancel flag shared with the download thread: set by the download dialog's button, the error
     * dialog's non-confirm button and systemExit, and reset in showUpdateDialog. install and the
     * FAIL message both check it.
     */
    private boolean isExit = false;

    //微信授权
    private IWXAPI api;
    /**
     * Registered in onCreate and unregistered in onDestroy; it carries the Weixin auth code into
     * GetWeiXinUserInfo.
     */
    private WeixinReceiver weixinReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_settings);
        initActionBar("设置");
        // Binding has to run before initView, setingInvisible and setListener, which all use the
        // bound views.
        ButterKnife.bind(this);
        initView();
        setingInvisible();

        setListener();

        try {
            // The QQ and Weibo SDK objects are only built when isArmeabi is true; otherwise
            // mTencent, mAuthInfo and mSsoHandler stay null.
            if (super.isArmeabi()) {// 使用第三方登录的平台只能在该机器下使用

                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

                mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app-site.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                mSsoHandler = new SsoHandler(this, mAuthInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike QQ and Weibo, the Weixin API is created on every device.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);

        weixinReceiver = new WeixinReceiver();
        // Weixin results reach this screen only as a broadcast with this action, carrying a "code"
        // extra.
        registerReceiver(weixinReceiver, new IntentFilter("wejoy.weixin.bind"));

        // Passing false only sets showUpdate; the task's visible effect is the version label and
        // whether the update row is clickable.
        new CheckVersionTask(false).execute();
    }

    /**
     * Maps the user's info status to the invisibility label: 1 shows "invisible to strangers", 2
     * shows "hide distance", anything else clears it. A null user leaves the label as it was.
     */
    private void setingInvisible() {
        cn.com.peltetix.wejoy.vo.UserInfo u = UserStateUtil.getInstace().getUserInfo();
        if (u != null) {
            if (u.getInfoStatus() == 1) {
                invisible_text.setText("对陌生人隐身");
            } else if (u.getInfoStatus() == 2) {
                invisible_text.setText("关闭距离");
            } else {
                invisible_text.setText("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registerReceiver in onCreate.
        unregisterReceiver(weixinReceiver);
        // sureMainDialog is static and shared by the clear-cache and logout dialogs, so it is
        // dismissed and released here.
        if (sureMainDialog != null) {
            sureMainDialog.dismiss();
            sureMainDialog = null;
        }
        super.onDestroy();
    }

    private void setListener() {
        btn_logout.setOnClickListener(this);
        layout_blacklist.setOnClickListener(this);
        layout_Settings.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        layout_sina.setOnClickListener(this);

        layout_weixin.setOnClickListener(this);
        layout_tengxun_qq.setOnClickListener(this);
        layout_phone.setOnClickListener(this);
        layout_invisible.setOnClickListener(this);
        layout_message.setOnClickListener(this);
    }

    /**
     * Sets every row arrow, marks the current login platform with a check, then fills the binding
     * rows.
     */
    private void initView() {

        iv_right_Settings.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_blacklist.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_feedback.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_message.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_update.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_referral.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));

        iv_right_sina.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_tengxun_qq.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_phone.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_weixin.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));

        iv_right_invisible.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));
        iv_right_message.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.enter));

        cn.com.peltetix.wejoy.vo.UserInfo v = UserStateUtil.getInstace().getUserInfo();

        // Platform codes used throughout: 0 phone, 1 QQ, 2 Sina Weibo, 3 Weixin. Any other value
        // shows no check mark.
        switch (v.getUserPlatform()) {
            case 0:
                tv_phone.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.check_press));
                tv_phone.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_tengxun_qq.setVisibility(View.VISIBLE);
                tv_tengxun_qq.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.check_press));
                break;
            case 2:
                tv_sina.setVisibility(View.VISIBLE);
                tv_sina.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.check_press));
                break;
            case 3:
                tv_weixin.setVisibility(View.VISIBLE);
                tv_weixin.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.check_press));
                break;

            default:
                break;
        }

        showBindAccountInfo(v);

    }

    /**
     * 显示绑定信息
     * @param v
     */
    private void showBindAccountInfo(cn.com.peltetix.wejoy.vo.UserInfo v) {
        // For each platform, an empty id shows the bind prompt and the normal icon; otherwise it
        // shows the mobile number or the nickname with the pressed icon. Re-run after phone
        // binding and after each successful BindAccountTask.
        if (v != null) {
            if (StringHelper.isEmpty(v.getMobile())) {// 手机绑定
                phone_ico_text.setText("手机绑定");
                phone_ico.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.phone_binding_normal));
            } else {
                phone_ico.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.phone_binding_pressed));
                phone_ico_text.setText(v.getMobile());
            }

            if (StringHelper.isEmpty(v.getWbAuthId())) {// 新浪微博绑定
                sina_ico_text.setText("新浪微博绑定");
                sina_ico.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.sina_binding_normal));
            } else {
                sina_ico_text.setText(v.getWbNickName());
                sina_ico.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.sina_binding_pressed));
            }

            if (StringHelper.isEmpty(v.getQqAuthId())) {// qq绑定
                tengxun_ico_text_qq.setText("腾讯QQ绑定");
                tencent_ico_qq.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.tenxun_qq__binding_normal));
            } else {
                tengxun_ico_text_qq.setText(v.getQqNickName());
                tencent_ico_qq.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.tenxun_qq_binding_pressed));
            }

            if (StringHelper.isEmpty(v.getWxAuthId())) {// 微信绑定
                weixin_ico_text.setText("微信绑定");
                weixin_ico.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.weixin_binding_normal));
            } else {
                weixin_ico_text.setText(v.getWxNickName());
                weixin_ico.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.weixin_binding_pressed));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each account row passes its platform code to bindAccountInfo; the other rows open
        // screens or dialogs.
        switch (v.getId()) {
            case R.id.layout_phone:
                bindAccountInfo(0);

                break;
            case R.id.layout_message:

                Intent messageIntent = new Intent(this, MessageSettingsActivity.class);
                startActivity(messageIntent);
                overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
                break;
            case R.id.layout_weixin:// 微信绑定与解绑
                bindAccountInfo(3);

                break;
            case R.id.layout_sina:// 微博绑定与解绑
                bindAccountInfo(2);

                break;
            case R.id.layout_tengxun_qq:// qq绑定与解绑
                bindAccountInfo(1);

                break;

            case R.id.layout_invisible:// 隐身设置
                Intent invisibleIntent = new Intent(this, SetingInvisibleActivity.class);
                startActivityForResult(invisibleIntent, INVISIBLE_CODE);
                overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
                break;
            case R.id.layout_blacklist:// 黑名单
                Intent blacklistIntent = new Intent(this, BlackListActivity.class);
                startActivity(blacklistIntent);
                overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;

            case R.id.layout_feedback:// 用户反馈
                GoActivityHelper.goToFeedBackActivity(this, 0, 2);

                break;
            case R.id.layout_Settings:// 清理缓存
                showCleanCache();
                break;
            case R.id.layout_update:// 检测更新
                // Only reachable after CheckVersionTask has set mVersionInfo and attached the
                // listener to layout_update.
                showUpdateDialog();
                break;
            case R.id.btn_logout:// 退出当前用户
                logout();
                break;

            default:
                break;
        }
    }

    /**
     * 第三方绑定
     */
    private void bindAccountInfo(int userPlatform) {
        // Chooses bind or unbind for a platform from whether its id is empty, after refusing to
        // unbind the account used to sign in.
        cn.com.peltetix.wejoy.vo.UserInfo u = UserStateUtil.getInstace().getUserInfo();
        // Array order follows the platform codes, so ids[userPlatform] is that platform's id, e.g.
        // ids[2] is the Weibo auth id.
        String[] ids = {u.getMobile(), u.getQqAuthId(), u.getWbAuthId(), u.getWxAuthId()};

        // Blocks only when the tapped platform is the login platform, its id is non-empty and it
        // is not phone. For example, a QQ login (1) with QqAuthId "abc" gets the toast, while a
        // phone login (0) always falls through to the rebind flow.
        if (u.getUserPlatform() == userPlatform && (!StringHelper.isEmpty(ids[userPlatform])) && u.getUserPlatform() != 0) {
            Utils.showShortToast("当前登录方式无法解除绑定");
        } else {
            if (1 == userPlatform) {
                if (StringHelper.isEmpty(u.getQqAuthId())) {
                    bindQQ();
                } else {
                    unBindQQ();
                }
            } else if (3 == userPlatform) {
                if (StringHelper.isEmpty(u.getWxAuthId())) {
                    bindWeixin();
                } else {
                    unBindWeixin();
                }
            } else if (userPlatform == 0) {
                // Phone has no server unbind: an empty mobile opens BindPhoneActivity, and an
                // existing one asks to confirm, then opens the same screen to rebind.
                if (StringHelper.isEmpty(u.getMobile())) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    startActivityForResult(intent, BIND_PHONE_CODE);
                    overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
                } else {
                    unBindMobile();
                }
            } else if (2 == userPlatform) {
                if (StringHelper.isEmpty(u.getWbAuthId())) {
                    bindWeiBo();
                } else {
                    unBindSina();
                }
            }
        }
    }

    private void unBindSina() {
        new SweetAlertDialog(this, 3).setTitleText("提示").setContentText("您确定要解绑新浪微博吗？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                cn.com.peltetix.wejoy.vo.UserInfo u = UserStateUtil.getInstace().getUserInfo();
                // Type 1 means unbind: BindAccountTask clears the Weibo id and nickname on
                // success, so no nickname is sent.
                new BindAccountTask(2, 1, u.getWbAuthId(), null).execute();
            }
        }).show();

    }

    private void unBindMobile() {
        new SweetAlertDialog(this, 3).setTitleText("提示").setContentText("您确定要重新绑定其它手机？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // The result comes back through onActivityResult with BIND_PHONE_CODE, which
                // redraws the rows when it is RESULT_OK.
                Intent intent = new Intent(SettingsActivity.this, BindPhoneActivity.class);
                startActivityForResult(intent, BIND_PHONE_CODE);
                overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
            }
        }).show();
    }

    /**
     * 解绑QQ
     */
    private void unBindQQ() {
        new SweetAlertDialog(this, 3).setTitleText("提示").setContentText("您确定要解绑腾讯QQ吗？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                cn.com.peltetix.wejoy.vo.UserInfo u = UserStateUtil.getInstace().getUserInfo();
                // Unbinds QQ using the stored QQ auth id; on success the task blanks the QQ id and
                // nickname.
                new BindAccountTask(1, 1, u.getQqAuthId(), null).execute();
            }
        }).show();
    }

    /**
     * 解绑微信
     */
    private void unBindWeixin() {
        new SweetAlertDialog(this, 3).setTitleText("提示").setContentText("您确定要解绑微信吗？").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                cn.com.peltetix.wejoy.vo.UserInfo u = UserStateUtil.getInstace().getUserInfo();
                // Unbinds Weixin using the stored Weixin auth id; on success the task blanks the
                // Weixin id and nickname.
                new BindAccountTask(3, 1, u.getWxAuthId(), null).execute();
            }
        }).show();
    }

    /**
     * 微信绑定
     */
    private void bindWeixin() {
        // Sends a user-info scope auth request tagged with transaction "bind"; nothing is handled
        // here, since the code arrives later through the "wejoy.weixin.bind" broadcast.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "m.app-site.example";
        req.openId = "YOUR_WEIXIN_APP_ID";
        req.transaction = "bind";
        api.sendReq(req);
    }

    /**
     * qq绑定
     */
    private void bindQQ() {
        // With an already valid session this tap only logs out of QQ and binds nothing; a later
        // tap starts the login whose result goes to QQLoginUiListener.
        if (!mTencent.isSessionValid()) {
            mTencent.login(SettingsActivity.this, "all", new QQLoginUiListener());
        } else {
            mTencent.logout(SettingsActivity.this);
        }
    }

    private void bindWeiBo() {
        // The SSO result returns through onActivityResult, which forwards it to authorizeCallBack,
        // which then calls AuthListener.
        mSsoHandler.authorize(new AuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked in order: phone binding, invisibility, then everything else goes to the Weibo
        // SSO handler. A cancelled phone bind also falls through to the SSO handler.
        if (requestCode == BIND_PHONE_CODE && resultCode == RESULT_OK) {
            showBindAccountInfo(UserStateUtil.getInstace().getUserInfo());
        } else if (requestCode == INVISIBLE_CODE) {
            if (resultCode == RESULT_OK) {
                setingInvisible();
            }

        } else if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Static field shared by showCleanCache and logout; each call replaces it, and onDestroy
     * dismisses it.
     */
    static Dialog sureMainDialog;

    /**
     * 清除缓存
     */
    private void showCleanCache() {
        // The two button labels are image cache and chat records: btn_sure clears the image
        // loader's disk cache, and the other button deletes every chat conversation. Either choice
        // shows "cleared".
        String[] buttons = new String[]{"图片缓存", "聊天记录"};
        sureMainDialog = DialogHelper.sureMainDialog(this, "缓存", "清除应用缓存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sureMainDialog.dismiss();
                if (v.getId() == R.id.btn_sure) {
                    ImageLoader.getInstance().clearDiskCache();
                } else {
                    EMChatManager.getInstance().deleteAllConversation();
                }

                Utils.showShortToast("清理完成");

            }
        }, buttons);

    }

    /**
     * 退出登录
     */
    private void logout() {
        // Only btn_sure logs out via restartApp; any other button just closes the dialog.
        sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "退出将收不到聊天消息", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_sure) {
                    sureMainDialog.dismiss();
                    restartApp();
                } else {
                    sureMainDialog.dismiss();
                }
            }
        });

    }

    /**
     * 退出应用 回到首页
     */
    private void restartApp() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the
        // activities above it, including this one. The "type" extra marks the intent as a restart.
        Intent main = new Intent(this, MainActivity.class);
        main.putExtra("type", "restartApp");
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);

    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // The download runs on its own thread, so every UI change goes through handler messages.
        new Thread() {
            @Override
            public void run() {
                ResponseResult result = SystemManager.getInstance().apkFileDownload(mVersionInfo.getDownloadUrl(), new ProgressRefreshCallback() {

                    @Override
                    public boolean refresh(long count, long current, long tmp) {
                        // Each progress callback posts the current value cast to int and returns
                        // isExit to the downloader, so a cancel made in the UI is seen on the next
                        // chunk.
                        Message message = new Message();
                        message.what = REFRESH_APK_DOWNLOAD_PROGRESS;
                        message.getData().putInt("apkFileDownloadProgress", (int) current);
                        handler.sendMessage(message);
                        return isExit;
                    }
                });
                Message message = new Message();
                // On success it waits one second, then posts FINISH with the file path from
                // result.getText(). On failure it posts FAIL only if the user has not cancelled,
                // so cancelling raises no error dialog.
                if (result.issuccess()) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    message.what = APK_DOWNLOAD_FINISH;
                    message.getData().putString("apkFilePath", result.getText());
                    handler.sendMessage(message);
                } else if (!isExit) {
                    message.what = APK_DOWNLOAD_FAIL;
                    handler.sendMessage(message);
                }
            }

        }.start();
    }

    private void showUpdateDialog() {
        // Clears any earlier cancel so the new download is not stopped at its first progress
        // callback.
        isExit = false;
        int updateType = mVersionInfo.getUpgradeType();
        AppUpdateDialog.show(this, updateType, mVersionInfo.getRemark(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 opens the progress dialog and starts the download; its button
                // sets isExit and closes the dialog.
                if (1 == which) {
                    mAppDownloadDialog = AppDownloadDialog.show(SettingsActivity.this, mVersionInfo.getFileSize(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isExit = true;
                            mAppDownloadDialog.dismiss();
                        }
                    });
                    startDownload();
                }
            }
        });
    }

    /**
     * Created at field initialisation on the main thread, so handleMessage runs on the UI thread
     * and may touch the dialogs.
     */
    private Handler handler = new Handler() {
        SettingsActivity act = SettingsActivity.this;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_APK_DOWNLOAD_PROGRESS: {
                    int apkFileDownloadProgress = msg.getData().getInt("apkFileDownloadProgress");
                    LogUtil.d(TAG, apkFileDownloadProgress + "");
                    // mAppDownloadDialog is assigned in showUpdateDialog before startDownload, so
                    // progress always has a dialog to update.
                    mAppDownloadDialog.setProgress(apkFileDownloadProgress);
                    break;
                }
                case APK_DOWNLOAD_FINISH: {
                    String apkFilePath = msg.getData().getString("apkFilePath");
                    LogUtil.d(TAG, apkFilePath);
                    install(apkFilePath);
                    break;
                }
                case APK_DOWNLOAD_FAIL: {
                    // Offers a retry: the error dialog's confirm button calls startDownload again
                    // with the same mVersionInfo.
                    showErrorMessageDialog(act.getString(R.string.dialog_title_reminder), "安装包下载失败,请重新下载。");
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * 安装
     * @param file
     */
    public void install(String file) {
        // Skipped once cancelled. Otherwise it hands the APK file URI to the system package
        // installer, then ends the process through systemExit.
        if (!isExit) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(file);
            Uri data = Uri.fromFile(apkFile);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            startActivity(intent);
            systemExit();
        }

    }

    /**
     * 彻底退出程序
     */
    public void systemExit() {
        // Sets isExit first so a late message finds the cancel flag set, then finishes and kills
        // the process with System.exit(0).
        isExit = true;
        finish();
        System.exit(0);
    }

    /**
     * 显示错误信息
     */
    public void showErrorMessageDialog(String title, String context) {
        // Confirm retries the download; the other button sets isExit so nothing else is posted.
        sureDialog = DialogHelper.sureMainDialog(this, title, context, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sureDialog.dismiss();
                if (v.getId() == R.id.btn_sure) {
                    startDownload();
                } else {
                    isExit = true;
                }

            }
        });
    }

    /**
     * 检测版本更新
     *
     */
    class CheckVersionTask extends AsyncTask<String, Void, ResponseResult> {

        private boolean showUpdate = false;

        public CheckVersionTask(boolean showUpdate) {
            this.showUpdate = showUpdate;
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            // Runs the server version check off the main thread; onPostExecute reads only a
            // successful result.
            ResponseResult result = DataAccessManager.getInstance().appVersionCheck();
            return result;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // Upgrade type 0 shows the latest-version text and removes the row's listener; any
            // other type shows the current version and makes the row open the update dialog. On
            // failure the label and the row stay untouched.
            if (result.issuccess()) {
                mVersionInfo = (ClientVersion) result.getObj();

                int updateType = mVersionInfo.getUpgradeType();
                if (updateType == 0) {
                    tv_version.setText("已是最新版本v" + mVersionInfo.getVersionName());
                    layout_update.setOnClickListener(null);
                } else {
                    tv_version.setText("当前版本 v" + mVersionInfo.getVersionName());
                    layout_update.setOnClickListener(SettingsActivity.this);
                }

                if (showUpdate && updateType == 0) {
                    return;
                }

            }
        }

    }

    /**
     * 第三方绑定
     */
    class BindAccountTask extends AsyncTask<String, Void, ResponseResult> {

        /**
         * username is the platform account id; type 0 binds and 1 unbinds, matching the calls made
         * in this activity.
         */
        private String username;
        private int userPlatform;
        private int type;
        private String nickName;

        public BindAccountTask(int userPlatform, int type, String username, String nickName) {
            this.userPlatform = userPlatform;
            this.type = type;
            this.username = username;
            this.nickName = nickName;
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            // Called the same way for bind and unbind; only type and nickName differ.
            return DataAccessManager.getInstance().bindUserAccount(userPlatform, type, username, nickName);
        }

        @Override
        protected void onPreExecute() {
            // The auth flows may already show the loading tips; this repeats the call, and
            // onPostExecute hides them.
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            // The server message is shown whether or not the call succeeded.
            Utils.showShortToast(result.getMsg());
            if (result.issuccess()) {
                cn.com.peltetix.wejoy.vo.UserInfo u = UserStateUtil.getInstace().getUserInfo();

                // Phone (0) blanks both mobile and password regardless of type; for the other
                // platforms type 0 stores the id and nickname and any other type blanks them.
                if (userPlatform == 0) {
                    u.setMobile("");
                    u.setPassword("");
                } else if (userPlatform == 1) {
                    if (type == 0) {
                        u.setQqAuthId(username);
                        u.setQqNickName(nickName);
                    } else {
                        u.setQqAuthId("");
                        u.setQqNickName("");
                    }
                } else if (userPlatform == 2) {
                    if (type == 0) {
                        u.setWbAuthId(username);
                        u.setWbNickName(nickName);
                    } else {
                        u.setWbAuthId("");
                        u.setWbNickName("");
                    }
                } else if (userPlatform == 3) {
                    if (type == 0) {
                        u.setWxAuthId(username);
                        u.setWxNickName(nickName);
                    } else {
                        u.setWxAuthId("");
                        u.setWxNickName("");
                    }
                }
                // Redraws the rows, then persists the edited UserInfo so the binding outlasts this
                // screen.
                showBindAccountInfo(u);
                UserStateUtil.getInstace().saveUserInfo(u);
            }
        }

    }

    /**
     * 新浪微博获取用户信息
     */
    private RequestListener mSinaUserInfoListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            // An empty response is ignored without a toast. A non-empty one is parsed, and its
            // string id and display name are bound with type 0.
            if (!TextUtils.isEmpty(response)) {
                LogUtil.i(TAG, response);
                User user = User.parse(response);
                if (user != null) {
                    new BindAccountTask(2, 0, user.idstr, user.name).execute();
                } else {
                    Utils.showShortToast("获取授权用户信息失败");
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtil.e(TAG, e.getMessage());
            // Parses the exception message as an ErrorInfo so the toast shows the API's error
            // details.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Utils.showShortToast("授权失败:" + info.toString());
        }
    };

    /**
     * 新浪微博授权
     *
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // A valid token leads to fetching that user by numeric uid, whose result goes to
            // mSinaUserInfoListener. An invalid one shows the "code" value from the bundle, for
            // example "授权失败:" followed by that code.
            mSinaAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mSinaAccessToken.isSessionValid()) {
                // 获取新浪微博用户信息
                mSinaUsersAPI = new UsersAPI(SettingsActivity.this, "YOUR_WEIBO_APP_KEY", mSinaAccessToken);
                // getUid returns a string; parseLong throws if it is not numeric.
                long uid = Long.parseLong(mSinaAccessToken.getUid());
                setLoadingTips();
                mSinaUsersAPI.show(uid, mSinaUserInfoListener);
            } else {
                String code = values.getString("code");
                String message = "授权失败";
                Utils.showShortToast(message + ":" + code);
            }
        }

        @Override
        public void onCancel() {
            Utils.showShortToast("取消授权操作");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Utils.showShortToast("授权失败:" + e.getMessage());
        }
    }

    /**
     * 授权qq回调
     *
     */
    private class QQLoginUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Uses the token from this login to build a QQ UserInfo and fetch the profile; the
            // nickname arrives in QQUserInfoUiListener.
            QQToken qqToken = mTencent.getQQToken();
            qqUserInfo = new UserInfo(getApplicationContext(), qqToken);
            setLoadingTips();
            qqUserInfo.getUserInfo(new QQUserInfoUiListener()); // 获取QQ的信息

        }

        @Override
        public void onError(UiError error) {
            Utils.showShortToast("授权失败:" + error.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 获取授权qq用户信息
     *
     */
    private class QQUserInfoUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A ret of 0 binds the QQ open id with the profile nickname as type 0. Any other ret
            // is shown in brackets, e.g. ret -1 gives "授权失败:[-1]".
            JSONObject jsonObject = (JSONObject) response;
            String nickName = jsonObject.optString("nickname");
            int ret = jsonObject.optInt("ret");

            if (ret != 0) {
                String message = "授权失败";
                Utils.showShortToast(message + ":" + "[" + ret + "]");
            } else {
                new BindAccountTask(1, 0, mTencent.getOpenId(), nickName).execute();
                Utils.loger("LoginActivity", jsonObject.toString());
            }
        }

        @Override
        public void onError(UiError error) {
            Utils.showShortToast("授权失败:" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            Utils.showShortToast("取消授权操作");

        }
    }

    class GetWeiXinUserInfo extends AsyncTask<String, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(String... params) {
            // params[0] is the Weixin code delivered by WeixinReceiver.
            return DataAccessManager.getInstance().wxUserInfo(params[0]);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (!result.issuccess()) {
                Utils.showShortToast(result.getMsg());
                hideLoadingTips();
            } else {
                WxUserInfo u = (WxUserInfo) result.getObj();
                // A user id above 0 means this Weixin account is already bound elsewhere, so
                // binding stops. Otherwise the Weixin id and nickname are bound as type 0, and
                // BindAccountTask hides the loading tips.
                if (u.getUserId().intValue() > 0) {
                    Utils.showShortToast("当前微信账号已绑定其它账号。");
                    hideLoadingTips();
                } else {
                    new BindAccountTask(3, 0, u.getWxId(), u.getNickName()).execute();
                }
            }
        }
    }

    private class WeixinReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the loading tips before the network lookup; GetWeiXinUserInfo or the
            // BindAccountTask it starts hides them.
            String code = intent.getStringExtra("code");
            setLoadingTips();
            new GetWeiXinUserInfo().execute(code);
        }

    }

}
