/*
 * Shares a piece of content to a WeChat chat, the WeChat timeline or Sina Weibo, chosen by a menu
 * item id. The constructor creates the WeChat and Weibo API objects. send is the entry point: it
 * dispatches at once when the share content is already cached in mAppShare, and otherwise fetches
 * it with GetShareDetailTask, whose success caches the content and then dispatches the same id.
 * Both share methods read mAppShare, so they expect send to have loaded it first.
 */
package cn.com.peltetix.wejoy.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.AppShare;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URL;

public class AppShareUtil {
	private IWXAPI api;
	private static final int THUMB_SIZE = 150;
	private Integer mObjectId;
	private AppShare mAppShare;
	private AppShare.SHARE_TYPE mShareType;
	private Activity mActivity;

	private IWeiboShareAPI mWeiboShareAPI = null;

	public AppShareUtil(Activity context, Integer objectId, AppShare.SHARE_TYPE shareType) {
		this.mObjectId = objectId;
		this.mActivity = context;
		this.mShareType = shareType;
		init();
	}

	private void init() {
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WEIXIN_APP_ID");
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
	}

	public void shareWeiXinFriend(boolean isGroup) {
		if (!api.isWXAppInstalled()) {
			Utils.showShortToast("请安装微信再分享.");
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mAppShare.getShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = StringHelper.formatNullValue(mAppShare.getTitle(), "");
		msg.description = StringHelper.formatNullValue(mAppShare.getShortDesc(), "");

		// With no image URL the bundled share icon is the thumbnail; otherwise the image is
		// downloaded and scaled to 150 by 150 pixels, and if that fails the thumbnail is left
		// unset while the message is still sent.
		if (StringHelper.isEmpty(mAppShare.getImageUrl())) {
			Bitmap thumb = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(),
					R.drawable.share_icon);
			msg.thumbData = Utils.bmpToByteArray(thumb, true);
		} else {
			try {
				Bitmap bmp = BitmapFactory.decodeStream(new URL(mAppShare.getImageUrl()).openStream());
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				// The full-size bitmap is recycled once the scaled copy exists, since only the
				// copy is encoded.
				bmp.recycle();
				msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// True posts to the timeline, false to a single chat session.
		req.scene = isGroup ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private void sendShareMsg(int type) {
		switch (type) {
			case R.id.menu_weixin_friend:
				shareWeiXinFriend(false);
				break;
			case R.id.menu_weixin_group:
				shareWeiXinFriend(true);
				break;
			case R.id.menu_xinlangweibo:
				shareSinaWeibo();
				break;
			// Any other id is ignored without feedback.
			default:
				break;
		}
	}

	public void send(int type) {
		// The fetched content is cached, so later calls with any menu id reuse it without a new
		// request.
		if (mAppShare != null) {
			sendShareMsg(type);
		} else {
			new GetShareDetailTask(type).execute();
		}
	}

	private static String buildTransaction(final String type) {
		// Puts the type in front of the current time in milliseconds, e.g. "webpage" followed by
		// the millis; with a null type only the millis are used.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public void shareSinaWeibo() {
		if (mWeiboShareAPI.isWeiboAppInstalled()) {
			WeiboMessage weiboMessage = new WeiboMessage();
			WebpageObject mediaObject = new WebpageObject();
			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = StringHelper.formatNullValue(mAppShare.getTitle(), "");
			mediaObject.description = StringHelper.formatNullValue(mAppShare.getShortDesc(), "");

			// Weibo always uses the bundled icon as its thumbnail and a fixed action URL, unlike
			// the WeChat path.
			mediaObject.setThumbImage(BitmapFactory.decodeResource(MainApplication.getInstance().getResources(),
					R.drawable.share_icon));
			mediaObject.actionUrl = "http://www.share-site.example";
			mediaObject.defaultText = StringHelper.formatNullValue(mAppShare.getTitle(), "");
			weiboMessage.mediaObject = mediaObject;
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			mWeiboShareAPI.sendRequest(mActivity, request);
		} else {
			Utils.showShortToast("请先安装新浪微薄再分享.");
		}
	}

	class GetShareDetailTask extends AsyncTask<Integer, Void, ResponseResult> {
		private int type;

		public GetShareDetailTask(int type) {
			this.type = type;
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// Runs off the UI thread; the execute params are ignored, and the id and type come
			// from the outer instance.
			return DataAccessManager.getInstance().getShareContent(mObjectId, mShareType);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Runs on the UI thread, so the share calls and toasts happen there; on failure the
			// server's message is shown and nothing is cached.
			if (result.issuccess()) {
				mAppShare = (AppShare) result.getObj();
				sendShareMsg(type);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
