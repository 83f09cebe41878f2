package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.GroupChatListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.GroupChatListbean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 发起讨论-从我的群组选人：选一个群，到群成员页勾选，选中的用户id("bundle"里的"idList")原样带回
 */
public class GroupListActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final int REQUEST_CODE_MEMBER = 1112;
	private SwipeRefreshLayout swipeLayout;
	private XListView listview;
	private GroupChatListAdapter adapter;
	private int mPageNum = 0;
	/** 已选的用户id，交给群成员页接着选 */
	private ArrayList<Integer> idList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_swipe_list);
		super.initActionBar("选择群组");
		idList = getIntent().getIntegerArrayListExtra("idList");
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
		listview = (XListView) findViewById(R.id.listview);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		adapter = new GroupChatListAdapter(this);
		listview.setAdapter(adapter);
		setLoadingTips();
		new QueryGroupList(true).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有一个刷新头，位置减一
		GroupChatListbean.GroupItemBean group = adapter.getSub1Item(position);
		Bundle bundle = new Bundle();
		bundle.putInt("groupId", group.getId());
		bundle.putIntegerArrayList("idList", idList);
		Intent intent = new Intent(this, InviteGroupMemberActivity.class);
		intent.putExtra("bundle", bundle);
		startActivityForResult(intent, REQUEST_CODE_MEMBER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 群成员页返回的就是调用方要的格式，直接交回
		if (requestCode == REQUEST_CODE_MEMBER && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onRefresh() {
		new QueryGroupList(true).execute();
	}

	@Override
	public void onLoadMore() {
		new QueryGroupList(false).execute();
	}

	class QueryGroupList extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public QueryGroupList(boolean refresh) {
			this.refresh = refresh;
			pageNo = refresh ? 1 : mPageNum + 1;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryGroupList(pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				GroupChatListbean groups = JSON.parseObject(result.getText(), GroupChatListbean.class);
				mPageNum = groups.getPageNo();
				if (refresh) {
					adapter.refreshToList(groups.getData());
				} else {
					adapter.appendToList(groups.getData());
				}
				listview.setPullLoadEnable(groups.isHaveNextPage());
				if (groups.getTotalCounts() == 0) {
					showTipsLayout("您还没相关的群信息.");
				} else {
					hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
