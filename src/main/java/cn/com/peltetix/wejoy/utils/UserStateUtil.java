/*
 * Keeps the logged-in user's state and app flags in SharedPreferences through a process-wide
 * instance built on the application. The user is stored as one JSON string under SP_USER_INFO.
 * Login status, user id, nick name and image URLs are all derived by reading and parsing that
 * string on each call, and logout writes an empty string. Other keys hold first-run and guide
 * flags, a one-shot refresh flag, location, city and filters. It can also push the user's name to
 * the Easemob chat account.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.vo.City;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.UserInfo;

import com.easemob.chat.EMChatManager;
import com.easemob.chatui.WejoyHXSDKHelper;

public class UserStateUtil {

    /**
     * Static, so each constructor call replaces it. Building another instance directly also
     * changes what the shared instance reads and writes.
     */
    private static SharedPreferencesUtil sp;
    private static UserStateUtil userStateUtil;
    
    private final String IS_FIRST_RUN = "isFirstRun02";//新版本第一次启动
    
    private final String IS_SQUARE_GUIDE = "isSquareGuide";// 广场引导页面 是否启动
    private final String IS_MESSAGE_GUIDE = "isMessageGuide";// 圈聊引导页面 是否启动
    
    public UserStateUtil(Context context) {
        sp = new SharedPreferencesUtil(context);
    }

    public SharedPreferencesUtil getSharedPreferences() {
        return sp;
    }

    public static boolean isUser(Integer userId) {
        // Compares against the stored id, which is 0 when nobody is logged in, so isUser(0) is
        // then true.
        return userId != null && userId == (UserStateUtil.getInstace().getUserId());
    }

    /**
     * Creates the instance on first use from the application. The second check inside the class
     * lock makes two racing threads construct it only once.
     */
    public static UserStateUtil getInstace() {
        if (userStateUtil != null) {
            return userStateUtil;
        } else {
            synchronized (UserStateUtil.class) {
                if (userStateUtil == null) {
                    userStateUtil = new UserStateUtil(MainApplication.getInstance());
                }
            }
            return userStateUtil;
        }

    }

    /**
     * 保存登录用户信息
     * 
     * @param u
     */
    public void saveUserInfo(UserInfo u) {
        sp.save(SharedPreferencesUtil.SP_USER_INFO, JsonUtil.toJSONString(u));
    }

    public void saveUserInfo(String u) {
        sp.save(SharedPreferencesUtil.SP_USER_INFO, u);
    }
    
    public void logoutUser(){
    	// Logout stores "" rather than removing the key. isLogin and getUserInfo both treat empty
    	// text as logged out.
    	sp.save(SharedPreferencesUtil.SP_USER_INFO, "");
    }

    /**
     * 
     * @param b true false
     */
    public void addUserLike(boolean b){
    	sp.save(SharedPreferencesUtil.ADD_USER_LIKE, b);
    }
    
    /**
     * true false
     */
    public boolean getAddUserLike(){
    	boolean b = sp.readboolean(SharedPreferencesUtil.ADD_USER_LIKE);
    	return b;
    }
    
    /**
     * 获取登录用户信息
     * 
     * @return
     */
    public UserInfo getUserInfo() {
        String s = sp.read(SharedPreferencesUtil.SP_USER_INFO);
        // Returns null when StringHelper reports the stored text empty. Otherwise the JSON is
        // parsed again on every call, so each user getter below costs a preferences read and a
        // parse.
        return StringHelper.isEmpty(s) ? null : JsonUtil.parseObject(s, UserInfo.class);
    }

    /**
     * 判断用户是否已经登录
     * 
     * @return
     */
    public boolean isLogin() {
        String s = sp.read(SharedPreferencesUtil.SP_USER_INFO);
        // Any non-empty stored text counts as logged in, without being parsed.
        return s != null && !"".equals(s);
    }

    public String getLocationTemp() {
        String location = sp.read("coord");
        if (location == null) {
            location = "";
        }
        return location;

    }

    public int getUserId() {
        UserInfo u = getUserInfo();
        return u != null ? u.getId() : 0;
    }
    
    public void setIsFirst() {
        // Storing "" marks the next launch as a first run again, since isFirstRun treats null and
        // "" alike. Any non-empty value, such as "false" from setIsNotFirst, means not a first
        // run.
        sp.save(IS_FIRST_RUN, "");
    }

    public void setIsNotFirst() {
        sp.save(IS_FIRST_RUN, "false");
    }
    
    public void setIsNotSquareGuide() {
        // Stores true, which isSquareGuide then reports. Before any save, the flag reads false.
        sp.save(IS_SQUARE_GUIDE, true);
    }

    public void setIsNotMessageGuide() {
        sp.save(IS_MESSAGE_GUIDE, true);
    }

    public void saveLocationTemp(String coord) {
        sp.save("coord", coord);
    }

    public void saveAreaTemp(String area) {
        sp.save("area", area);
    }

    public String getAreaTemp() {
        return sp.read("area");
    }

    public String getNickName() {
        UserInfo u = getUserInfo();
        return u != null ? u.getFullname() : null;
    }

    public String getFaceUrl() {
        UserInfo u = getUserInfo();
        return u != null ? u.getFaceImageUrl() : null;
    }
    
    public String getBgUrl() {
        UserInfo u = getUserInfo();
        return u != null ? u.getBackgroundUrl() : null;
    }

    public boolean isFirstRun(){
        String str = sp.read(IS_FIRST_RUN);
        if(str == null || "".equals(str)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isSquareGuide(){
        boolean isGuide = sp.readboolean(IS_SQUARE_GUIDE);
        if(isGuide){
        	return true;
        }else{
        	return false;
        }
    }
    
    public boolean isMessgeGuide(){
        boolean isGuide = sp.readboolean(IS_MESSAGE_GUIDE);
        if(isGuide){
        	return true;
        }else{
        	return false;
        }
    }
    /**
     * A one-shot flag. It is set here, and isRefreshUserFragment returns true once and clears it,
     * so a single set is seen by only one read.
     */
    public void setRefreshUserFragment(){
    	boolean status = sp.readboolean("RefreshUserFragment");
    	if(!status){
    		sp.save("RefreshUserFragment", true);
    	}
    }
    public boolean isRefreshUserFragment(){
    	boolean status = sp.readboolean("RefreshUserFragment");
    	if(status){
    		sp.save("RefreshUserFragment", false);
    	}
    	return status;
    }    
    
    public void saveCity(String city, String district) {
        sp.save("city", city);
        sp.save("district", district);
    }

    public void saveCityID(String cityId){
        sp.save("cityid", cityId);
    }
    
    /**
     * Types 0, 1 and 2 choose the key. Any other type falls through with the empty key.
     */
    public void saveFilter(int type, NearFilter filter) {
        String key = "";
        switch (type) {
        case 0:
            key = "filter_invite";
            break;
        case 1:
            key = "filter_nearby";
            break;
        case 2:
            key = "filter_invite_place";
            break;
        }
        sp.save(key, JsonUtil.toJSONString(filter));
    }

    public void saveCity(int id, String city) {
        // Stored as "id,name": id 2 with name "Shanghai" gives "2,Shanghai".
        sp.save("my_select_city", id + "," + city);
    }

    public City getCity() {
        String objString = sp.read("my_select_city");
        City city = new City();
        city.setId(110000);
        city.setName("北京");
        // With nothing saved, the defaults 110000 and 北京 are returned. split cuts at every comma,
        // so "2,A,B" yields the name "A".
        if (!StringHelper.isEmpty(objString)) {
            String[] arr = objString.split(",");
            city.setId(Integer.parseInt(arr[0]));
            city.setName(arr[1]);
        }

        return city;
    }

    public NearFilter getFilter(int type) {
        String key = "";
        switch (type) {
        case 0:
            key = "filter_invite";
            break;
        case 1:
            key = "filter_nearby";
            break;
        case 2:
            key = "filter_invite_place";
            break;
        }
        String objString = sp.read(key);
        // Missing or empty text gives null instead of a filter.
        return objString == null || objString.length() == 0 ? null : JsonUtil.parseObject(objString, NearFilter.class);
    }
    
    
    public boolean hasLogin(Context ctx) {
        if (!isLogin()) {
        	// Opens the login screen as a side effect. ctx should be an Activity, since starting
        	// an activity from another context without FLAG_ACTIVITY_NEW_TASK throws.
        	ctx.startActivity(new Intent(ctx, LoginActivity.class));
            return false;
        } else {
            return true;
        }

    }
    
	public String getXiaoRegId() {
		return sp.read("mRegId");
	}
	
	public static void updateCurrentUserNick(){
		final UserInfo u = UserStateUtil.getInstace().getUserInfo();
		if (u != null) {
			// The chat account name is built from the user id. The nick is pushed only when the
			// chat SDK is logged in as that same account, compared ignoring case. The network
			// update runs in an AsyncTask, off the calling thread.
			String account = Utils.getEmUserName(u.getId(), "a");
			if (WejoyHXSDKHelper.getInstance().isLogined()) {
				String dbId = EMChatManager.getInstance().getCurrentUser();
				if (account.equalsIgnoreCase(dbId)) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							EMChatManager.getInstance().updateCurrentUserNick(
									u.getFullname());
							return null;
						}
					}.execute();
				}
			}
		}

	}
	
}
