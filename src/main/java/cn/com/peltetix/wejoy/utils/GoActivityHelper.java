/*
 * Static helpers that open the app's screens from an Activity or Fragment. Each one builds an
 * explicit Intent for one target screen, packs the caller's ids, names or serialized objects as
 * string-keyed extras, and starts it; most then set a fade or slide-in transition on the calling
 * activity. The request-code constants let callers match returned results in onActivityResult, and
 * methods that accept a Fragment start through it so the result reaches that fragment. Several
 * launches run only while Utils.isConnecting() reports true and otherwise do nothing. Dialing
 * splits a phone string into numbers and lets the user pick one in a SelectListDialog when it
 * holds several.
 */
package cn.com.peltetix.wejoy.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.AttentionActivity;
import cn.com.peltetix.wejoy.activity.CustInviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.FeedBackActivity;
import cn.com.peltetix.wejoy.activity.GroupHelpActivity;
import cn.com.peltetix.wejoy.activity.GroupRequestListActivity;
import cn.com.peltetix.wejoy.activity.InviteApplyActivity;
import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.InviteVisitActivity;
import cn.com.peltetix.wejoy.activity.JoinDateActivity;
import cn.com.peltetix.wejoy.activity.MyInviteActivity;
import cn.com.peltetix.wejoy.activity.MyShareDetailActivity;
import cn.com.peltetix.wejoy.activity.MyShareOtherActivity;
import cn.com.peltetix.wejoy.activity.MySharePhotoActivity;
import cn.com.peltetix.wejoy.activity.OftenPlaceActivity;
import cn.com.peltetix.wejoy.activity.OtherSpaceActivity;
import cn.com.peltetix.wejoy.activity.PayActivity;
import cn.com.peltetix.wejoy.activity.PhotoActivity;
import cn.com.peltetix.wejoy.activity.PlaceAddReviewActivity;
import cn.com.peltetix.wejoy.activity.PlaceDetailActivity;
import cn.com.peltetix.wejoy.activity.PlaceInviteActivity;
import cn.com.peltetix.wejoy.activity.ReviewActivity;
import cn.com.peltetix.wejoy.activity.ReviewDetailActivity;
import cn.com.peltetix.wejoy.activity.SearchNearPlaceActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;
import cn.com.peltetix.wejoy.activity.SquareApplyActivity;
import cn.com.peltetix.wejoy.activity.TextDetailActivity;
import cn.com.peltetix.wejoy.activity.UserInfoEditActivity;
import cn.com.peltetix.wejoy.activity.UserLikeActivity;
import cn.com.peltetix.wejoy.activity.VisitHistoryActivity;
import cn.com.peltetix.wejoy.activity.WaitingDoActivity;
import cn.com.peltetix.wejoy.dialog.SelectListDialog;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.InvitePay;
import cn.com.peltetix.wejoy.vo.Review;
import cn.com.peltetix.wejoy.vo.UserInfo;

import com.easemob.chatui.activity.ChatActivity;

import java.net.URISyntaxException;
import java.util.List;

public class GoActivityHelper {

	/**
	 * All eleven request codes differ, so a result handler can tell them apart by value alone.
	 */
	public static final int REQUEST_CODE_EDIT_USER = 2000;
	public static final int REQUEST_CODE_ACTIVITY_PHOTO = 1000;
	public static final int REQUEST_CODE_ACTIVITY_OFTEN_PLACE = 1100;
	public static final int REQUEST_CODE_DETAIL_INVITE = 7000;
	public static final int REQUEST_CODE_DETAIL_ATTENTION = 7001;
	public static final int REQUEST_CODE_ADD_PLACE_REVIEW = 7002;
	public static final int REQUEST_CODE_DEFAULT = 8001;
	public static final int REQUEST_PAY_CODE = 1002;
	public static final int TO_TAKE_PHOTO = 1005;
	public static final int TO_LOOK_PHOTO = 1006;
	public static final int TO_CROP_PHOTO = 1007;

	public static void goVisitHistoryActivity(Activity context, int userId) {
		Intent intent = new Intent(context, VisitHistoryActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
		// The transition call comes right after startActivity because Android applies it only to
		// the activity change just requested.
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goUserLikeActivity(Activity context, int objectId,
			int objectType) {
		Intent intent = new Intent(context, UserLikeActivity.class);
		intent.putExtra("objectId", objectId);
		intent.putExtra("objectType", objectType);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * userInfo must be non-null. The birth date is passed as "yyyy-MM-dd" text rather than a date
	 * object, and the edited data returns under REQUEST_CODE_EDIT_USER.
	 */
	public static void goToEditUserActivity(Activity context, UserInfo userInfo) {
		Intent intent = new Intent(context, UserInfoEditActivity.class);
		intent.putExtra("fullname", userInfo.getFullname());
		intent.putExtra("desc", userInfo.getShortDesc());
		intent.putExtra("birth",
				DateHelper.toString(userInfo.getBirth(), "yyyy-MM-dd"));
		context.startActivityForResult(intent, REQUEST_CODE_EDIT_USER);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToMyInviteActivity(Activity context, UserInfo userInfo) {
		Intent intent = new Intent(context, MyInviteActivity.class);
		intent.putExtra("userId", userInfo.getId());
		intent.putExtra("sex", userInfo.getGender());
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * 跳转到常去场所
	 */
	public static void goToOftenPlaceActivity(Activity context,
			Fragment fragment, Integer userId) {
		Intent intent = new Intent(context, OftenPlaceActivity.class);
		intent.putExtra("userId", userId);
		// With no fragment, the host activity's onActivityResult gets the result; otherwise the
		// support Fragment's own onActivityResult does. The transition is still set on context, so
		// context should be the fragment's host activity.
		if (fragment == null) {
			context.startActivityForResult(intent,
					REQUEST_CODE_ACTIVITY_OFTEN_PLACE);
		} else {
			fragment.startActivityForResult(intent,
					REQUEST_CODE_ACTIVITY_OFTEN_PLACE);
		}
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToMyShareActivity(Activity context, Integer userId,
			String fullname) {
		Intent intent = new Intent(context, MyShareOtherActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("fullname", fullname);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * 跳转到 照片
	 */
	public static void goToPhotoActivity(Activity context, Fragment fragment,
			Integer userId, String fullname, int postion, String data) {
		// The position goes under the key "pos", and data is handed on unchanged as a string.
		Intent intent = new Intent(context, PhotoActivity.class);
		intent.putExtra("pos", postion);
		intent.putExtra("userId", userId);
		intent.putExtra("fullname", fullname);
		intent.putExtra("data", data);
		if (fragment == null) {
			context.startActivityForResult(intent,
					REQUEST_CODE_ACTIVITY_PHOTO);
		} else {
			fragment.startActivityForResult(intent,
					REQUEST_CODE_ACTIVITY_PHOTO);
		}
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToSettingsActivity(Activity context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * v must be non-null; three of its fields go across as separate extras rather than the object
	 * itself.
	 */
	public static void goToReviewDetailActivity(Activity context, Review v) {
		Intent intent = new Intent(context, ReviewDetailActivity.class);
		intent.putExtra("userId", v.getUserId());
		intent.putExtra("rid", v.getId());
		intent.putExtra("type", v.getType());
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * While offline this does nothing, with no message to the user. When connected it slides the
	 * profile in from the right instead of fading.
	 */
	public static void goUserInfoActivity(Activity context, Integer userId,
			String fullname) {
		if (Utils.isConnecting()) {
			Intent intent = new Intent(context, OtherSpaceActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("fullname", fullname);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
		}
	}

	public static void goEmUserInfoActivity(Activity context, EmUser emUser) {
		if (emUser != null && Utils.isConnecting()) {
			// A null emUser, or any object type other than "a" (matched ignoring case), leaves the
			// screen unchanged; only type "a" opens the profile, using the nickname as the name.
			if ("a".equalsIgnoreCase(emUser.getObjectType())) {
				goUserInfoActivity(context, emUser.getObjectId(),
						emUser.getNickName());
			}
		}
	}

	public static void goToReviewActivity(Activity context, int userId, int sex) {
		Intent intent = new Intent(context, ReviewActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("sex", sex);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToWebViewActivity(Activity context, String title,
			String url) {

		// An empty url opens nothing; otherwise the page is shown in GroupHelpActivity under the
		// given title.
		if (!StringHelper.isEmpty(url)) {
			Intent intent = new Intent(context, GroupHelpActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		}
	}

	public static void goToPlaceDetailActivity(Activity context, int placeId, String placeName) {
		Intent intent = new Intent(context, PlaceDetailActivity.class);
		intent.putExtra("placeId", placeId);
		intent.putExtra("placeName", placeName);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToChatActivity(Activity context, int userId,
			String type, String fullname, String pic) {
		// A chat user record is built from the arguments and written through DBUtil before the
		// chat starts. Its user name comes from Utils.getEmUserName(userId, type).
		EmUser u = new EmUser();
		u.setNickName(fullname);
		u.setObjectId(userId);
		u.setObjectType(type);
		u.setFaceImageUrl(pic);
		u.setUserName(Utils.getEmUserName(userId, type));
		Intent intent = new Intent(context, ChatActivity.class);
		// The "userId" extra carries that chat user name string, not the numeric id. No transition
		// is set for this launch.
		intent.putExtra("userId", u.getUserName());
		DBUtil.getInstace().insertOrUpdateEmUser(u);
		context.startActivity(intent);
	}
	/**
	 * Opens a group chat: chatType 2 marks it as a group, and the bean travels whole as an extra.
	 * That compiles only because the bean is Serializable or Parcelable.
	 */
	public static void goToGroupChatActivity(Activity context, GroupsBasicInfoListBean.GroupsBasicInfoBean GroupsBasicInfoBean){
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("groupId", GroupsBasicInfoBean.getEmId());
		intent.putExtra("GroupsBasicInfoBean", GroupsBasicInfoBean);
		intent.putExtra("chatType", 2);
		context.startActivity(intent);
	}

	/**
	 * Both invite-detail screens return under REQUEST_CODE_DETAIL_INVITE, so the request code
	 * alone cannot show which of the two closed.
	 */
	public static void goToInviteDetailsActivity(Activity context, int inviteId) {
		if (Utils.isConnecting()) {
			Intent intent = new Intent(context, InviteDetailsActivity.class);
			intent.putExtra("inviteId", inviteId);
			context.startActivityForResult(intent, REQUEST_CODE_DETAIL_INVITE);
			context.overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
		}
	}

	public static void goToCustInviteDetailsActivity(Activity context,
			int inviteId) {
		if (Utils.isConnecting()) {
			Intent intent = new Intent(context, CustInviteDetailsActivity.class);
			intent.putExtra("inviteId", inviteId);
			context.startActivityForResult(intent, REQUEST_CODE_DETAIL_INVITE);
			context.overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
		}
	}

	public static void goToFeedBackActivity(Activity context, int objectId,
			int objectType) {
		if (Utils.isConnecting()) {
			Intent intent = new Intent(context, FeedBackActivity.class);
			intent.putExtra("objectId", objectId);
			intent.putExtra("objectType", objectType);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
		}
	}

	public static void goToMySharePhotoActivity(Activity context, int position,
			List<Album> list, int type) {
		// The album list is serialized to one JSON string so it fits in a single extra. The
		// position key is spelled "postion", and the receiver must use that same spelling.
		String json = JsonUtil.toJSONString(list);
		Intent intent = new Intent(context, MySharePhotoActivity.class);
		intent.putExtra("json", json);
		intent.putExtra("postion", position);
		intent.putExtra("type", type);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * Same launch as the overload above with type fixed at 0.
	 */
	public static void goToMySharePhotoActivity(Activity context, int position,
			List<Album> list) {
		String json = JsonUtil.toJSONString(list);
		Intent intent = new Intent(context, MySharePhotoActivity.class);
		intent.putExtra("json", json);
		intent.putExtra("postion", position);
		intent.putExtra("type", 0);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToMyShareDetailActivity(Activity context, int shareId) {
		Intent intent = new Intent(context, MyShareDetailActivity.class);
		intent.putExtra("shareId", shareId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToLocationActivity(Activity context, String name,
			String location, String address) {
		// Opens only when location is non-empty and not the literal "0,0". The view-only variant
		// below checks only for emptiness and adds view=1.
		if (!StringHelper.isEmpty(location) && !"0,0".equals(location)) {
			Intent intent = new Intent(context, SearchNearPlaceActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("location", location);
			intent.putExtra("address", address);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		}
	}

	public static void goToViewLocationActivity(Activity context, String name,
			String location, String address) {
		if (!StringHelper.isEmpty(location)) {
			Intent intent = new Intent(context, SearchNearPlaceActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("location", location);
			intent.putExtra("address", address);
			intent.putExtra("view", 1);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		}
	}

	public static void goToPlaceInviteActivity(Activity context, int placeId,
			String placeName) {
		Intent intent = new Intent(context, PlaceInviteActivity.class);
		intent.putExtra("placeId", placeId);
		intent.putExtra("placeName", placeName);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToAttentionActivity(Activity context, Integer userId) {
		Intent intent = new Intent(context, AttentionActivity.class);
		intent.putExtra("userId", userId);
		context.startActivityForResult(intent, REQUEST_CODE_DETAIL_ATTENTION);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
	/**
	 * Opens the screen without a userId extra and returns the result to the fragment. The fragment
	 * must be attached, because getActivity() supplies both the context and the transition.
	 */
	public static void goToAttentionActivity(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), AttentionActivity.class);
		fragment.startActivityForResult(intent, REQUEST_CODE_DETAIL_ATTENTION);
		fragment.getActivity().overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
	

	/**
	 * This and the next three plain launches set no transition, so the system default animation
	 * plays.
	 */
	public static void goToInviteApplyActivity(Activity context, int inviteId) {
		Intent intent = new Intent(context, InviteApplyActivity.class);
		intent.putExtra("inviteId", inviteId);
		context.startActivity(intent);
	}

	public static void goToInviteVisitActivity(Activity context, int inviteId) {
		Intent intent = new Intent(context, InviteVisitActivity.class);
		intent.putExtra("inviteId", inviteId);
		context.startActivity(intent);
	}

	public static void goToTextDetailActivity(Activity context, String content) {
		Intent intent = new Intent(context, TextDetailActivity.class);
		intent.putExtra("content", content);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
	
	/**
	 * pay must be non-null. Only its order id and title cross over, and the outcome returns under
	 * REQUEST_PAY_CODE.
	 */
	public static void goToPayActivity(Activity context, InvitePay pay) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("orderId", pay.getOrderId());
		intent.putExtra("title", pay.getTitle());
		context.startActivityForResult(intent, REQUEST_PAY_CODE);
	}

	public static void goToJoinDateActivity(Activity context, int activityId) {
		Intent intent = new Intent(context, JoinDateActivity.class);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToSquareApplyActivity(Activity context, int activityId) {
		Intent intent = new Intent(context, SquareApplyActivity.class);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}
	public static void goToPlaceAddReviewActivity(Activity context,int placeId,String placeName,String tel,String poster){
		Intent intent = new Intent(context,PlaceAddReviewActivity.class);
		intent.putExtra("placeId", placeId);
		intent.putExtra("placeName", placeName);
		intent.putExtra("tel", tel);
		intent.putExtra("poster", poster);
		// The review screen's result returns under REQUEST_CODE_ADD_PLACE_REVIEW and is entered
		// with the right slide-in.
		context.startActivityForResult(intent, REQUEST_CODE_ADD_PLACE_REVIEW);
		context.overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
	}

	public static void goToActionDial(final FragmentActivity context,
			String tel) {
		// ASCII semicolons, full-width commas and enumeration commas become ',', then all spaces
		// are dropped before splitting. For example, "123; 456、789" becomes "123,456,789" and then
		// the array [123, 456, 789]. An empty string or "123," yields a single element, because
		// split drops trailing empties.
		final String[] arr = tel.replaceAll(";", ",").replaceAll("，", ",")
				.replaceAll("、", ",").replaceAll(" ", "").split(",");
		// With a single entry the number is dialed at once; startActionDial ignores an empty
		// entry, so "" opens nothing.
		if (arr.length == 1) {
			startActionDial(context, arr[0]);
		} else {

           // arr and dialog are final so the anonymous listener can read them. A tap dials the
           // number at that list position and then closes the picker.
           final SelectListDialog dialog =  SelectListDialog.newInstance("选择拨号", arr);
           dialog.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActionDial(context, arr[position]);
				dialog.dismiss();
			}});
			
           // The picker is a support DialogFragment, which is why this method takes a
           // FragmentActivity rather than a plain Activity.
           dialog.show(context.getSupportFragmentManager(), "SelectListDialog");
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. The
	 * NEW_TASK flag starts the dialer in its own task.
	 */
	private static void startActionDial(Activity context, String tel) {

		if (!StringHelper.isEmpty(tel)) {
			Intent call = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + tel));
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(call);
			context.overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
		}

	}
	
	public static void goBaiduMapNavigation(Activity context,String fromPoint,String toPoint, String fromAddress,String toAddress){
		String uri ="";
		// Builds an "intent:" URI. The text after "#Intent;" sets the scheme and the target
		// package, and Intent.getIntent parses it back into an Intent.
		uri += "intent://map/direction?";
		uri += "origin=name:广州国际采购中心|";//起点 名称|坐标
		uri += "latlng:113.378364,23.106422";//起点坐标
		uri += "&destination=name:省第二人民医院|";//终点 名称
		uri += "latlng:113.3489,23.104594";//终点坐标
		uri += "&mode=driving";//导航路线方式
		uri += "&region=广州";
		uri += "&src=yourCompanyName|yourAppName#Intent;";
		uri += "scheme=bdapp;package=com.baidu.BaiduMap;end";
		Intent intent = null;
		try {
			intent = Intent.getIntent(uri);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		context.startActivity(intent);
	}

	/**
	 * 跳转到入群请求列表
	 */
	public static void goToGroupRequestListActivity(Activity context) {
		// Opens the join-request list; no extras are needed.
		Intent intent = new Intent(context, GroupRequestListActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		
	}

	/**
	 * 通知
	 */
	public static void goToWaitingDoActivity(Activity context, int categoryId) {
		// categoryId is passed unchanged, so the screen opens filtered to that category.
		Intent intent = new Intent(context, WaitingDoActivity.class);
		intent.putExtra("categoryId", categoryId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		
	}
}
