/*
 * Shows a paged list of notification messages for one category, taken from the intent, first from
 * a locally cached copy and then from the server. onCreate sets up views and the adapter, shows
 * any cached first page, and starts a GetListTask when a network is available. Swipe-to-refresh
 * reloads page 1 and pull-up loads the next page, both through GetListTask. A long press records
 * the row, the context menu asks for confirmation, and DeleteListTask removes that message on the
 * server and then from the adapter.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.WaitingDoAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.EventStateRecommend;
import cn.com.peltetix.wejoy.vo.EventStateWaitingDo;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.WaitingDo;

import com.alibaba.fastjson.TypeReference;

import de.greenrobot.event.EventBus;

/**
 * 系统小秘书 / 待办事项消息列表
 */
public class WaitingDoActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, XListView.IXListViewListener {

	/**
	 * Read from the intent extra with a default of 0. A value of 10 takes the system-secretary
	 * branch in initData and any other value takes the to-do branch; it is also sent with every
	 * list and delete request.
	 */
	private int categoryId;
	private XListView listview;
	private WaitingDoAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private InputMethodManager imm;
	/**
	 * Set by onItemLongClick and read later by the delete dialog and the DeleteListTask
	 * constructor.
	 */
	private int pos_selected;// 记录选择的
	private PageUtil<WaitingDo> pages;
	/**
	 * Last page number reported by the server; load-more asks for the page after it.
	 */
	private int mPageNum = 1;

	private ACache mCache;
	private NearFilter nearFilter = new NearFilter();
	/**
	 * Filled in initData from categoryId, so each category has its own cached first page.
	 */
	private String cache_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.fragment_nearby_people);
		mCache = ACache.get(this);

		// Order matters: initData finds the views and builds cache_key, and initListener creates
		// the adapter; getTempData needs both, so calling it earlier would hit a null adapter or
		// an empty key.
		initData();
		initListener();
		getTempData();

		// Without a connection only the cached page, if any, is shown.
		if (Utils.isConnecting()) {
			getFriends(true);
		}

	}

	private void initData() {
		categoryId = getIntent().getIntExtra("categoryId", 0);
		// Clears this category's stored recommend records in the local database and posts the
		// matching EventBus event.
		if (categoryId == 10) {
			initActionBar("系统小秘书");
			DBUtil.getInstace().deleteSystemSecRecommend();
			EventBus.getDefault().post(new EventStateRecommend());
		} else {
			initActionBar("待办事项");
			DBUtil.getInstace().deleteWaitingDoRecommend();
			EventBus.getDefault().post(new EventStateWaitingDo());
		}	
		// For example, categoryId 10 gives the key "waiting_do10".
		cache_key = "waiting_do" + categoryId;
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);

		listview = (XListView) findViewById(R.id.listview);
	}

	private void initListener() {
		adapter = new WaitingDoAdapter(this);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);

		// Lets a long press on a row open the context_message menu.
		registerForContextMenu(listview);
	}

	private void getFriends(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	private void getTempData() {
		String json = mCache.getAsString(cache_key);
		if (!StringHelper.isEmpty(json)) {
			TypeReference<PageUtil<WaitingDo>> typeRef = new TypeReference<PageUtil<WaitingDo>>() {
			};
			PageUtil<WaitingDo> pages = JsonUtil.parseObject(json, typeRef);
			// Shows the cached first page at once, before the network result replaces it.
			adapter.refreshToList(pages.getData());
		} else {
			// With no cached copy, the loading tips are shown instead.
			setLoadingTips();
		}
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.context_message, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;
		// Only context_menu1 is handled here; it opens the delete confirmation.
		if (item.getItemId() == R.id.context_menu1) {
			showDialogDeleteFriend();
			flag = true;
		} else {
			flag = super.onContextItemSelected(item);
		}
		return flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WaitingDo vo = adapter.getSub1Item(position);
		int objectId = vo.getObjectId();
		int objectType = vo.getObjectType();

		// objectType picks the detail screen, and objectId is passed as that screen's key; unknown
		// types fall to default and do nothing.
		switch (objectType) {
		case 1: // 邀约详情
			GoActivityHelper.goToInviteDetailsActivity(this, objectId);
			break;
		case 3: // 最新动态页面
			GoActivityHelper.goToMyShareDetailActivity(this, objectId);
			break;
		case 4: // 他人邀约详情
			GoActivityHelper.goToCustInviteDetailsActivity(this, objectId);
			break;
		case 5: // 订单
			Intent i_order = new Intent(this, OrderDetailActivity.class);
			i_order.putExtra("orderId", objectId);
			startActivity(i_order);
			overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
			break;
		case 6:
			Intent i_identify = new Intent(this, ScoreActivity.class);
			startActivity(i_identify);
			overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
			break;
		case 7: // 发帖详情
			Intent i_square = new Intent(this, SquareDetailsActivity.class);
			i_square.putExtra("aid", objectId);
			startActivity(i_square);
			overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
			break;
		case 8: // 常规新闻动态详情
			GoActivityHelper.goToWebViewActivity(this, vo.getTitle(),
					vo.getDetailURL());
			break;
		case 9:
			GoActivityHelper.goToInviteApplyActivity(this, objectId);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		pos_selected = position;
		// Returning false leaves the long press unconsumed, so the registered context menu still
		// opens.
		return false;
	}

	private Dialog sureMainDialog;

	private void showDialogDeleteFriend() {
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
				"是否删除此消息?", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();
						// The dialog closes on any button, but only btn_sure starts a delete.
						if (v.getId() == R.id.btn_sure) {
							// 删除此消息
							WaitingDo u = adapter.getSub1Item(pos_selected);
							// msgIds must be set before DeleteListTask is built, because its
							// constructor copies the field into the request.
							msgIds = u.getId() + "";
							new DeleteListTask().execute();
						}

					}
				});
	}

	private String msgIds;

	class DeleteListTask extends AsyncTask<Void, Void, ResponseResult> {
		private RequestParams params = new RequestParams();
		private WaitingDo target;

		public DeleteListTask() {
			params.put("msgIds", msgIds);
			params.put("categoryId", categoryId);
			// Captures the row now, so the row removed after success is the one that was
			// confirmed.
			target = adapter.getSub1Item(pos_selected);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance()
					.deleteNotifyMsg(this.params);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			// On failure nothing is removed and no message is shown.
			if (result.issuccess()) {
				// Removes the message that was selected when this request was built.
				for (WaitingDo v : adapter.getList()) {
					// Matching is by id. The break stops the for-each loop right after the list is
					// changed, which would otherwise fail on the next step with a
					// ConcurrentModificationException.
					if (v.getId() == target.getId()) {
						adapter.getList().remove(v);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private int pageNo;
		private RequestParams params;
		private boolean refresh;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			// For example, after page 2 has loaded, mPageNum is 2 and load-more requests page 3; a
			// refresh always requests page 1.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}

			params = new RequestParams();
			params.put("pageNo", pageNo);
			params.put("categoryId", categoryId);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryNotifyMsgList(
					this.params);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				pages = (PageUtil<WaitingDo>) result.getObj();
				// Takes the page number from the response rather than the requested one.
				mPageNum = pages.getPageNo();
				// A first page replaces the whole list, and its raw response text is cached for
				// getTempData to parse on the next launch; later pages are appended and never
				// cached.
				if (refresh || pages.getPageNo() == 1) {
					adapter.refreshToList(pages.getData());
					mCache.put(cache_key, result.getText());
				} else {
					for (WaitingDo v : pages.getData()) {
						// Skips items the list already contains, so the same item is not added
						// twice.
						if (!adapter.getList().contains(v))
							adapter.getList().add(v);
					}
					adapter.notifyDataSetChanged();
				}
				// Pull-up loading is enabled only while the server reports another page.
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}

				// A total of zero shows the empty-result tips over the list.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout(getString(R.string.not_result_tips));
				} else {
					hideTipsLayout();
				}

			} else {
				// On failure the list stays as it was and the server message is shown.
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
