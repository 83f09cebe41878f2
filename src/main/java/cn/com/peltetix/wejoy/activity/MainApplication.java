package cn.com.peltetix.wejoy.activity;

import android.app.Application;

import cn.com.peltetix.wejoy.service.OnReceiveLocationListener;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chatui.WejoyHXSDKHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 应用入口: 图片加载、聊天、定位在第一个页面之前初始化
 */
public class MainApplication extends Application {

	private static MainApplication instance;

	public LocationClient mLocationClient;

	private OnReceiveLocationListener onReceiveLocationListener;

	private ACache mACache;

	private WejoyHXSDKHelper hxSDKHelper = new WejoyHXSDKHelper();

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 应用目录: 安装包下载、拍照临时文件都放在这里
		new File(Constants.APP_PATH).mkdirs();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		hxSDKHelper.onInit(this);
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null && onReceiveLocationListener != null) {
					onReceiveLocationListener.onReceive(location);
				}
			}
		});
	}

	public void setOnReceiveLocationListener(OnReceiveLocationListener listener) {
		this.onReceiveLocationListener = listener;
	}

	public ACache getACache() {
		if (mACache == null) {
			mACache = ACache.get(this);
		}
		return mACache;
	}

	/**
	 * 退出登录: 清除本地用户并退出聊天账号
	 */
	public void logout(EMCallBack callback) {
		UserStateUtil.getInstace().logoutUser();
		hxSDKHelper.logout(callback);
	}
}
