/*
 * Shows a group's name and description from intent extras and lets the group owner edit and submit
 * them. A tap on the confirm area trims both fields and calls commitCommemIfo, which sends the
 * groupId plus only the non-empty fields. LoadEditCommemInfo posts that in the background. On
 * success, dealLoadCommenInfo broadcasts a GroupCommonInfo event, writes any new name to the local
 * group record found by groupEmId, and closes the screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.GroupCommonInfo;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

import de.greenrobot.event.EventBus;

public class GroupCommomInfoEditActivity extends BaseSwipeBackActivity {

	@Bind(R.id.et_nick)
	EditText etNickName;
	@Bind(R.id.et_desc)
	EditText etDesc;
	@Bind(R.id.tv_sure_edit)
	TextView tvSureEdit;
	@Bind(R.id.ll_edit_common_info)
	LinearLayout llSureEdit;
	/**
	 * When true, the back key goes to MainActivity instead of using the normal back handling.
	 */
	public boolean isBackMain = false ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_group_commom_info_edit);
		super.initActionBar("群基本信息");// 与title 绑定
		ButterKnife.bind(this);
		showCommonInfoData();
	}

	public void showCommonInfoData() {
		//页面显示群基本信息
		etNickName.setText(getIntent().getStringExtra("groupName"));
		etDesc.setText(getIntent().getStringExtra("groupDesc"));
		// An isOwner extra of 0, or a missing one, makes both fields read-only and hides the
		// confirm area.
		if (getIntent().getIntExtra("isOwner", 0) == 0) {
			// 不是群主，不能修改
			etDesc.setEnabled(false);
			etNickName.setEnabled(false);
			llSureEdit.setVisibility(View.GONE);
		} else {
			//是群主，可以修改
			llSureEdit.setVisibility(View.VISIBLE);
			llSureEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String name = etNickName.getText().toString().trim();
					String desc = etDesc.getText().toString().trim();
					// Submits if at least one field is non-empty; an empty name with a new
					// description sends only the description.
					if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(desc)) {
					commitCommemIfo(name, desc);
					}else{
						Utils.showShortToast("还没有任何修改");
					}
				}
			});
		}
	}

	public void commitCommemIfo(String name, String desc) {
		RequestParams params = new RequestParams();
		// A missing groupId extra is sent as 0.
		params.put("groupId",
				getIntent().getIntExtra("groupId", 0));
		if (!TextUtils.isEmpty(name)) {
			params.put("name", name);
		}
		if (!TextUtils.isEmpty(desc)) {

			params.put("description", desc);
		}
		new LoadEditCommemInfo(name, desc).execute(params);

	}
	/**
	 * 群名称修改成功，对群列表和聊天对应群的群名称进行修改，通知数据库更新
	 * @param name
	 * @param desc
	 */
	public void dealLoadCommenInfo(String name, String desc) {
		// 通知群聊修改群名称
		EventBus.getDefault().post(new GroupCommonInfo(name,desc));
		// 查询对应群组的基本信息
		GroupsBasicInfoListBean.GroupsBasicInfoBean item = DBUtil.getInstace().queryGroupsBasicInfoBeanByEmId(getIntent().getStringExtra("groupEmId"));
		// 更改群的名字（名字为空时未提交修改，保留原名）
		if (!TextUtils.isEmpty(name)) {
			// Only the name is stored locally; a description change reaches other screens only
			// through the event.
			item.setName(name);
			DBUtil.getInstace().updateGroupsBasicItem(item);
		}
		//加载完成，返回上一个页面
		finish();
	}

	public class LoadEditCommemInfo extends
			AsyncTask<RequestParams, Void, ResponseResult> {
		private String name, desc;

		public LoadEditCommemInfo(String name, String desc) {
			this.name = name;
			this.desc = desc;
		}

		@Override
		protected void onPreExecute() {
			// 加载中
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			return DataAccessManager.getInstance().changeGroupHeader(
					params[0]);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// 加载完成
			hideLoadingTips();

			if (result.issuccess()) {
				Utils.showShortToast(result.getText());
				// The trimmed values passed to the constructor are used here, so the event carries
				// an empty string for any field that was not sent.
				dealLoadCommenInfo(name, desc);
			} else {
				Utils.showShortToast(result.getMsg());
			}

		}
	}

	public void toBackMain() {
		Intent i = new Intent(this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
		// task instead of stacking a new one on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	/**
	 * 拦截返回事件，返回到主页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isRegister = false;

		// A repeat count of 0 reacts only to the first press, not to the repeats of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& isBackMain) {
			toBackMain();
		} else {
			isRegister = super.onKeyDown(keyCode, event);
		}

		return isRegister;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
