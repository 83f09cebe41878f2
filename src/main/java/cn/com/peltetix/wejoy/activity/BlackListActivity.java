/*
 * Shows the user's blacklist, loading it when the screen opens and on each swipe-to-refresh, and
 * opening a user's profile when a row is tapped. onRefresh starts GetBlackListTask, which fetches
 * the list off the main thread and then stops the spinner, shows or hides the empty tip and hands
 * the list to the adapter. deleteBlack starts BackFriendTask for one row's blacklist id, shows the
 * server's message and reloads the whole list on success.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.BlackListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.UserBlack;

import java.util.List;

/**
 * 黑名单列表Activity
 * 
 */
public class BlackListActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	private SwipeRefreshLayout swipeLayout;

	private XListView listview;
	private BlackListAdapter adapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_blacklist);
		initActionBar("黑名单");
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		listview = (XListView) findViewById(R.id.list_blacks);
		listview.setPullLoadEnable(false);
		// Must run before onRefresh, because the list task's result handler writes into the
		// adapter created here.
		initListener();
		onRefresh();
	}

	private void initListener() {
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		adapter = new BlackListAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		new GetBlackListTask().execute();
	}

	/**
	 * 移出黑名单
	 * 
	 * @param position
	 */
	public void deleteBlack(int position) {
		UserBlack v = adapter.getMyItem(position);
		// Sends the row's blacklist id, not the user id used by onItemClick.
		new BackFriendTask().execute(v.getBlackId());
	}

	class BackFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// Runs off the main thread and passes the flag 1 along with the id.
			ResponseResult result = DataAccessManager.getInstance()
					.addUserBlack(params[0], 1);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// The list is reloaded from the server rather than the row being dropped locally;
				// on failure only the message toast is shown.
				onRefresh();
			}
		}

	}

	class GetBlackListTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.queryUserBlackList();
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Stops the pull spinner whether or not the request succeeded.
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				List<UserBlack> list = (List<UserBlack>) result.getObj();
				// An empty result still reaches refreshToList, so rows from an earlier load are
				// replaced by the empty list.
				if (list.size() == 0) {
					showTipsLayout("暂无添加黑名单用户信息");
				} else {
					hideTipsLayout();
				}
				adapter.refreshToList(list);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Fetches the row with getSub1Item, while deleteBlack uses getMyItem.
		UserBlack v = adapter.getSub1Item(position);
		GoActivityHelper
				.goUserInfoActivity(this, v.getId(), v.getFullname());
	}
}
