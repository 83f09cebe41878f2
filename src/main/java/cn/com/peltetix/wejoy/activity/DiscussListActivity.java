package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.DiscussListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.DiscussListItemBean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

/**
 * 讨论组列表：点一项进入讨论组聊天，菜单里可发起新的讨论组
 */
public class DiscussListActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private SwipeRefreshLayout swipeLayout;
	private XListView listview;
	private DiscussListAdapter adapter;
	private int mPageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_swipe_list);
		super.initActionBar("讨论组");
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
		listview = (XListView) findViewById(R.id.listview);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		adapter = new DiscussListAdapter(this);
		listview.setAdapter(adapter);
		setLoadingTips();
		new GetListTask(true).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_more, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// 共用menu_more，改成本页的文字
		menu.findItem(R.id.menu_more1).setTitle("发起讨论");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_more1) {
			startActivity(new Intent(this, DiscussActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有一个刷新头，位置减一
		DiscussListItemBean bean = adapter.getSub1Item(position);
		GroupsBasicInfoListBean.GroupsBasicInfoBean info = new GroupsBasicInfoListBean.GroupsBasicInfoBean();
		info.setId(bean.getId());
		info.setEmId(bean.getEmId());
		info.setName(bean.getName());
		info.setImageUrl(bean.getImageUrl());
		info.setMemberCount(bean.getMemberCount());
		// 讨论组的类型为1
		info.setType(1);
		GoActivityHelper.goToGroupChatActivity(this, info);
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			pageNo = refresh ? 1 : mPageNum + 1;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryDiscussList(pageNo);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<DiscussListItemBean> pages = (PageUtil<DiscussListItemBean>) result.getObj();
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				listview.setPullLoadEnable(pages.isHaveNextPage());
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("您还没有讨论组.");
				} else {
					hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
