/*
 * Lets the user pick a venue for an invite within the category passed in the Intent, then hands
 * the choice to PlacePackChooseActivity or, through the header row, to PublishCustInviteActivity.
 * Every load goes through getData, which starts a MyTask that fetches one page in the background
 * for intentIds, the page number and the current keyword. Swipe refresh and search restart at page
 * 1, while XListView's load-more asks for mPageNum + 1. onPostExecute stores the page number the
 * server returned, so the next load-more depends on the last successful response. Without a
 * keyword the first page is shown in two sections built by showLayoutView; with a keyword only the
 * plain result list is shown.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PlaceAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtilExt;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InvitePlace;

import java.util.ArrayList;
import java.util.List;

public class InvitePlaceChooseActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {

	private ImageButton clearSearch;
	private EditText query;
	private String keyword;
	private XListView list_home;
	private PlaceAdapter adapter;
	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	/**
	 * Last page number reported by the server; MyTask reads it to compute the next load-more page,
	 * and only a successful response changes it.
	 */
	private int mPageNum = 1;
	private SwipeRefreshLayout swipeLayout;
	private String categoryName;
	private int categoryId;
	/**
	 * Category filter sent with every query: the category id as text, or an empty string when the
	 * Intent carries no positive categoryId.
	 */
	public String intentIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_choose_place);
		initActionBar("选择场所");
		categoryId = getIntent().getIntExtra("categoryId", 0);
		categoryName = getIntent().getStringExtra("categoryName");
		if (categoryId > 0) {
			intentIds = categoryId + "";
		} else {
			intentIds = "";
		}
		// Views and the adapter must exist before getData, because the task's onPostExecute writes
		// into swipeLayout, list_home and adapter.
		this.findViews();
		this.setLoadingTips();
		this.getData(true);
	}

	private void initSearchView() {
		this.query = (EditText) this.findViewById(R.id.query);
		this.query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		this.query.setHint("场所名称、地点等~");
		this.query.setHintTextColor(getResources().getColor(R.color.gray_font));
		this.clearSearch = (ImageButton) this.findViewById(R.id.search_clear);
		this.query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					InvitePlaceChooseActivity.this.clearSearch.setVisibility(View.VISIBLE);
				} else {
					InvitePlaceChooseActivity.this.clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		this.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				boolean handled = false;
				// Both the search and done keys run the search; returning true consumes the key so
				// the editor does not also act on it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
					// The keyword is captured only here, so typing without pressing search does
					// not change what MyTask sends.
					InvitePlaceChooseActivity.this.keyword = textView.getText().toString();
					InvitePlaceChooseActivity.this.hideKeyboard();
					InvitePlaceChooseActivity.this.setLoadingTips();
					InvitePlaceChooseActivity.this.getData(true);
					handled = true;
				}
				return handled;
			}
		});
		this.clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing empties the box but leaves keyword and the list unchanged; the next
				// search action reloads them.
				InvitePlaceChooseActivity.this.query.getText().clear();
				InvitePlaceChooseActivity.this.hideKeyboard();
			}
		});
	}

	@Override
	public void onRefresh() {
		this.getData(true);
	}

	@Override
	public void onLoadMore() {
		this.getData(false);
	}

	/**
	 * Builds the sectioned first page: a marker InvitePlace(1, count) followed by the ext data,
	 * then a marker InvitePlace(2, total) followed by the page's data, skipping a section whose
	 * count is 0. For example 2 ext items, getTotalCounts() of 25 and 10 items in getData() give 1
	 * + 2 + 1 + 10 = 14 rows, and the second marker carries 25, not 10.
	 */
	private void showLayoutView(PageUtilExt<InvitePlace, List<InvitePlace>> pages) {
		int mySize = pages.getExtData().size();
		int otherSize = pages.getTotalCounts();
		List<InvitePlace> vlist = new ArrayList<InvitePlace>();
		if (mySize > 0) {
			vlist.add(new InvitePlace(1, mySize));
			vlist.addAll(pages.getExtData());
		}
		if (otherSize > 0) {
			vlist.add(new InvitePlace(2, otherSize));
			vlist.addAll(pages.getData());
		}
		adapter.refreshToList(vlist);
	}

	private void getData(boolean refresh) {
		new MyTask(refresh).execute();
	}

	private void findViews() {
		this.swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
		this.swipeLayout.setOnRefreshListener(this);
		this.swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
		list_home = (XListView) findViewById(R.id.list_home);
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View headView = inflater.inflate(R.layout.activity_choose_place_head, null);
		viewHolder = new ViewHolder(headView);
		// The header is added before setAdapter, as older ListView versions require.
		list_home.addHeaderView(headView);
		list_home.setXListViewListener(this);
		this.initSearchView();
		adapter = new PlaceAdapter(this, 3);
		list_home.setOnItemClickListener(new MyOnItemClickListener());
		list_home.setAdapter(adapter);
		// layout_cust lives inside the header view, so this listener can only be set after
		// ViewHolder has bound it above.
		viewHolder.layout_cust.setOnClickListener(this);
	}

	public final class ViewHolder {
		@Bind(R.id.layout_cust)
		RelativeLayout layout_cust;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only rows with type 0 open the package chooser; taps on other rows are ignored.
			// finish() closes this screen so the chooser replaces it.
			InvitePlace vo = adapter.getSub2Item(position);
			if (vo.getType() == 0) {
				Intent intent = new Intent(InvitePlaceChooseActivity.this, PlacePackChooseActivity.class);
				intent.putExtra("placeId", vo.getId());
				intent.putExtra("placeName", vo.getName());
				intent.putExtra("categoryId", categoryId);
				intent.putExtra("categoryName", categoryName);
				startActivity(intent);
				finish();
			}
		}

	}

	// 获得列表
	class MyTask extends AsyncTask<String, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;

		/**
		 * A refresh always asks for page 1; a load-more asks for the page after the last one
		 * received, so mPageNum 3 gives page 4.
		 */
		public MyTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = InvitePlaceChooseActivity.this.mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().queryAppointmentPlaceSelect(intentIds, this.pageNo, keyword);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// Loading tips and both pull indicators are reset first, so they stop whether the
			// request succeeded or failed.
			InvitePlaceChooseActivity.this.hideLoadingTips();
			InvitePlaceChooseActivity.this.swipeLayout.setRefreshing(false);
			InvitePlaceChooseActivity.this.list_home.stopLoadMore();
			if (result.issuccess()) {
				PageUtilExt<InvitePlace, List<InvitePlace>> pages = (PageUtilExt<InvitePlace, List<InvitePlace>>) result.getObj();
				InvitePlaceChooseActivity.this.mPageNum = pages.getPageNo();
				// Results are appended only for a load-more whose returned page is not 1; a
				// returned page of 1 is handled like a refresh and rebuilds the list.
				if (!refresh && pages.getPageNo() != 1) {
					adapter.appendToList(pages.getData());
				} else {
					// Without a keyword the two-section layout is used and the empty tip appears
					// only when both sections are empty; with a keyword only getData() is shown
					// and getTotalCounts() alone decides the tip.
					if (StringHelper.isEmpty(InvitePlaceChooseActivity.this.keyword)) {
						InvitePlaceChooseActivity.this.showLayoutView(pages);
						if (pages.getTotalCounts() == 0 && pages.getExtData().size() == 0) {
							InvitePlaceChooseActivity.this.showTipsLayout("很抱歉，没有找到你需要的场所.");
						} else {
							InvitePlaceChooseActivity.this.hideTipsLayout();
						}
					} else {
						if (pages.getTotalCounts() == 0) {
							InvitePlaceChooseActivity.this.showTipsLayout("很抱歉，没有找到你需要的场所.");
						} else {
							InvitePlaceChooseActivity.this.hideTipsLayout();
						}
						adapter.refreshToList(pages.getData());
					}
				}
				// Load-more stays enabled only while the server reports another page.
				if (pages.isHaveNextPage()) {
					InvitePlaceChooseActivity.this.list_home.setPullLoadEnable(true);
				} else {
					InvitePlaceChooseActivity.this.list_home.setPullLoadEnable(false);
				}
			} else {
				// On failure mPageNum keeps its value, so the next load-more asks for the same
				// page again.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_cust:
			Intent intent = new Intent(InvitePlaceChooseActivity.this, PublishCustInviteActivity.class);
			intent.putExtra("cid", categoryId);
			intent.putExtra("name", categoryName);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
}
