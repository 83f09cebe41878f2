/*
 * Lists the user's saved places one page at a time and lets the user add or remove them. MyTask
 * loads pages for the user id passed in the intent. A swipe refresh, adding a place or removing
 * one reloads page 1, while load-more appends the next page. Removal goes from the adapter's
 * callback through a confirm dialog to SaveFavoritesTask. Whenever the saved set changes, this
 * screen sets RESULT_OK for its caller.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PlaceAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InvitePlace;

public class OftenPlaceActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, PlaceAdapter.FavoritesPlaceCallBack, XListView.IXListViewListener {

	private XListView listview;
	private PlaceAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private Dialog sureMainDialog;
	/**
	 * Owner of the listed places, read from the "userId" extra; 0 when the extra is absent.
	 */
	private int userId;
	/**
	 * Page of the last successful answer; load-more asks for the page after it.
	 */
	private int mPageNum = 1;
	/**
	 * Request code used for the add-place screen.
	 */
	public static final int REQUEST_CODE = 1000;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_favorites_place);
		this.initActionBar("场所收藏");
		this.findViews();
		this.userId = this.getIntent().getIntExtra("userId", 0);
		this.setLoadingTips();
		this.getData(true);
	}
	
	private void getData(boolean refresh) {
		new MyTask(refresh).execute();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.context_message, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			this.finish();
        } else if(item.getItemId() == R.id.menu_option1) {
			Intent intent = new Intent(this, FavoritesPlaceActivity.class);
			this.startActivityForResult(intent, REQUEST_CODE);
			this.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
        }
		// Returns false for every item, including the ones handled above.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result reloads page 1, and that OK is passed on to this screen's own caller.
		if (resultCode == RESULT_OK) {
			this.setLoadingTips();
			this.setResult(RESULT_OK);
			this.getData(true);
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_option1).setTitle("添加");
		return super.onPrepareOptionsMenu(menu);
	}

	private void findViews() {
		listview = (XListView) this.findViewById(R.id.home_list);
		swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		adapter = new PlaceAdapter(this, 1);
		// Pull-to-refresh is left to the swipe layout. Load-more stays off until an answer reports
		// a next page.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void saveFavorites(Integer position) {
		this.showDialogDeleteFriend(position);
	}
	
	private void showDialogDeleteFriend(final Integer position) {
		sureMainDialog = DialogHelper.sureMainDialog(this, "取消收藏",
				adapter.getMyItem(position).getName(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sureMainDialog.dismiss();
				// The dialog closes on any button, and only the confirm button starts the removal.
				if (v.getId() == R.id.btn_sure) {
					new SaveFavoritesTask(position).execute();
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onLoadMore() {
		this.getData(false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InvitePlace fp = adapter.getSub1Item(position);
		GoActivityHelper.goToPlaceDetailActivity(this, fp.getId(), fp.getName());
	}
	
	class SaveFavoritesTask extends AsyncTask<Integer, Void, ResponseResult> {
		private Integer position;
		private InvitePlace fp;

		/**
		 * The item is read at construction, on the main thread, before any reload can change the
		 * list.
		 */
		public SaveFavoritesTask(int position) {
			this.position = position;
			this.fp = adapter.getMyItem(this.position);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... arg0) {
			// Sends the place id with the fixed action value 1.
			ResponseResult returnResult = DataAccessManager.getInstance().userPlaceManager(fp.getId(), 1);
			return returnResult;
		}

		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			hideLoadingTips();
			// The server message is shown on both success and failure.
			Utils.showShortToast(responseResult.getMsg());
			if (responseResult.issuccess()) {
				getData(true);
				setResult(RESULT_OK);
				// Also flags the user fragment to refresh.
				UserStateUtil.getInstace().setRefreshUserFragment();
			}
		}

	}
	
	class MyTask extends AsyncTask<String, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;
		
		public MyTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// For example, with mPageNum 3, load-more asks for page 4.
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... arg1) {
			ResponseResult returnResult = DataAccessManager.getInstance().queryMyOftenPlace(userId, pageNo);
			return returnResult;
		}

		protected void onPostExecute(ResponseResult responseResult) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (responseResult.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<InvitePlace> pages = (PageUtil<InvitePlace>) responseResult.getObj();
				mPageNum = pages.getPageNo();
				// A page-1 answer replaces the list even during load-more, so it is not appended
				// after rows already shown.
				if (refresh || pages.getPageNo() == 1) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("暂时没收藏场所,请点击添加常去场所。");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the server message is shown in the tips layout, and the current rows
				// stay.
				showTipsLayout(responseResult.getMsg());
			}

		}
	}
	

}
