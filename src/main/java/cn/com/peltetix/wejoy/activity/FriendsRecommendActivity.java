package cn.com.peltetix.wejoy.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.FriendsRecommendAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.FriendsRecommend;

import java.util.List;

/**
 * 手机联系人：把通讯录里的手机号交给服务器，列出其中已注册的用户，可直接关注
 */
public class FriendsRecommendActivity extends BaseSwipeBackActivity {

	private FriendsRecommendAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_friends_recommend);
		super.initActionBar("手机联系人");
		adapter = new FriendsRecommendAdapter(this);
		((ListView) findViewById(R.id.list_recommend)).setAdapter(adapter);
		setLoadingTips();
		new GetListTask().execute();
	}

	/**
	 * 通讯录里的全部号码，去掉空格和横线后用逗号隔开，例如"13800000000,02012345678,"
	 */
	private String readMobiles() {
		StringBuilder mobiles = new StringBuilder();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// 没有通讯录时为null
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mobiles.append(cursor.getString(0).replaceAll("[ -]", "")).append(",");
			}
			cursor.close();
		}
		return mobiles.toString();
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryFriendRecommend(readMobiles());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				List<FriendsRecommend> list = (List<FriendsRecommend>) result.getObj();
				adapter.refreshToList(list);
				if (adapter.getCount() == 0) {
					showTipsLayout("通讯录中暂无可推荐的好友");
				} else {
					hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
