/*
 * Runs the app's main screen: a bottom tab bar whose buttons swap fragments inside one container,
 * a toolbar whose widgets ViewHolder rearranges per tab, a floating quick-entry menu of invitation
 * types, and a right-hand filter drawer. onCreate binds views and then builds the toolbar,
 * fragments, drawers, location listener, broadcast receiver and chat connection listener in a
 * fixed order. It then starts a background re-login from stored credentials. While resumed, the
 * activity binds XXService and, for a stored user, receives chat SDK events, which it turns into
 * notifications, stored notices and badge counts. Tab state lives in currentTabIndex and
 * clickName, which switchBottomMenu, switchFragment, changeTitle and showFilterFragment all read
 * or reset.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.fragment.DiscoverFragment;
import cn.com.peltetix.wejoy.fragment.FragmentActivityFilter;
import cn.com.peltetix.wejoy.fragment.FragmentCircleViewPager;
import cn.com.peltetix.wejoy.fragment.FragmentHomeViewPager;
import cn.com.peltetix.wejoy.fragment.FragmentInviteFilter;
import cn.com.peltetix.wejoy.fragment.FragmentInviteFilter2;
import cn.com.peltetix.wejoy.fragment.FragmentMainLeftDrawer;
import cn.com.peltetix.wejoy.fragment.FragmentMessageViewPager;
import cn.com.peltetix.wejoy.fragment.FragmentNearBy;
import cn.com.peltetix.wejoy.fragment.FragmentNearByDate;
import cn.com.peltetix.wejoy.fragment.FragmentNearByDate2;
import cn.com.peltetix.wejoy.fragment.FragmentNearByPeople;
import cn.com.peltetix.wejoy.fragment.FragmentNearByPlace;
import cn.com.peltetix.wejoy.fragment.FragmentNearbyFilter;
import cn.com.peltetix.wejoy.fragment.FragmentPlaceFilter;
import cn.com.peltetix.wejoy.fragment.FragmentUser;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.service.OnReceiveLocationListener;
import cn.com.peltetix.wejoy.service.XXService;
import cn.com.peltetix.wejoy.task.GetEmGroupInfoTask;
import cn.com.peltetix.wejoy.task.GetEmUserInfoTask;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.L;
import cn.com.peltetix.wejoy.utils.Mtoast;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserGroupDataHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.view.popup.MessagePopWindow;
import cn.com.peltetix.wejoy.vo.City;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.EventCmdMsgSaved;
import cn.com.peltetix.wejoy.vo.GroupNotify;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.LastLifeData;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.WejoyHXSDKHelper;
import com.easemob.chatui.activity.ChatAllHistoryFragment;
import com.easemob.util.EMLog;
import com.easemob.util.NetUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Serves as the FragmentCallBack host for its fragments and as the chat event listener registered
 * in bindXMPPService; every click listener set in setListener routes to onClick here.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, FragmentCallBack, EMEventListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    @Bind(R.id.main_drawer_layout)
    DrawerLayout main_drawer_layout;
    @Bind(R.id.main_right_drawer_layout)
    RelativeLayout main_right_drawer_layout;
    @Bind(R.id.btn_home)
    ImageView btn_home;
    @Bind(R.id.btn_nearby)
    ImageView btn_nearby;
    @Bind(R.id.btn_discovery)
    ImageView btn_discovery;
    @Bind(R.id.btn_message)
    ImageView btn_message;
    @Bind(R.id.btn_user)
    ImageView btn_user;
    @Bind(R.id.layout_discovery)
    RelativeLayout layout_discovery;
    @Bind(R.id.txt_home)
    TextView txt_home;
    @Bind(R.id.txt_discovery)
    TextView txt_discovery;
    @Bind(R.id.txt_message)
    TextView txt_message;
    @Bind(R.id.txt_user)
    TextView txt_user;
    @Bind(R.id.tip_user)
    ImageView tip_user;
    @Bind(R.id.tip_message)
    Button tip_message;
    @Bind(R.id.tip_message1)
    Button tip_message1;
    @Bind(R.id.layout_user)
    RelativeLayout layout_user;
    @Bind(R.id.layout_home)
    RelativeLayout layout_home;
    @Bind(R.id.layout_message)
    LinearLayout layout_message;
    @Bind(R.id.layout_bottom)
    SendMsgLayout layout_bottom;
    private RelativeLayout layout_guide_main_bg;
    private FragmentNearByDate fragmentNearByDate;
    private FragmentNearByDate2 fragmentNearByDate2;
    private FragmentNearByPlace fragmentNearByPlace;
    private FragmentNearByPeople fragmentNearByPeople;
    private FragmentNearBy fragmentNearBy;
    private FragmentHomeViewPager fragmentHomeViewPager;
    private FragmentMessageViewPager fragmentMessageViewPager;
    private FragmentCircleViewPager fragmentCircleViewPager;
    private FragmentUser fragmentUser;
    private DiscoverFragment discoverFragment;
    private RelativeLayout layout_guide_discovery_bg;
    private ChatAllHistoryFragment chatHistoryFragment;
    private FragmentManager manager;
    private Fragment fragmentCurrent;
    /**
     * Bitmap cache passed to PicUtill.setImage for the avatar tip and for every tab icon load.
     * Values are held through SoftReference, so the VM may clear them under memory pressure.
     */
    private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Set by mServiceConnection when the service binds and cleared when it disconnects; logout
     * checks it for null before calling into the service.
     */
    private XXService mXxService;
    private AlertDialog.Builder conflictBuilder;
    private MainReceiver receiver;
    private ViewHolder mViewHolder;
    /**
     * Taken from MainApplication rather than created here; initLocationService starts it or
     * restarts it.
     */
    private LocationClient mLocationClient;
    /**
     * Selected bottom tab, 1-based: 1 home, 2 message, 4 discover, 5 user. Slot 3 is the centre
     * button, which opens the float menu instead of a tab. refreshUI, switchFragment,
     * showFilterFragment and the toolbar click handler branch on this value.
     */
    private int currentTabIndex = 1;
    /**
     * Tag of the discover sub-page in view: "near_place", "near_people", "circle_pager",
     * "near_data", or empty for none. Fragments set it through setClickName. switchBottomMenu
     * clears it, and changeTitle clears it for tabs 1, 2 and 5.
     */
    private String clickName = "";
    /**
     * Time in milliseconds of the last back press that showed the press-again toast; onBackPressed
     * measures the next press against it.
     */
    private long firstTime;

    private final static int INIT_FIRST_TAB = 1;

    /**
     * Gives fragments a typed handle on this activity through the FragmentCallBack interface.
     */
    @Override
    public MainActivity getMainActivity() {
        return this;
    }

    public FragmentNearByDate getFragmentNearByDate() {
        return fragmentNearByDate;
    }

    public FragmentNearByDate2 getFragmentNearByDate2() {
        return fragmentNearByDate2;
    }

    /**
     * fragmentNearByPlace and fragmentNearByPeople are not created in initFragment; these getters
     * return null until replaceFragment stores an instance under the matching clickName.
     */
    public FragmentNearByPlace getFragmentNearByPlace() {
        return fragmentNearByPlace;
    }

    public FragmentNearByPeople getFragmentNearByPeople() {
        return fragmentNearByPeople;
    }

    public FragmentNearBy getFragmentNearBy() {
        return fragmentNearBy;
    }

    public FragmentHomeViewPager getFragmentHomeViewPager() {
        return fragmentHomeViewPager;
    }

    public FragmentMessageViewPager getFragmentMessageViewPager() {
        return fragmentMessageViewPager;
    }

    public FragmentCircleViewPager getFragmentCircleViewPager() {
        return fragmentCircleViewPager;
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    // 快速入口
    private LinearLayout layout_float;
    private RelativeLayout layout_float_bg;
    private RelativeLayout layout_new_invite, layout_new_cust_invite, layout_new_share;
    private RelativeLayout layout_invite_dinner, layout_invite_movie, layout_invite_sing, layout_invite_sport, layout_invite_travel,
            layout_invite_amusement, layout_invite_coffee, layout_invite_other;
    /**
     * Loaded in initAnimation; opeartionFloatMenu and the backdrop touch listener start them, and
     * their end callbacks update isOpen_float.
     */
    private Animation ani_float_show, ani_float_hide, ani_action_rorate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binds the annotated fields. findViews and init read these views, so this call must come
        // before them.
        ButterKnife.bind(this);
        findViews();
        init();
        initAnimation();
        setListener();
        // Last step: starts a network re-login when a stored user exists; see autoLogin.
        autoLogin();
    }

    private void findViews() {
        //快速入口
        layout_float_bg = (RelativeLayout) findViewById(R.id.layout_float_bg);
        layout_float = (LinearLayout) findViewById(R.id.layout_float);
        layout_guide_main_bg = (RelativeLayout) findViewById(R.id.layout_guide_main_bg);
        layout_guide_discovery_bg = (RelativeLayout) findViewById(R.id.layout_guide_discovery_bg);

        layout_new_invite = (RelativeLayout) findViewById(R.id.layout_new_invite);
        layout_new_cust_invite = (RelativeLayout) findViewById(R.id.layout_new_cust_invite);
        layout_new_share = (RelativeLayout) findViewById(R.id.layout_new_share);
        layout_invite_dinner = (RelativeLayout) findViewById(R.id.layout_invite_dinner);
        layout_invite_movie = (RelativeLayout) findViewById(R.id.layout_invite_movie);
        layout_invite_sing = (RelativeLayout) findViewById(R.id.layout_invite_sing);
        layout_invite_sport = (RelativeLayout) findViewById(R.id.layout_invite_sport);
        layout_invite_travel = (RelativeLayout) findViewById(R.id.layout_invite_travel);
        layout_invite_amusement = (RelativeLayout) findViewById(R.id.layout_invite_amusement);
        layout_invite_coffee = (RelativeLayout) findViewById(R.id.layout_invite_coffee);
        layout_invite_other = (RelativeLayout) findViewById(R.id.layout_invite_other);
    }

    /**
     * 显示帐号在别处登录dialog
     */
    private void showConflictDialog() {
        // Clears the session and returns the UI to the home tab before the dialog appears, so the
        // user is already logged out whichever way the dialog is closed.
        logout();

        String st = getResources().getString(R.string.Logoff_notification);
        // Skips the dialog while the activity is finishing; the logout above has still taken
        // place.
        if (!this.isFinishing()) {
            try {
                // Reuses a pending builder. The OK handler sets it back to null, so the next
                // conflict builds a new one.
                if (conflictBuilder == null)
                    conflictBuilder = new android.app.AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        conflictBuilder = null;
                    }
                });
                // Not cancelable, so the OK button is the one way to close it.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                // Set only after show() returns. If building or showing throws, the exception is
                // logged and isConflict keeps its previous value.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    /**
     * 监听当前账号在其他终端被踢掉
     */
    public class MyConnectionListener implements EMConnectionListener {
        /**
         * UI work is posted through runOnUiThread and refreshUI, so this callback works from
         * whichever thread the SDK calls it on.
         */
        @Override
        public void onConnected() {
            HXSDKHelper.getInstance().isGroupsSyncedWithServer();
            HXSDKHelper.getInstance().isContactsSyncedWithServer();
            // notifyForRecevingEvents runs on a new thread, so this callback returns without
            // waiting for it.
            new Thread() {
                @Override
                public void run() {
                    HXSDKHelper.getInstance().notifyForRecevingEvents();
                }
            }.start();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error row belongs to the chat history fragment's view, which exists only
                    // while that fragment is added.
                    if (chatHistoryFragment.isAdded()) {
                        chatHistoryFragment.errorItem.setVisibility(View.GONE);
                    }
                }
            });
            refreshUI();
        }

        @Override
        public void onDisconnected(final int error) {
            final String st1 = getResources().getString(R.string.can_not_connect_chat_server_connection);
            final String st2 = getResources().getString(R.string.the_current_network);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1014: 账号在其他终端登录
                    if (error == -1014) {
                        //被踢
                        showConflictDialog();
                    } else {
                        //信息提示
                        if (chatHistoryFragment.isAdded()) {
                            chatHistoryFragment.errorItem.setVisibility(View.VISIBLE);
                            // With a network present, the row shows the server-connection message
                            // (st1). Without one, it shows the current-network message (st2).
                            if (NetUtils.hasNetwork(MainActivity.this)) {
                                chatHistoryFragment.errorText.setText(st1);
                            } else {
                                chatHistoryFragment.errorText.setText(st2);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Created in init and registered with the chat manager there; onDestroy removes it and sets
     * the field back to null.
     */
    private MyConnectionListener connectionListener = null;
    /**
     * 账号在别处登录
     */
    public boolean isConflict = false;
    /**
     * 账号被移除
     */
    private boolean isCurrentAccountRemoved = false;
    /**
     * Connection for the XXService bound in bindXMPPService. When the binder arrives, it asks the
     * service through isNeedLogin for a credential pair. If an array comes back, Login is called
     * with its first and second elements. mXxService is cleared on disconnect, so logout then
     * skips the service.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            mXxService = ((XXService.XXBinder) service).getService();


            String[] loginInfo = mXxService.isNeedLogin();
            if (loginInfo != null) {
                mXxService.Login(loginInfo[0], loginInfo[1]);
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            mXxService = null;
        }

    };

    /**
     * Called from onResume, from MainReceiver and after a successful LoginTask, and does nothing
     * unless a UserInfo is stored. Badge refresh and registration with the SDK helper happen only
     * when the chat SDK also reports a login. The event listener and the service binding are set
     * up for any stored user. onStop and onPause undo them.
     */
    private void bindXMPPService() {
        UserInfo u = UserStateUtil.getInstace().getUserInfo();
        if (u != null) {//只有登陆成功后才做
            if (WejoyHXSDKHelper.getInstance().isLogined()) {
                updateUnreadLabel();
                updateUnreadAddressLable();
                EMChatManager.getInstance().activityResumed();
                WejoyHXSDKHelper sdkHelper = (WejoyHXSDKHelper) WejoyHXSDKHelper.getInstance();
                // popActivity in onStop is the matching call.
                sdkHelper.pushActivity(this);
            }
            // register the event listener when enter the foreground
            EMChatManager.getInstance().registerEventListener(
                    this,
                    new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                            EMNotifierEvent.Event.EventOfflineMessage,
                            EMNotifierEvent.Event.EventConversationListChanged, EMNotifierEvent.Event.EventNewCMDMessage});

            // BIND_AUTO_CREATE creates XXService if it is not running. The binding is released in
            // onPause through unbindXMPPService.
            bindService(new Intent(this, XXService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);

        }
    }

    /**
     * unbindService throws IllegalArgumentException when nothing is bound, for example when no
     * user was stored at the last onResume. That case is logged and ignored.
     */
    private void unbindXMPPService() {
        try {
            unbindService(mServiceConnection);
            L.i(LoginActivity.class, "[XXService SERVICE] Unbind");
        } catch (IllegalArgumentException e) {
            L.e(LoginActivity.class, "Service wasn't bound!");
        }
    }

    /**
     * Registers the receiver once; the null check keeps repeated calls from registering a second
     * instance. onDestroy unregisters it.
     */
    private void initReceiver() {
        if (receiver == null) {
            receiver = new MainReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(SERVICE_LOGIN_XMMP);
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Broadcast action MainReceiver listens for. On receipt the activity binds the service and
     * starts loading group data.
     */
    public static final String SERVICE_LOGIN_XMMP = "com.wejoy.service.login.xmmp";
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    public static final int REQUEST_CODE_MSG = 5000;
    public static final int REQUEST_CODE_USER = 2000;
    public static final int REQUEST_CODE_DETAIL_INVITE = 7000;
    public static final int REQUEST_CODE_ACTIVITY_CIYT = 10009;
    /**
     * Same value as Activity.RESULT_OK (-1), so a login screen that finishes with RESULT_OK counts
     * as a successful login.
     */
    public static final int RESULT_CODE_LOGIN = -1;

    public class MainReceiver extends BroadcastReceiver {
        public static final String TAG = "MainReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Utils.loger(TAG, "MainReceiver-action=" + action);
            // Any exception from binding or from the group load is printed and swallowed, so
            // onReceive itself never throws.
            try {
                if (SERVICE_LOGIN_XMMP.equals(action)) {
                    bindXMPPService();
                    UserGroupDataHelper.getInstance().startLoadGroupsData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Pairs with onPause: the service is bound on every resume and unbound on every pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindXMPPService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindXMPPService();
    }

    /**
     * Stops SDK events and removes this activity from the helper's stack while it is not visible.
     * bindXMPPService registers both again on the next resume.
     */
    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        WejoyHXSDKHelper sdkHelper = (WejoyHXSDKHelper) WejoyHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent whose "type" extra is "restartApp" logs the user out and resets to home. Any
        // other value is only logged, as is "no value" when the intent has no extras.
        Bundle b = intent.getExtras();
        String type = "no value";
        if (b != null) {
            type = b.getString("type");
            if ("restartApp".equals(type)) {
                logout();
            }
        }
        Utils.loger(TAG, "onNewIntent==" + type);
    }

    /**
     * Clears the application's session, resets tabs and badges, then asks a bound XXService to log
     * out and stop itself. With no bound service, only the first two steps run.
     */
    private void logout() {
        MainApplication.getInstance().logout(null);
        //reset ui
        resetStateToHome();
        if (mXxService != null) {
            mXxService.logout();
            mXxService.stopSelf();
        }
    }

    /**
     * initActionBar must come before initFragment, because switchBottomMenu, called from
     * initFragment, uses mViewHolder. initFragment must come before initDrawerLayout, because the
     * latter commits through the manager the former assigns.
     */
    private void init() {
        //初始化默认头像
        tip_user.setImageBitmap(PicUtill.setImage(this, caches, R.drawable.dr_message_bg));
        initActionBar();
        initFragment();
        initDrawerLayout();
        initLocationService();
        initReceiver();
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);

        // The main guide overlay appears only on first run. Tapping it or the centre button hides
        // it and calls setIsNotFirst.
        if (UserStateUtil.getInstace().isFirstRun()) {
            layout_guide_main_bg.setVisibility(View.VISIBLE);
        }
    }

    private void initDrawerLayout() {
        // ARGB 0x40000000 is black at alpha 0x40, about 25% opacity, dimming the content behind an
        // open drawer.
        main_drawer_layout.setScrimColor(0x40000000);

        FragmentTransaction f_transaction = manager.beginTransaction();
        f_transaction.replace(R.id.main_left_drawer_layout, new FragmentMainLeftDrawer());
        f_transaction.replace(R.id.main_right_drawer_layout, new FragmentInviteFilter());
        // commitAllowingStateLoss does not throw even if the activity's state has already been
        // saved.
        f_transaction.commitAllowingStateLoss();
        initDrawerEvent();
    }

    private void initDrawerEvent() {
        // Locked closed, so the user cannot swipe either drawer open; showFilterFragment opens the
        // right one from code and closeMainDrawer shuts it.
        main_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ab = getSupportActionBar();
        // ViewHolder binds the toolbar's child views; changeTitle with the default index 1 lays
        // out the home toolbar before any tab switch.
        mViewHolder = new ViewHolder(this, mToolbar);
        mViewHolder.changeTitle(currentTabIndex);
    }

    private void setListener() {
        layout_home.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        btn_nearby.setOnClickListener(this);
        layout_discovery.setOnClickListener(this);
        layout_user.setOnClickListener(this);
        // 快速入口
        layout_new_cust_invite.setOnClickListener(this);
        layout_new_invite.setOnClickListener(this);
        layout_new_share.setOnClickListener(this);
        // The dimmed backdrop consumes every touch (returns true) and closes the float menu,
        // clearing the centre button's rotation and restoring its normal background.
        layout_float_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layout_float.startAnimation(ani_float_hide);
                btn_nearby.clearAnimation();
                btn_nearby.setBackgroundResource((R.drawable.nav_add_normal));
                return true;
            }
        });
        layout_invite_dinner.setOnClickListener(this);
        layout_invite_movie.setOnClickListener(this);
        layout_invite_sing.setOnClickListener(this);
        layout_invite_sport.setOnClickListener(this);
        layout_invite_travel.setOnClickListener(this);
        layout_invite_amusement.setOnClickListener(this);
        layout_invite_coffee.setOnClickListener(this);
        layout_invite_other.setOnClickListener(this);
        layout_guide_main_bg.setOnClickListener(this);
        layout_guide_discovery_bg.setOnClickListener(this);
    }

    /**
     * Creates the tab fragments once per activity instance. Each is added to the container the
     * first time switchFragment shows it.
     */
    private void initFragment() {
        manager = getSupportFragmentManager();

        fragmentNearBy = new FragmentNearBy();
        fragmentNearByDate = new FragmentNearByDate();
        fragmentNearByDate2 = new FragmentNearByDate2();
        discoverFragment = new DiscoverFragment();
        chatHistoryFragment = new ChatAllHistoryFragment();

        fragmentUser = new FragmentUser();
        fragmentHomeViewPager = new FragmentHomeViewPager();
        fragmentMessageViewPager = new FragmentMessageViewPager();
        fragmentCircleViewPager = new FragmentCircleViewPager();
        // Shows home as the first tab. Through switchBottomMenu, this also sets currentTabIndex,
        // the tab icons and the toolbar.
        switchBottomMenu(1, 1, fragmentHomeViewPager); // 默认加载第一个Fragment

    }

    /**
     * Does not call super, so nothing is written to the bundle, including fragment manager state.
     * A recreated activity builds all its fragments anew in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Takes the location client from MainApplication and installs the listener there. The client
     * is started if idle, or stopped and started again if already running.
     */
    private void initLocationService() {
        mLocationClient = ((MainApplication) getApplication()).mLocationClient;
        ((MainApplication) getApplication())
                .setOnReceiveLocationListener(new OnReceiveLocationListener() {
                    @Override
                    public void onReceive(BDLocation location) {
                        // A fix whose latitude or longitude is zero or negative is ignored.
                        // Otherwise, for latitude 31.2 and longitude 121.4 the stored coordinate
                        // is "121.4,31.2", longitude first. The area is stored as "city,district",
                        // and a device report is sent with the current mRunType.
                        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
                            String coop = location.getLongitude() + "," + location.getLatitude();
                            String city = location.getCity();
                            String district = location.getDistrict();
                            UserStateUtil.getInstace().saveLocationTemp(coop);
                            UserStateUtil.getInstace().saveAreaTemp(city + "," + district);
                            DataAccessManager.getInstance().deviceInfoReport(mRunType);
                        }
                    }
                });
        if (mLocationClient != null) {
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            } else {
                mLocationClient.stop();
                mLocationClient.start();
            }
        }
    }

    /**
     * Called by fragments after setClickName. The current clickName tag decides which field keeps
     * the new fragment, so showFilterFragment and the getters can reach it; other tags only
     * switch. currentTabIndex and the tab icons are left unchanged.
     */
    public void replaceFragment(Fragment fragment, final int type) {
        if (clickName == "near_place") {
            fragmentNearByPlace = (FragmentNearByPlace) fragment;
        } else if (clickName == "near_people") {
            fragmentNearByPeople = (FragmentNearByPeople) fragment;
        } else if (clickName == "circle_pager") {
            fragmentCircleViewPager = (FragmentCircleViewPager) fragment;
        } else if (clickName == "near_data") {
            fragmentNearByDate2 = (FragmentNearByDate2) fragment;
        }
        switchFragment(fragment, type);
    }

    /**
     * Hides whatever is showing, then adds the target to layout_fragment on first use or shows it
     * again after that, so each fragment keeps its view state between tabs. When the target is
     * already current, no transaction is made. fragmentCurrent is updated right after the commit
     * call, before the transaction executes.
     */
    private void switchFragment(Fragment fragment, final int type) {
        if (fragmentCurrent != fragment) {
            FragmentTransaction ft = manager.beginTransaction();
            if (fragmentCurrent != null)
                ft.hide(fragmentCurrent);
            if (!fragment.isAdded()) {
                ft.add(R.id.layout_fragment, fragment);
            } else {
                ft.show(fragment);
            }
            ft.commitAllowingStateLoss();
            fragmentCurrent = fragment;
        }

        // On the user tab, the user fragment reloads its data on every switch, even when it was
        // already showing.
        if (currentTabIndex == 5) {
            if (fragmentUser != null) {
                if (fragmentUser.isAdded()) {
                    fragmentUser.getData();
                }
            }
        }
    }

    /**
     * MainActivity工作的状态
     */
    private int mRunType = 0;

    /**
     * Runs only with a network connection and a stored login. The platform code picks the
     * identifier sent with the password: 0 uses getMobile, 1 getQqAuthId, 2 getWbAuthId and 3
     * getWxAuthId. For any other code no login task starts, but group data still loads.
     */
    public void autoLogin() {
        if (Utils.isConnecting() && UserStateUtil.getInstace().isLogin()) {
            UserInfo u = UserStateUtil.getInstace().getUserInfo();
            if (u.getUserPlatform() == 0) {
                new LoginTask(u.getUserPlatform()).execute(
                        new String[]{u.getMobile(), u.getPassword()});
            } else if (u.getUserPlatform() == 1) {
                new LoginTask(u.getUserPlatform()).execute(new String[]{u.getQqAuthId(),
                        u.getPassword()});
            } else if (u.getUserPlatform() == 2) {
                new LoginTask(u.getUserPlatform()).execute(new String[]{u.getWbAuthId(),
                        u.getPassword()});
            } else if (u.getUserPlatform() == 3) {
                new LoginTask(u.getUserPlatform()).execute(new String[]{u.getWxAuthId(),
                        u.getPassword()});
            }
            UserGroupDataHelper.getInstance().startLoadGroupsData();
        }
    }

    /**
     * Logs in off the UI thread, with params[0] as the identifier and params[1] as the password
     * for the platform given to the constructor. onPostExecute then runs on the UI thread.
     */
    class LoginTask extends AsyncTask<String, Void, ResponseResult> {
        private int userPlatform;

        public LoginTask(int userPlatform) {
            this.userPlatform = userPlatform;
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().login(params[0], params[1], userPlatform);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // On success the returned text is stored as the new user info before bindXMPPService
            // runs, since that method does nothing without a stored user. Errors from binding or
            // from the database update are printed and ignored.
            if (result.issuccess()) {
                UserStateUtil.getInstace().saveUserInfo(result.getText());
                try {
                    bindXMPPService();

                    //更新这个用户到数据库表 以备建群或群成员发现最新信息时
                    DBUtil.getInstace().insertOrUpdateEmUser(UserStateUtil.getInstace().getUserInfo());
                    UserStateUtil.updateCurrentUserNick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.getCode() == -2 || result.getCode() == -1) {
                // Result codes -1 and -2 end the stored session; any other failure code leaves it
                // as it is.
                MainApplication.getInstance().logout(null);
            }
        }
    }

    private void setTipsUserCount(boolean show) {
        if (show) {
            tip_user.setVisibility(View.VISIBLE);
        } else {
            tip_user.setVisibility(View.GONE);
        }
    }

    /**
     * Badge count shown by setTipsMessageCount; resetStateToHome sets it to zero.
     * updateUnreadLabel writes tip_message straight from the SDK count instead.
     */
    private int unreadMessageCount = 0;

    /**
     * At zero the badge is hidden with GONE. updateUnreadLabel uses INVISIBLE, which keeps the
     * badge's space in the layout.
     */
    private void setTipsMessageCount() {
        if (unreadMessageCount != 0) {
            tip_message.setText(String.valueOf(unreadMessageCount));
            tip_message.setVisibility(View.VISIBLE);
        } else {
            tip_message.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to home, then removes the user and message fragments, so the next time they are
     * shown switchFragment adds them again and they build a fresh view. Both badges are cleared.
     */
    private void resetStateToHome() {
        switchBottomMenu(1, 1111, fragmentHomeViewPager);
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(fragmentUser);
        ft.remove(fragmentMessageViewPager);
        ft.commitAllowingStateLoss();
        setTipsUserCount(false);
        unreadMessageCount = 0;
        setTipsMessageCount();
    }

    @Override
    public void onClick(View v) {
        // The message and user tabs require a login. Without one, LoginActivity opens for a
        // result, and onActivityResult switches the tab afterwards. Each invitation tile closes
        // the float menu first and, if hasLogin passes, opens the place chooser with its own
        // categoryId and matching string resource. The share tile opens without a login check.
        switch (v.getId()) {
            case R.id.layout_home:
                switchBottomMenu(1, 1111, fragmentHomeViewPager);
                break;
            case R.id.layout_message:
                if (!UserStateUtil.getInstace().isLogin()) {
                    goToLoginActivity(REQUEST_CODE_MSG);
                } else {
                    switchBottomMenu(2, -1, fragmentMessageViewPager);
                }
                break;
            case R.id.layout_discovery:
                switchBottomMenu(4, -1, discoverFragment);
                // While isMessgeGuide is false, each visit calls setIsFirst and shows the discover
                // guide. Tapping that guide calls setIsNotMessageGuide and setIsNotFirst.
                if (!UserStateUtil.getInstace().isMessgeGuide()) {
                    UserStateUtil.getInstace().setIsFirst();
                    layout_guide_discovery_bg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_user:
                if (!UserStateUtil.getInstace().isLogin()) {
                    goToLoginActivity(REQUEST_CODE_USER);
                } else {
                    switchBottomMenu(5, -1, fragmentUser);
                }
                break;
            case R.id.layout_guide_main_bg:
                UserStateUtil.getInstace().setIsNotFirst();
                layout_guide_main_bg.setVisibility(View.GONE);
                break;
            // The centre button toggles the float menu and also dismisses the first-run guide.
            case R.id.btn_nearby:
                opeartionFloatMenu();
                UserStateUtil.getInstace().setIsNotFirst();
                layout_guide_main_bg.setVisibility(View.GONE);
                break;
            case R.id.layout_guide_discovery_bg:
                UserStateUtil.getInstace().setIsNotMessageGuide();
                UserStateUtil.getInstace().setIsNotFirst();
                layout_guide_discovery_bg.setVisibility(View.GONE);

                break;
            // The new-invite tile only toggles the float menu, leaving the category tiles to start
            // an invitation.
            case R.id.layout_new_invite:
                opeartionFloatMenu();
                break;
            case R.id.layout_invite_dinner:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 10002);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_dinner));
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_movie:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 10000);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_movie));
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_sing:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 10001);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_sing));
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_sport:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryName", getResources()
                            .getString(R.string.invite_sport));
                    intent.putExtra("categoryId", 10004);
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_travel:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 10065);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_travel));
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_amusement:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 10007);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_amusement));
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_coffee:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 10003);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_coffee));
                    startActivity(intent);
                }
                break;
            case R.id.layout_invite_other:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, InvitePlaceChooseActivity.class);
                    intent.putExtra("categoryId", 0);
                    intent.putExtra("categoryName", getResources().getString(R.string.invite_other));
                    startActivity(intent);
                }
                break;
            // 快速入口
            case R.id.layout_new_cust_invite:
                opeartionFloatMenu();
                if (UserStateUtil.getInstace().hasLogin(this)) {
                    Intent intent = new Intent(this, PushCircle.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_new_share:
                opeartionFloatMenu();
                Intent intent = new Intent(this, MyShareActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 切换工作的Fragment
     *
     * @param indexPage
     * @param type
     */
    private void switchBottomMenu(int indexPage, int type, Fragment fragment) {

        // Index i in these arrays is tab indexPage-1. Slot 2 is the centre button, which has no
        // label or icons and is skipped in the loop. For indexPage 2, only views[1] gets the
        // pressed message icon and red text; the other three tabs get normal icons and gray text.
        ImageView[] views = new ImageView[]{btn_home, btn_message, btn_nearby, btn_discovery,
                btn_user};
        TextView[] txtViews = new TextView[]{txt_home, txt_message, null, txt_discovery, txt_user};

        Integer[] norValue = new Integer[]{R.drawable.ic_tab_invite, R.drawable.ic_message, 0,
                R.drawable.ic_nearby, R.drawable.ic_mine};

        Integer[] presValue = new Integer[]{R.drawable.ic_tab_invite_pressed,
                R.drawable.ic_message_pressed, 0, R.drawable.ic_nearby_pressed,
                R.drawable.ic_mine_pressed};
        // Set before changeTitle and switchFragment, which both read it.
        currentTabIndex = indexPage;
        for (int i = 0; i < 5; i++) {
            if (i != 2) {
                if (i == indexPage - 1) {
                    views[i].setImageBitmap(PicUtill.setImage(this, caches, presValue[i]));
                    txtViews[i].setTextColor(getResources().getColor(R.color.red1));
                } else {
                    views[i].setImageBitmap(PicUtill.setImage(this, caches, norValue[i]));
                    txtViews[i].setTextColor(getResources().getColor(R.color.gray1));
                }
            }
        }

        // Rebuilds the options menu for the new tab. clickName is cleared so that changeTitle for
        // tab 4 shows the plain discover title.
        supportInvalidateOptionsMenu();
        clickName = "";
        mViewHolder.changeTitle(currentTabIndex);
        switchFragment(fragment, type);
    }

    /**
     * Opens LoginActivity for a result. The request code tells onActivityResult which tab to show
     * after the login.
     */
    public void goToLoginActivity(int requestCode) {
        startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a login started from the user or message tab, both tab fragments are replaced with
        // new instances, so neither keeps views from before the login, and the requested tab is
        // shown. A city pick rewrites the toolbar's city label and resets the home filter to a new
        // NearFilter. Other codes go to super.
        switch (requestCode) {
            case REQUEST_CODE_USER:
                if (resultCode == RESULT_CODE_LOGIN ) {
                    if(UserStateUtil.getInstace().isLogin()){
                        fragmentMessageViewPager = new FragmentMessageViewPager();
                        fragmentUser = new FragmentUser();
                        switchBottomMenu(5, 10, fragmentUser);
                    }

                }
                break;
            case REQUEST_CODE_MSG:
                if (resultCode == RESULT_CODE_LOGIN) {
                    if(UserStateUtil.getInstace().isLogin()){
                        fragmentMessageViewPager = new FragmentMessageViewPager();
                        fragmentUser = new FragmentUser();
                        switchBottomMenu(2, 10, fragmentMessageViewPager);
                    }
                }
                break;
            case REQUEST_CODE_DETAIL_INVITE:
                break;
            case REQUEST_CODE_ACTIVITY_CIYT:
                if(resultCode==RESULT_OK){
                    City c= UserStateUtil.getInstace().getCity();
                    mViewHolder.appTitleLeft.setText(c.getName());
                    fragmentHomeViewPager.setInviteFilter(new NearFilter());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mRunType is set to 1 before unregistering. Any exception from unregisterReceiver is
        // printed and ignored, so the listener removal and super.onDestroy still run.
        try {
            mRunType = 1;
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        super.onDestroy();
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        // Subtracts chat-room unread counts from the SDK total. Example: 9 unread in total and two
        // chat rooms with 2 and 1 unread gives 9 - 3 = 6.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        // Loads all conversations so the map iterated below covers every one.
        EMChatManager.getInstance().loadAllConversations();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations()
                .values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * Drives two badges: tip_message1 shows the reply count from DBUtil, and tip_message shows the
     * chat unread count. Each becomes INVISIBLE at zero or below. Called from refreshUI on the UI
     * thread and from bindXMPPService.
     */
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        int mesCount = DBUtil.getInstace(this).queryReplyNum();

        LastLifeData lastNewLife = DBUtil.getInstace(this).getLastNewLife();
        if (lastNewLife != null) {
            String url = lastNewLife.getImageUrl();
        }
        if (mesCount > 0) {
            tip_message1.setText(String.valueOf(mesCount));
            tip_message1.setVisibility(View.VISIBLE);
        } else {
            tip_message1.setVisibility(View.INVISIBLE);
        }
        if (count > 0) {
            tip_message.setText(String.valueOf(count));
            tip_message.setVisibility(View.VISIBLE);
        } else {
            tip_message.setVisibility(View.INVISIBLE);
        }
    }

    public void updateUnreadAddressLable() {
    }

    // MainActivity implement the EMEventListener
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Dispatches the four event types registered in bindXMPPService; any other event falls to
        // default and is ignored.
        switch (event.getEvent()) {
            case EventNewMessage: {

                final EMMessage message = (EMMessage) event.getData();
                // In a one-to-one chat, a sender not yet in the local user table, other than
                // "admin", is fetched first. The notification and refresh happen only if that
                // fetch succeeds. Known senders are notified at once.
                if (message.getChatType() == EMMessage.ChatType.Chat) {

                    final String from = message.getFrom();
                    EmUser u = DBUtil.getInstace().searchEmUserByUserName(from);
                    if (!from.equalsIgnoreCase("admin") && u == null) {
                        new GetEmUserInfoTask(this, new GetEmUserInfoTask.MyCallBack() {
                            @Override
                            public void callBack(ResponseResult result) {
                                if (result.issuccess()) {
                                    HXSDKHelper.getInstance().getNotifier()
                                            .onNewMsg(message);
                                    refreshUI();
                                }
                            }
                        }).execute(new String[]{from});
                    } else {
                        HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                        refreshUI();
                    }
                } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    final String from = message.getFrom();
                    final String to = message.getTo();


                    // Groups listed in the "ignor_group_set" preference still receive the message,
                    // but it gets the em_ignore_notification attribute before the notifier sees
                    // it.
                    SharedPreferences share = getSharedPreferences("wejoy", 0);
                    Set set = share.getStringSet("ignor_group_set", null);
                    if (set != null) {
                        List ignorList = new ArrayList(set);
                        if (ignorList.contains(to)) {
                            message.setAttribute("em_ignore_notification", true);
                        }
                    }
                    // If the group info is stored locally, the message is notified now. If not,
                    // GetEmGroupInfoTask fetches the info and the message is notified only on
                    // success.
                    GroupsBasicInfoListBean.GroupsBasicInfoBean itemBean = DBUtil.getInstace().queryGroupsBasicInfoBeanByEmId(to);
                    if (itemBean != null) {
                        HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                        refreshUI();
                    } else {
                        //进行群组信息更新
                        new GetEmGroupInfoTask(this, new GetEmGroupInfoTask.MyCallBack() {
                            @Override
                            public void callBack(ResponseResult result) {
                                if (result.issuccess()) {
                                    HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                                    refreshUI();
                                }
                            }
                        }).execute(new String[]{to});
                    }

                }

                break;
            }
            case EventOfflineMessage: {
                refreshUI();
                break;
            }
            case EventConversationListChanged: {
                refreshUI();
                break;
            }
            case EventNewCMDMessage: {
                // Command messages carry their payload in the "data" attribute and an object id in
                // "objectid", read with the defaults "" and "0".
                EMMessage message = (EMMessage) event.getData();
                CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                long msgTime = message.getMsgTime();
                // These actions refresh the badges and are kept as notice rows through
                // saveNewNotify, with the recipient, object id, payload and message time. Errors
                // from reading or saving are printed and ignored.
                if (cmdMsgBody.action.equals("newlife") ||
                        cmdMsgBody.action.equals("replylife") ||
                        cmdMsgBody.action.equals("pubinvite") ||
                        cmdMsgBody.action.equals("newuserrecom") ||
                        cmdMsgBody.action.equals("s_100000")||
                        cmdMsgBody.action.equals("w_100001")) {
                    try {
                        refreshUI();
                        String data = message.getStringAttribute("data", "");
                        String object_id = message.getStringAttribute("objectid", "0");
                        DBUtil.getInstace(this).saveNewNotify(cmdMsgBody.action, message.getTo(), object_id, data, msgTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (cmdMsgBody.action.equals("g_100003")) {//群组通知
                    // For this action the payload is parsed as GroupNotify and turned into a local
                    // group text message. That message is imported into chat storage as unread, so
                    // it appears in the group conversation.
                    String data = message.getStringAttribute("data", "");
                    String object_id = message.getStringAttribute("objectid", "0");
                    EMMessage msg2 = createReceivedTextMsg(message);
                    EMChatManager.getInstance().importMessage(msg2, true);
                    GroupNotify groupNotify = JsonUtil.parseObject(data, GroupNotify.class);
                    //通知会话列表更新群组基本信息
                    EventBus.getDefault().post(new EventCmdMsgSaved(groupNotify.getGroupId()));
                    // Subscribers to EventCmdMsgSaved have just received the group id; the
                    // synthetic message is then notified like any received one.
                    HXSDKHelper.getInstance().getNotifier().onNewMsg(msg2);
                    refreshUI();
                }


                break;
            }
            default:
                break;
        }

    }

    /**
     * Builds a received text message for the group named by GroupNotify.getEmId, with
     * GroupNotify.getMsg as the body. It keeps the command's sender and time, is marked unread and
     * carries the attribute "tran" = 1. Returns null if building throws.
     */
    private EMMessage createReceivedTextMsg(EMMessage emMassage) {
        EMMessage msg = null;
        String data = emMassage.getStringAttribute("data", "");

        GroupNotify groupNotify = JsonUtil.parseObject(data, GroupNotify.class);

        try {
            msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            TextMessageBody body = new TextMessageBody(groupNotify.getMsg());
            msg.addBody(body);
            msg.setFrom(emMassage.getFrom());
            msg.setTo(groupNotify.getEmId());
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setMsgTime(emMassage.getMsgTime());
            msg.setUnread(true);
            msg.setAttribute("tran", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return msg;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread, including the SDK callbacks. It
     * refreshes the badges and, on tab 2 or 4, the visible fragment if it is added.
     */
    private void refreshUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                updateUnreadLabel();//显示未读消息数
                if (currentTabIndex == 2) {
                    if (fragmentMessageViewPager != null && fragmentMessageViewPager.isAdded())
                        fragmentMessageViewPager.refresh();
                }
                if (currentTabIndex == 4) {
                    if (discoverFragment != null && discoverFragment.isAdded())
                        discoverFragment.refresh();
                }
            }
        });
    }

    /**
     * An open float menu is closed first. Otherwise, a press within 3000 ms of the last toast
     * sends the task to the background instead of finishing the activity. Example: a press at
     * 10,000 ms shows the toast. A press at 12,500 ms gives 2,500 < 3,000 and moves the task back.
     * A press at 13,500 ms would instead show the toast again and start a new window.
     */
    @Override
    public void onBackPressed() {
        if (isOpen_float) {
            opeartionFloatMenu();
        } else {
            if ((System.currentTimeMillis() - this.firstTime) < 3000L) {
                mRunType = 0;
                moveTaskToBack(true);
            } else {
                this.firstTime = System.currentTimeMillis();
                Mtoast.showShort(MainActivity.this, R.string.press_again_backrun);
            }
        }


    }

    /**
     * Becomes true only when the show animation ends and false when the hide animation ends, so it
     * tracks the finished state, not one in progress.
     */
    private boolean isOpen_float = false;

    /**
     * fillAfter keeps each animation's end transform, so the menu stays in place after showing and
     * out of view after hiding. When the hide ends, the backdrop is hidden too; when the rotation
     * ends, the centre button's background is swapped.
     */
    private void initAnimation() {
        ani_float_show = AnimationUtils.loadAnimation(this, R.anim.home_float_show);
        ani_float_show.setFillAfter(true);
        ani_float_show.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

                isOpen_float = true;
            }
        });
        ani_float_hide = AnimationUtils.loadAnimation(this, R.anim.home_float_hide);
        ani_float_hide.setFillAfter(true);
        ani_float_hide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                isOpen_float = false;
                layout_float_bg.setVisibility(View.GONE);
            }
        });

        ani_action_rorate = AnimationUtils.loadAnimation(this, R.anim.home_action_rorate);
        ani_action_rorate.setFillAfter(true);
        ani_action_rorate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                btn_nearby.setBackgroundResource((R.drawable.nav_focus));
            }
        });
    }

    /**
     * 快速入口开关
     */
    private void opeartionFloatMenu() {
        // Closing runs the hide animation and resets the centre button. Opening shows the backdrop
        // first so it catches outside touches, then rotates the button and plays the menu's show
        // animation.
        if (isOpen_float) {
            layout_float.startAnimation(ani_float_hide);
            btn_nearby.clearAnimation();
            btn_nearby.setBackgroundResource((R.drawable.nav_add_normal));
        } else {
            layout_float_bg.setVisibility(View.VISIBLE);
            btn_nearby.startAnimation(ani_action_rorate);
            layout_float.startAnimation(ani_float_show);
        }
    }

    /**
     * 弹出筛选页面
     */
    private void showFilterFragment() {
        // Picks the filter fragment for the right drawer from the tab and sub-page. On the home
        // tab it follows pager tab 0 or 1. On the discover tab it follows clickName, and the
        // circle pager gets one only on its tab 1. Other combinations open nothing.
        if (currentTabIndex == 1) {
            int tab = fragmentHomeViewPager.getCheckTab();
            if (tab == 0) {
                FragmentTransaction f_transaction = manager.beginTransaction();
                f_transaction.replace(R.id.main_right_drawer_layout, new FragmentInviteFilter());
                f_transaction.commit();
                main_drawer_layout.openDrawer(main_right_drawer_layout);
            } else if (tab == 1) {

                FragmentTransaction f_transaction = manager.beginTransaction();
                f_transaction.replace(R.id.main_right_drawer_layout, new FragmentActivityFilter());
                f_transaction.commit();
                main_drawer_layout.openDrawer(main_right_drawer_layout);

            }
        } else if (currentTabIndex == 4) {
            if (clickName.equals("near_people")) {
                FragmentTransaction f_transaction = manager.beginTransaction();
                f_transaction.replace(R.id.main_right_drawer_layout, new FragmentNearbyFilter());
                f_transaction.commit();
                main_drawer_layout.openDrawer(main_right_drawer_layout);
            } else if (clickName.equals("near_place")) {
                FragmentTransaction f_transaction = manager.beginTransaction();
                f_transaction.replace(R.id.main_right_drawer_layout, new FragmentPlaceFilter());
                f_transaction.commit();
                main_drawer_layout.openDrawer(main_right_drawer_layout);
            } else if (clickName.equals("circle_pager")) {
                int tab = fragmentCircleViewPager.getCheckTab();
                if (tab == 1) {
                    FragmentTransaction f_transaction = manager.beginTransaction();
                    f_transaction.replace(R.id.main_right_drawer_layout, new FragmentInviteFilter());
                    f_transaction.commit();
                    main_drawer_layout.openDrawer(main_right_drawer_layout);
                }
            } else if (clickName.equals("near_data")) {
                FragmentTransaction f_transaction = manager.beginTransaction();
                f_transaction.replace(R.id.main_right_drawer_layout, new FragmentInviteFilter2());
                f_transaction.commit();
                main_drawer_layout.openDrawer(main_right_drawer_layout);
            }
        }
    }

    /**
     * 判断输入框位置，点击在输入框外部关闭键盘
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isClickEt(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch y is at or above
        // that field's top edge in window coordinates. Example: with the field's top at 800 px, a
        // touch at y = 500 gives true and y = 900 gives false.
        boolean isClick = false;
        if (v != null) {
            // 如果当前用户点击到的是输入框，则判断y坐标是否在输入框区域中
            if (v instanceof EditText) {
                int[] leftTop = {0, 0};
                // 获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (event.getY() > top) {
                    isClick = false;
                } else {
                    isClick = true;
                }
            }
        }
        return isClick;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果点击是在软键盘之外则隐藏
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked here. When isClickEt is true, the keyboard is hidden,
            // the send bar is hidden and its input is cleared.
            View v = this.getCurrentFocus();

            if (isClickEt(v, ev)) {
                InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    layout_bottom.setVisibility(View.GONE);
                    ((EditText) layout_bottom.findViewById(R.id.et_chat_input)).setText("");
                }

                // If the input method still reports active, the down event is not dispatched, so
                // no view receives it.
                if (mInputMethodManager.isActive()) {// 如果此时依然是输入状态
                    return false;// 不需要分发。
                }
            }


            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events other than ACTION_DOWN go to the window's views first and fall back to
        // onTouchEvent when none consumes them.
        return onTouchEvent(ev);
    }

    /**
     * 关闭侧滑筛选页面
     */
    public void closeMainDrawer() {
        // Closes the right drawer that showFilterFragment opened.
        main_drawer_layout.closeDrawer(main_right_drawer_layout);
    }

    /**
     * Lets fragments redraw the toolbar, for example after setClickName, so that changeTitle(4)
     * shows the sub-page title.
     */
    public void changeToolBarTitle(int index) {
        mViewHolder.changeTitle(index);
    }

    /**
     * Must be called before replaceFragment and changeToolBarTitle for the tag to take effect
     * there.
     */
    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    /**
     * Holds the toolbar's views, bound from the toolbar view, with one TitleClickListener for
     * every clickable item; changeTitle decides which items show for each tab.
     */
    class ViewHolder {
        @Bind(R.id.app_icon_left)
        ImageView appIconLeft;
        @Bind(R.id.app_icon_back)
        ImageView appIconBack;
        @Bind(R.id.app_title)
        AlwaysMarqueeTextView appTitle;
        @Bind(R.id.app_title_left)
        TextView appTitleLeft;
        @Bind(R.id.layout_city)
        LinearLayout layoutCity;
        @Bind(R.id.app_title_right)
        TextView appTitleRight;
        @Bind(R.id.app_icon_message)
        ImageView appIconMessage;
        @Bind(R.id.app_icon_right)
        ImageView appIconRight;
        @Bind(R.id.nav)
        TabLayout tabLayout;
        @Bind(R.id.nav_message)
        TabLayout tabMessageLayout;
        @Bind(R.id.nav_circle)
        TabLayout tabCircleLayout;

        private TitleClickListener listener;

        ViewHolder(Context context, View view) {
            ButterKnife.bind(this, view);
            init();
        }

        /**
         * Starts with the optional items hidden and the city label set from the stored city;
         * changeTitle then sets visibility per tab.
         */
        private void init() {
            listener = new TitleClickListener();
            layoutCity.setVisibility(View.GONE);
            appTitleRight.setVisibility(View.GONE);
            appIconRight.setVisibility(View.GONE);
            appIconMessage.setVisibility(View.GONE);
            layoutCity.setOnClickListener(listener);
            appTitleRight.setOnClickListener(listener);
            appIconRight.setOnClickListener(listener);
            appIconLeft.setOnClickListener(listener);
            appIconBack.setOnClickListener(listener);
            appIconMessage.setOnClickListener(listener);
            City c = UserStateUtil.getInstace().getCity();
            appTitleLeft.setText(c.getName());
        }

        /**
         * Cases 1, 2, 4 and 5 each set the full visibility of the toolbar items; any other index
         * changes nothing. Cases 1, 2 and 5 also clear clickName.
         */
        public void changeTitle(int currentTabIndex) {
            switch (currentTabIndex) {
                case 1://邀约
                    appIconRight.setVisibility(View.GONE);
                    appIconMessage.setVisibility(View.GONE);
                    layoutCity.setVisibility(View.VISIBLE);
                    appTitle.setVisibility(View.GONE);
                    appIconLeft.setVisibility(View.GONE);
                    appTitleRight.setVisibility(View.VISIBLE);
                    appIconBack.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabMessageLayout.setVisibility(View.GONE);
                    tabCircleLayout.setVisibility(View.GONE);

                    // Home pager tab 1 hides the city selector; tab 0 keeps it.
                    if (fragmentHomeViewPager != null) {
                        //周边页面的Actionbar
                        if (fragmentHomeViewPager.getCheckTab() == 1) {

                            appIconLeft.setVisibility(View.GONE);
                            layoutCity.setVisibility(View.GONE);
                        }
                    }
                    //默认邀约页面
                    clickName = "";
                    break;
                case 2://消息
                    tabCircleLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    tabMessageLayout.setVisibility(View.VISIBLE);
                    appTitle.setVisibility(View.GONE);
                    layoutCity.setVisibility(View.GONE);
                    appIconLeft.setVisibility(View.GONE);
                    appTitleRight.setVisibility(View.GONE);
                    appIconRight.setVisibility(View.VISIBLE);
                    appIconMessage.setVisibility(View.VISIBLE);
                    appIconRight.setImageResource(R.drawable.add);
                    appIconMessage.setImageResource(R.drawable.message_address_list);
                    appIconBack.setVisibility(View.GONE);
                    //默认消息页面
                    clickName = "";
                    break;
                case 4:
                    tabCircleLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    tabMessageLayout.setVisibility(View.GONE);
                    appIconBack.setVisibility(View.VISIBLE);
                    appTitle.setVisibility(View.VISIBLE);
                    layoutCity.setVisibility(View.GONE);
                    appTitleRight.setVisibility(View.VISIBLE);
                    appIconRight.setVisibility(View.GONE);
                    appIconMessage.setVisibility(View.GONE);
                    // The tab 4 layout depends on clickName: fixed titles for the three near-by
                    // pages, the circle tab strip for circle_pager, and with no tag the bare
                    // discover title without back or filter controls.
                    switch (clickName) {
                        case "near_people":
                            appTitle.setText("附近的人");
                            break;
                        case "near_place":
                            appTitle.setText("附近的场所");
                            break;
                        case "near_data":
                            appTitle.setText("附近的邀约");
                            break;
                        case "circle_pager":
                            tabCircleLayout.setVisibility(View.VISIBLE);
                            appTitle.setVisibility(View.GONE);
                            break;
                        default:
                            tabCircleLayout.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                            tabMessageLayout.setVisibility(View.GONE);
                            appTitle.setVisibility(View.VISIBLE);
                            appTitle.setText("发现");
                            appIconBack.setVisibility(View.GONE);
                            appTitleRight.setVisibility(View.GONE);
                            appIconRight.setVisibility(View.GONE);
                            appIconMessage.setVisibility(View.GONE);
                            layoutCity.setVisibility(View.GONE);
                            appIconLeft.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 5://我的
                    //默认"我的页面"
                    clickName = "";
                    tabCircleLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    tabMessageLayout.setVisibility(View.GONE);
                    appIconBack.setVisibility(View.GONE);
                    appIconRight.setVisibility(View.VISIBLE);
                    appIconMessage.setVisibility(View.GONE);
                    appTitle.setText(R.string.main_ab_title_user);
                    appIconLeft.setVisibility(View.GONE);
                    appTitle.setVisibility(View.VISIBLE);
                    layoutCity.setVisibility(View.GONE);
                    appTitleRight.setVisibility(View.GONE);
                    appIconRight.setImageResource(R.drawable.title_bar_setting);


                    break;
            }
        }

        /**
         * Dispatches toolbar clicks by view id; several actions apply only on the tab they belong
         * to.
         */
        class TitleClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.app_icon_left:
                        // The left icon opens place search only on the discover tab.
                        if (currentTabIndex == 4) {
                            Intent intent = new Intent(MainActivity.this, SearchPlaceActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                        }
                        break;
                    case R.id.app_icon_back:

                        // Leaves a discover sub-page. The removal targets the sub-page, since
                        // fragmentCurrent is read before switchFragment changes it. switchFragment
                        // commits its own hide/show transaction first, then this removal commits,
                        // leaving discoverFragment current and the toolbar reset to the plain
                        // discover title.
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.remove(fragmentCurrent);
                        switchFragment(discoverFragment, -1);
                        ft.commit();
                        appIconBack.setVisibility(View.GONE);
                        appTitleRight.setVisibility(View.GONE);
                        tabCircleLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        tabMessageLayout.setVisibility(View.GONE);
                        appIconRight.setVisibility(View.GONE);
                        appIconMessage.setVisibility(View.GONE);
                        appTitle.setVisibility(View.VISIBLE);
                        appTitle.setText("发现");
                        clickName = "";
                        discoverFragment.refresh();
                        break;
                    case R.id.app_title_right:
                        //弹出筛选页面
                        showFilterFragment();
                        break;
                    case R.id.layout_city:
                        // The city picker's result returns through onActivityResult under
                        // REQUEST_CODE_ACTIVITY_CIYT.
                        Intent intent = new Intent(MainActivity.this, CityIndexActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ACTIVITY_CIYT);
                        overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                        break;
                    case R.id.app_icon_right:
                        // On the user tab the right icon opens settings; on the message tab it
                        // shows the popup anchored at the icon.
                        if (currentTabIndex == 5) {
                            GoActivityHelper.goToSettingsActivity(MainActivity.this);
                        } else if (currentTabIndex == 2) {
                            //弹出菜单
                            MessagePopWindow messagePopWindow = new MessagePopWindow(MainActivity.this);
                            messagePopWindow.showPopupWindow(appIconRight);
                        }
                        break;
                    case R.id.app_icon_message:
                        if (currentTabIndex == 2) {
                            Intent addressIntent = new Intent(MainActivity.this, AddressListActivity.class);
                            startActivity(addressIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
