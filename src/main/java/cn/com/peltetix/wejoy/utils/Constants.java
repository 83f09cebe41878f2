/*
 * Holds the app's shared constants: server endpoint URLs built on one host, session and paging
 * request values, and intent extra keys. It also holds local storage paths and integer codes for
 * login results, login platforms, sex, appointment categories and payment modes. Most members are
 * compile-time constants. The storage paths are computed once when the class is first initialized.
 * The notification switches and two display paths are mutable statics that other code may reassign
 * at run time.
 */
package cn.com.peltetix.wejoy.utils;

import android.os.Environment;

public class Constants {

    public static class Config {
        /**
         * A compile-time false constant, so code guarded by it is left out when compiled.
         */
        public final static boolean DEVELOPER_MODE = false;
    }
    /**
     * ************************************ URL(START)
     * **************************************************
     */
    public static final String WEB_HOST = "http://api.example";
    
    /**
     * Each endpoint is WEB_HOST plus a path. As compile-time constants these strings are inlined
     * into the classes that use them, so a changed WEB_HOST takes effect there only after those
     * classes are recompiled.
     */
    public static final String I_SEND_VALIDATE_CODE = WEB_HOST + "/interfaces/sendValidateCode.do";
    public static final String I_REGISTER = WEB_HOST + "/interfaces/register.do";
    public static final String I_LOGIN = WEB_HOST + "/interfaces/login.do";
    
    public static final String I_QUERY_APPOINTMENT_LIST = WEB_HOST + "/interfaces/queryAppointmentList.do";
    public static final String I_GET_APPOINTMENT_DETAIL = WEB_HOST + "/interfaces/getAppointmentDetail.do";
    public static final String I_ENROLL_APPOINTMENT = WEB_HOST + "/interfaces/enrollAppointment.do";
    public static final String I_STG_LISG = WEB_HOST + "/interfaces/stgListSelect.do";
    public static final String I_ADD_APPOINTMENT = WEB_HOST + "/interfaces/addAppointment.do";
    public static final String I_STG_ACTIVITY_PACKLIST = WEB_HOST + "/interfaces/stgActivityPackList.do";

    /**
     * ************************************ URL(END)
     * **************************************************
     */
    public static final String COOKIE_DOMAIN = "api.example";
    public static final String SESSION_ID_KEY = "userkey";
    // 请求参数：默认每页5条数据
    public static final String PAGE_SIZE = "5";

    // Intent传值
    public static final String INTENT_USER_ID = "userId";
    /**
     * Keys for Intent extras; sender and receiver must use the same constant for the value to be
     * found.
     */
    public static final String NEW_INTENT_USER_ID = "newUserId";
    public static final String INTENT_FULL_NAME = "fullname";
    public static final String INTENT_SEX = "sex";
    public static final String INTENT_USER_PIC = "pic";

    public static final String OPENFIRE_MSG_HEAD = "//WejoyRequest://";

    // XMPPService
    public static final String CHAT_SERVICE_ACTION = "cn.com.peltetix.wejoy.service.ChatService";

    /**
     * ****************************************** 心跳、重连(START)
     * *****************************************************
     */
    public static final int DELAY_HEARTBEAT = 15; // 心跳间隔时间/分钟
    public static final int OPENFIRE_ADMIN = 10000; // 管理员
    public static final String MD5_KEY = "YOUR_MD5_KEY"; // 登陆&注册密码

    /**
     * ****************************************** 心跳、重连(END)
     * *****************************************************
     */

    /**
     * ******************************************* 系统常量(START)
     * ********************************************************
     */
    public static final String APK_NAME = "wejoy.apk";
    public static final String APK_PACK_NAME = "cn.com.peltetix.wejoy";
    /**
     * Evaluated once at class initialization from the external storage directory; the leading dot
     * in the folder name hides it from ordinary directory listings.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wejoy";
    /**
     * Ends with a slash so a file name can be appended directly, e.g. IMAGE_PATH + "a.jpg" gives
     * APP_PATH + "/Photo/a.jpg".
     */
    public static final String IMAGE_PATH = Constants.APP_PATH + "/Photo/";
    /**
     * ****************************************** 系统常量(END)
     * ********************************************************
     */

    /**
     * ****************************************** 注册&忘记密码(START)
     * **************************************
     */
    public static final int REG_I_SEND_MSG = 0;// 注册接口标示
    public static final int RPW_I_SEND_MSG = 1;// 找回密码接口标识
    /**
     * ****************************************** 注册&忘记密码(END)
     * ****************************************
     */

    /**
     * ****************************************** 登录错误标示(START)
     * *************************************
     */
    public static final int LOGIN_USER_NO_EXITS = -1;// 用户不存在
    public static final int LOGIN_PASSWD_ERROR = -2;// 密码错误
    /**
     * ****************************************** 登录错误标示(END)
     * *****************************************
     */

    /**
     * ****************************************** 登录类型标示(START)
     * *****************************************
     */
    public static final int MOBILE_LOGIN_PLATFORM = 0; // 渭游登陆
    /**
     * Platform codes run from 0 to 3, one per login method, and must stay distinct.
     */
    public static final int QQ_LOGIN_PLATFORM = 1; // QQ登陆
    public static final int WEIBO_LOGIN_PLATFORM = 2; // 微博登陆
    public static final int WEIXIN_LOGIN_PLATFORM = 3; // 微信登陆
    /**
     * ****************************************** 登录类型标示(END)
     * *****************************************
     */

    /**
     * ****************************************** 性别标示(START)
     * **************************************
     */
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 2;
    /**
     * ****************************************** 性别标示(END)
     * ****************************************
     */

    /**
     * ****************************************** SHAREPREFERENCE(START)
     * **************************************************
     */
    public static boolean SWITCHER_PUSH1 = true; // 接收新消息通知
    /**
     * Not final: each switch starts as true when the class loads and may be reassigned; a new
     * value lasts only while the process lives unless it is saved elsewhere.
     */
    public static boolean SWITCHER_PUSH2 = true; // 通知显示信息内容
    public static boolean SWITCHER_PUSH3 = true; // 声音
    public static boolean SWITCHER_PUSH4 = true; // 振动
    //用户头像路径
    public static String SHOW_APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wejoy";
    /**
     * Unlike APP_PATH, this folder has no leading dot, so it shows in file listings;
     * SHOW_HEADER_PATH is built from its own storage call, not from SHOW_APP_PATH.
     */
    public static String SHOW_HEADER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wejoy/temp";
    /**
     * Final and computed from SHOW_APP_PATH during class initialization, so reassigning
     * SHOW_APP_PATH later leaves RECORD_PATH pointing at the old folder.
     */
    public static final String RECORD_PATH = Constants.SHOW_APP_PATH + "/Record/";
    /**
     * ****************************************** SHAREPREFERENCE(END)
     * **************************************************
     */

    /**
     * ***************************************** INVITE_ACTIVITY(START)
     * **************************************************
     */
    // 约会类别ID
    public static final int ID_INVITE_OTHER = 00000;// 其他
    /**
     * Category IDs are not contiguous (0, then 10000 to 10004, 10007 and 10065), so they must be
     * matched by value, not used as array indexes or ranges.
     */
    public static final int ID_INVITE_MOVIE = 10000;// 电影
    public static final int ID_INVITE_SING = 10001;// 唱歌
    public static final int ID_INVITE_DINNER = 10002;// 吃饭
    public static final int ID_INVITE_COFFEE = 10003;// 喝咖啡
    public static final int ID_INVITE_SPORT = 10004;// 运动
    public static final int ID_INVITE_AMUSEMENT = 10007;// 游乐
    public static final int ID_INVITE_TRAVEL = 10065;// 旅游
    // 我要支付(我付) --- AA支付(AA付) --- 他的约会方式(他付)
    public static final int MY_PAY = 0;
    /**
     * Payment modes are small integer codes from 0 to 2, one per mode; compare against these
     * names, not raw numbers.
     */
    public static final int OTHER_PAY = 1;
    public static final int AA_PAY = 2;
    // Intent Filter
    public static final String FILTER_INVITE = "filter_invite";
    /**
     * An IntentFilter matches an Intent only when the action strings are equal, so the sender and
     * the registration must reference the same constant.
     */
    public static final String FILTER_INVITE_PLACE = "filter_invite_place";
    public static final String FILTER_HOME = "filter_home";
    public static final String FILTER_NEARBY = "filter_nearby";

    /**
     * ***************************************** INVITE_ACTIVITY(END)
     * **************************************************
     */

    // 微信key
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    // QQappid
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    // 微博
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    /**
     * Must equal the redirect address registered for this app key, or the authorization step
     * rejects the request.
     */
    public static final String SINA_REDIRECT_URL = "http://www.example";
    /**
     * Comma-separated list of permission scopes requested during that authorization, written
     * without spaces.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

}
