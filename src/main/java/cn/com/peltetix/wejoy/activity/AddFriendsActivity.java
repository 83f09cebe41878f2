/*
 * Lets the user look up other users by ID and start a chat with one of them, through a list header
 * that also holds shortcuts to phone-contact recommendations, nearby people and a code scanner.
 * The search text comes from the header's edit field, from a scanner result handed to
 * onActivityResult, or from a "result" extra in the launching intent. Each of these paths ends in
 * findUserById, which stores the text in searchId and runs SearchFriendTask. The task queries
 * DataAccessManager off the main thread and, on a non-empty success, replaces the adapter's list.
 * Pull-to-refresh and load-more rerun the same search with the last searchId rather than paging.
 */
package cn.com.peltetix.wejoy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AddressListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.vglist.OnItemClickListener;
import cn.com.peltetix.wejoy.view.vglist.OnItemLongClickListener;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.view.xlistview.XListView.IXListViewListener;
import cn.com.peltetix.wejoy.vo.NearByPeople;

import com.zbar.lib.CaptureActivity;

import java.util.List;

public class AddFriendsActivity extends BaseSwipeBackActivity implements
		IXListViewListener, OnRefreshListener, OnItemClickListener,
		OnItemLongClickListener, OnClickListener,
		AdapterView.OnItemClickListener {

	private XListView listview;
	private SwipeRefreshLayout swipeLayout;
	private int pos_selected;
	private AddressListAdapter adapter;
	private RelativeLayout layout_address_friends, layout_address_recommend,
			layout_address_group, layout_address_discuss;
	private LinearLayout layout_list_header;

	private ImageView img_address_recommend, img_address_group,
			img_address_discuss, img_line;
	private TextView tv_address_recommend, tv_address_group, tv_address_discuss;

	private EditText searchEt;
	private String searchId;
	private int userId;
	private InputMethodManager imm;
	/**
	 * Request code that ties a result in onActivityResult to the scanner started from the header;
	 * results with other request codes are not searched.
	 */
	private static final int REQUEST_SCAN_CODE = 10002;
	/** 头部视图 */
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry and shrinks the layout when it opens, so the header
		// with the search field stays in view.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_add_friends);
		initActionBar("添加好友");
		init();
		initData();
		initListener();
		// Runs last, after the views and listeners exist, because a "result" extra in the
		// launching intent fills the search field and starts a search at once.
		searchScanned(getIntent());
	}

	private void init() {
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	private void initData() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);

		// The search field and the three shortcut entries live in this inflated header rather than
		// the activity layout, so they are looked up on view and scroll with the list.
		view = LayoutInflater.from(this).inflate(
				R.layout.activity_address_list_head, null);
		layout_list_header = (LinearLayout) view
				.findViewById(R.id.layout_list_head);

		listview = (XListView) findViewById(R.id.list_friends);
		listview.addHeaderView(view);
		adapter = new AddressListAdapter(this);
		listview.setAdapter(adapter);

		layout_address_recommend = (RelativeLayout) view
				.findViewById(R.id.layout_address_recommend);
		layout_address_group = (RelativeLayout) view
				.findViewById(R.id.layout_address_group);
		layout_address_discuss = (RelativeLayout) view
				.findViewById(R.id.layout_address_discuss);

		img_address_recommend = (ImageView) view
				.findViewById(R.id.img_address_recommend);
		layout_address_friends = (RelativeLayout) view
				.findViewById(R.id.layout_address_friends);
		img_address_group = (ImageView) view
				.findViewById(R.id.img_address_group);
		img_address_discuss = (ImageView) view
				.findViewById(R.id.img_address_discuss);

		tv_address_recommend = (TextView) view
				.findViewById(R.id.tv_address_recommend);
		tv_address_group = (TextView) view.findViewById(R.id.tv_address_group);
		tv_address_discuss = (TextView) view
				.findViewById(R.id.tv_address_discuss);

		img_line = (ImageView) view.findViewById(R.id.img_line_friends);

		searchEt = (EditText) view.findViewById(R.id.search_et);

		// Labels and icons are set here, so the shared address-list header shows this screen's
		// three shortcuts.
		tv_address_recommend.setText("手机联系人");
		img_address_group.setImageBitmap(PicUtill.setImage(this, caches,
				R.drawable.people_nearby));
		tv_address_group.setText("附近的人");
		img_address_discuss.setImageBitmap(PicUtill.setImage(this, caches,
				R.drawable.code));
		tv_address_discuss.setText("扫一扫");

		// The friends entry and its divider are hidden on this screen.
		layout_address_friends.setVisibility(View.GONE);
		img_line.setVisibility(View.GONE);
		userId = UserStateUtil.getInstace().getUserId();
	}

	private void initListener() {
		// A search returns one result set, so load-more is turned off; a pull from the top still
		// reruns the search through onRefresh.
		listview.setPullLoadEnable(false);
		swipeLayout.setOnRefreshListener(this);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		layout_address_recommend.setOnClickListener(this);
		layout_address_group.setOnClickListener(this);
		layout_address_discuss.setOnClickListener(this);
		searchEt.setOnClickListener(this);

		// Any editor action, such as the keyboard's search or done key, starts a lookup; returning
		// false leaves the default handling of the action in place.
		searchEt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				findUserById();
				return false;
			}
		});

	}

	private void findUserById() {
		listview.setVisibility(View.VISIBLE);
		// An empty field only shows a toast and leaves the list as it is; the text is not trimmed,
		// so a single space is sent as an ID.
		searchId = searchEt.getText().toString();
		if (searchId.equals("")) {
			Utils.showShortToast("用户ID不能为空");
		} else {
			SearchFriendTask task = new SearchFriendTask();
			task.execute();
		}
	}

	/**
	 * Both refresh and load-more repeat the lookup for the current searchId; the refresh flag does
	 * not change what is requested.
	 */
	private void getFriends(boolean refresh) {
		SearchFriendTask task = new SearchFriendTask();
		task.execute();
	}

	@Override
	public void onRefresh() {
		getFriends(true);
	}

	@Override
	public void onLoadMore() {
		getFriends(false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Opens a chat with the tapped user, taking the ID, name and avatar from the adapter entry
		// at this position.
		NearByPeople u = adapter.getSub1Item(position);
		GoActivityHelper.goToChatActivity(this, u.getUserId(), "a",
				u.getFullname(), u.getFaceImageUrl());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent recommendIntent;
		switch (v.getId()) {
			case R.id.layout_address_recommend:
				recommendIntent = new Intent(this,
						FriendsRecommendActivity.class);
				startActivity(recommendIntent);
				break;

			case R.id.layout_address_group:
				recommendIntent = new Intent(this, AddNearPeopleActivity.class);
				startActivity(recommendIntent);
				break;

			case R.id.layout_address_discuss:
				Intent openCameraIntent = new Intent(this, CaptureActivity.class);
				startActivityForResult(openCameraIntent, REQUEST_SCAN_CODE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan is searched; a cancelled scan leaves the screen as it was.
		if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
			searchScanned(data);
		}
	}

	/** 扫到的用户码(扫描结果的"result")当作输入的用户ID搜索 */
	private void searchScanned(Intent data) {
		String code = data.getStringExtra("result");
		if (code != null) {
			searchEt.setText(code);
			findUserById();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// Only records the position; returning false leaves the long click unconsumed.
		pos_selected = position;
		return false;
	}

	/**
	 * Searches users by the current searchId; the Integer parameters are not read.
	 */
	class SearchFriendTask extends AsyncTask<Integer, Void, ResponseResult> {
		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			return DataAccessManager.getInstance().userInfoSearch(searchId);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(final ResponseResult result) {
			// Loading tips and the refresh spinner are cleared before the result is checked, so
			// they also stop on failure; a failed request shows nothing further.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				hideSoftKeyboard();
				List<NearByPeople> list = (List<NearByPeople>) result.getObj();
				if (list.size() == 0) {
					Utils.showShortToast("查找不到相关用户，请重试");
				} else {
					// On a match the field is cleared and the list replaced, so earlier results
					// are dropped; an empty list keeps the typed ID in the field for another try.
					searchEt.setText("");
					adapter.refreshToList(list);
				}
			}
		}
	}

	private void hideSoftKeyboard() {
		// HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it open.
		imm.hideSoftInputFromWindow(searchEt.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
