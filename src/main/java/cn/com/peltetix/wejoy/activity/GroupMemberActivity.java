package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.GroupMemberDetailAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean.GroupDetailsMember;
import cn.com.peltetix.wejoy.vo.GroupQueryMember;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 群成员：按角色分组列出全部成员；群主("isOwer"为1)可点成员后的“管理”把他移出本群
 */
public class GroupMemberActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private int groupId;
	private GroupMemberDetailAdapter adapter;
	private Dialog sureDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_group_member);
		super.initActionBar("群成员");
		groupId = getIntent().getIntExtra("groupId", 0);
		StickyListHeadersListView listview = (StickyListHeadersListView) findViewById(R.id.list_member);
		// 适配器把“管理”的点击交给本页的onClick
		adapter = new GroupMemberDetailAdapter(this, getIntent().getIntExtra("isOwer", 0));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		setLoadingTips();
		new GetListTask(true, 1).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupDetailsMember member = adapter.getMyItem(position);
		GoActivityHelper.goUserInfoActivity(this, member.getObjectId(), member.getNickName());
	}

	/**
	 * 成员后的“管理”：确认后移出本群
	 */
	@Override
	public void onClick(View v) {
		final GroupDetailsMember member = (GroupDetailsMember) v.getTag();
		sureDialog = DialogHelper.sureMainDialog(this, "提示", "确定将" + member.getNickName() + "移出本群？",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sureDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							new DeleteTask(member).execute();
						}
					}
				});
	}

	/**
	 * 每页15人，有下一页就接着取，直到取完
	 */
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh, int pageNo) {
			this.refresh = refresh;
			this.pageNo = pageNo;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryGroupMemberList(groupId, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				GroupQueryMember members = JsonUtil.parseObject(result.getText(), GroupQueryMember.class);
				if (refresh) {
					adapter.refreshToList(members.getData());
				} else {
					adapter.appendToList(members.getData());
				}
				if (members.isHaveNextPage()) {
					new GetListTask(false, members.getPageNo() + 1).execute();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	class DeleteTask extends AsyncTask<Void, Void, ResponseResult> {
		private GroupDetailsMember member;

		public DeleteTask(GroupDetailsMember member) {
			this.member = member;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().deleteGroupMember(groupId, member.getId());
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				Utils.showShortToast("已移出本群");
				adapter.getList().remove(member);
				adapter.notifyDataSetChanged();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
