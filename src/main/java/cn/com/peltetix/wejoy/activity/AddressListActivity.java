/*
 * Contact list screen: a header with links to friend recommendations, group chats and discussion
 * groups, a user-ID search box, and a paged friend list that the user can pull to refresh or
 * extend by loading more. On creation it starts two AsyncTasks, one loading the user's detail (for
 * the friend count label) and one loading page 1 of the friend list. Load-more goes to the friend
 * list or to the search results, chosen by mSearchMode. That flag is set by a successful search
 * and cleared by refresh. mPageNum and mSearchPageNum hold the last page loaded for each mode, so
 * the next load asks for that page plus one.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AddressListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.vglist.OnItemClickListener;
import cn.com.peltetix.wejoy.view.vglist.OnItemLongClickListener;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;

import java.util.List;

/**
 * 通讯录界面
 * 
 */
public class AddressListActivity extends BaseSwipeBackActivity implements
		XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener,
		OnItemClickListener, OnItemLongClickListener, View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener {
	private XListView listview;
	private ViewHolder holder;
	private AddressListAdapter adapter;
	private View header;
	private UserDetailInfo mUserDetail;
	private int mfriendsCount = 0;
	private SwipeRefreshLayout swipeLayout;
	private int userId;
	private String name;
	/**
	 * Last friend-list page received from the server, not the page requested; GetListTask reads it
	 * when built to pick the next page.
	 */
	private int mPageNum = 1;
	/**
	 * Written on the UI thread in findUserById and read by SearchFriendTask in the background,
	 * including on later load-more pages.
	 */
	private String searchId;
	private InputMethodManager imm;
	private int pos_selected ;
	/**
	 * True only after a search returned a non-empty first page; onLoadMore uses it to continue the
	 * search instead of the friend list.
	 */
	private boolean mSearchMode = false;
	private int mSearchPageNum = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The window resizes around the keyboard, and the keyboard starts hidden until the search
		// box is touched.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_address_list);
		initActionBar("通讯录");
		// Order matters: initData creates holder and listview, which initListener then uses; the
		// tasks started at the end call hideLoadingTips when they finish.
		init();
		initData();
		initListener();
		setLoadingTips();
		getData();
		getFriends(true);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_address, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean b = true;
		switch (item.getItemId()) {
		case R.id.menu_option1:
			final Intent intent = new Intent(AddressListActivity.this,
					AddFriendsActivity.class);
			startActivity(intent);
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}

	private void init() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	private void initData() {
		swipeLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		listview = (XListView) this.findViewById(R.id.list_friends);
		adapter = new AddressListAdapter(this);
		listview.setAdapter(adapter);
		header = LayoutInflater.from(this).inflate(
				R.layout.activity_address_list_head, null);
		holder = new ViewHolder(header);
		// The header is inflated without a parent and added to the list, so list positions include
		// it.
		listview.addHeaderView(header);
		userId = UserStateUtil.getInstace().getUserId();
		// Count of unseen friend recommendations from the local database; for example 3 shows the
		// warning dot, and 0 hides it.
		final int newRecommendCount = DBUtil.getInstace(this)
				.getNewUserRecommend();
		if (newRecommendCount > 0) {
			holder.img_address_warn.setVisibility(View.VISIBLE);
		} else {
			holder.img_address_warn.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		// Load-more stays off until a loaded page reports that another page exists.
		listview.setPullLoadEnable(false);
		swipeLayout.setOnRefreshListener(this);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		holder.layout_address_recommend.setOnClickListener(this);
		holder.layout_address_group.setOnClickListener(this);
		holder.layout_address_discuss.setOnClickListener(this);
		holder.searchEt.setOnClickListener(this);
		holder.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId,
					final KeyEvent event) {
				// Any editor action starts a search; returning false lets the default handling of
				// the action go on.
				findUserById();
				return false;
			}
		});
	}

	private void findUserById() {
		// The label first loses the friend count; only a later GetUserDetailTask (from refresh)
		// puts the count back.
		holder.tv_address_friends.setText(getResources().getString(
				R.string.my_friend));
		searchId = holder.searchEt.getText().toString();
		// An empty box only shows a toast and sends no request.
		if (searchId.equals("")) {
			Utils.showShortToast("用户ID不能为空");
		} else {
			new SearchFriendTask().execute();
		}
	}

	private void getData() {
		new GetUserDetailTask().execute();
	}

	private void getFriends(final boolean refresh) {
		new GetListTask(refresh).execute();
	}

	@Override
	public void onRefresh() {
		// Refresh leaves search mode and reloads both the header count and page 1 of the friend
		// list.
		mSearchMode = false;
		getData();
		getFriends(true);
	}

	@Override
	public void onLoadMore() {
		// In search mode the next search page is passed explicitly, e.g. after page 1 it requests
		// page 2 with the same searchId.
		if (mSearchMode) {
			new SearchFriendTask().execute(mSearchPageNum + 1);
		} else {
			getFriends(false);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The adapter resolves the clicked list position to a person, whose id, name and face
		// image open the chat screen.
		final NearByPeople u = adapter.getSub2Item(position);
		GoActivityHelper.goToChatActivity(AddressListActivity.this,
				u.getUserId(), "a", u.getFullname(),
				u.getFaceImageUrl());
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_address_recommend:// 好友推荐
			final Intent recommendIntent = new Intent(this,
					FriendsRecommendActivity.class);
			startActivity(recommendIntent);
			break;
		case R.id.layout_address_group:// 群聊
			final Intent recommendIntent1 = new Intent(this,
					GroupChatActivity.class);
			startActivity(recommendIntent1);
			break;
		case R.id.layout_address_discuss:// 讨论组
			final Intent recommendIntent2 = new Intent(this,
					DiscussListActivity.class);
			startActivity(recommendIntent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only remembers the position; returning false leaves the long press unconsumed.
		pos_selected = position;
		return false;
	}

	public void showDetailView(final UserDetailInfo detailInfo) {
		mUserDetail = detailInfo;
		// The count is formatted into the title string, so a user with 5 friends sees the title
		// with 5 filled in.
		mfriendsCount = mUserDetail.getUserFriendCount();
		holder.tv_address_friends.setText(getResources().getString(
				R.string.title_friends, mfriendsCount));
	}

	final class ViewHolder {
		@Bind(R.id.tv_address_friends)
		TextView tv_address_friends;
		@Bind(R.id.layout_address_recommend)
		RelativeLayout layout_address_recommend;
		@Bind(R.id.layout_address_group)
		RelativeLayout layout_address_group;
		@Bind(R.id.layout_address_discuss)
		RelativeLayout layout_address_discuss;
		@Bind(R.id.search_et)
		EditText searchEt;
		@Bind(R.id.img_address_warn)
		ImageView img_address_warn;

		public ViewHolder(final View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Optional Integer parameter is the search page to request; none means a new search.
	 */
	class SearchFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(final Integer... params) {
			final int id = UserStateUtil.getInstace().getUserId();
			// A new search asks for page 1; a load-more on search results passes the next page.
			// It does not change mPageNum.
			final int pageNo = params.length > 0 ? params[0] : 1;
			return DataAccessManager.getInstance().queryNewUserFriendList(id,
					searchId, pageNo, 0);
		}

		@Override
		protected void onPostExecute(final ResponseResult result) {
			hideLoadingTips();
			listview.stopLoadMore();
			if (result.issuccess()) {
				hideSoftKeyboard();
				@SuppressWarnings("unchecked")
				final PageUtil<NearByPeople> pages = (PageUtil<NearByPeople>) result
						.getObj();
				final List<NearByPeople> list = pages.getData();
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// Page 2 or later is appended and its number recorded; page 1 either warns that
				// nothing was found, keeping the current list and mode, or replaces the list and
				// enters search mode.
				if (pages.getPageNo() > 1) {
					mSearchPageNum = pages.getPageNo();
					adapter.appendToList(list);
				} else if (list.size() == 0) {
					Utils.showShortToast("查找不到相关用户，请重试");
				} else {
					// The box is cleared, but searchId keeps the query for later load-more pages.
					holder.searchEt.setText("");
					adapter.refreshToList(list);
					mSearchMode = true;
					mSearchPageNum = 1;
				}
			}
		}
	}

	private void hideSoftKeyboard() {
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly.
		imm.hideSoftInputFromWindow(holder.searchEt.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Fetches the logged-in user's detail to fill the friend count in the header; a failure shows
	 * the server message.
	 */
	class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(final String... params) {
			return DataAccessManager.getInstance().getUserDetail(
					UserStateUtil.getInstace().getUserId());
		}

		@Override
		protected void onPostExecute(final ResponseResult result) {
			hideLoadingTips();
			// Stops the swipe spinner so a refresh ends even if the friend list task is still
			// running.
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				mUserDetail = (UserDetailInfo) result.getObj();
				showDetailView(mUserDetail);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	/**
	 * Loads one page of the friend list, filtered by name, and either replaces or extends the
	 * adapter's list.
	 */
	class GetListTask extends AsyncTask<String, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;

		/**
		 * The page is fixed when the task is built, e.g. mPageNum 2 gives page 3 for load-more;
		 * refresh always asks for page 1.
		 */
		public GetListTask(final boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(final String... params) {
			ResponseResult result;
			result = DataAccessManager.getInstance().queryNewUserFriendList(
					userId, name, pageNo, 0);
			return result;
		}

		@Override
		protected void onPostExecute(final ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				final PageUtil<NearByPeople> pages = (PageUtil<NearByPeople>) result
						.getObj();
				// Storing the returned page makes the next load-more request the page after it.
				mPageNum = pages.getPageNo();
				// A refresh, or any response for page 1, replaces the list; other pages are
				// appended.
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
				// The tips layout is hidden only when the server reports at least one friend; with
				// zero it stays as it is.
				if (pages.getTotalCounts() == 0) {
					if (StringHelper.isEmpty(name)) {
					}
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the list and mPageNum stay unchanged and only the server message is
				// shown.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

}
