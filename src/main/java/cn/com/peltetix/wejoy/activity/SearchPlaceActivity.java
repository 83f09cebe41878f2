/*
 * A place search screen: the user types a keyword and submits it from the keyboard, and matching
 * places show in a paged list. Submitting stores the text in keyword and starts GetListTask for
 * page 1. A swipe refresh reruns the stored keyword, and load-more asks for the page after
 * mPageNum. The task reads keyword and the page number on a background thread, then on the UI
 * thread stops every indicator, replaces or extends the adapter rows, switches load-more on or off
 * and shows an empty tip. Tapping a row opens place detail or business detail, depending on the
 * row's jump type.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PlaceAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InvitePlace;

public class SearchPlaceActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Search bar container. initSearchView looks up the query field and clear button inside it, so
	 * findView must assign it first.
	 */
	private RelativeLayout searchLayout;

	/**
	 * Last submitted search text. It is set only from the keyboard action, and both onRefresh and
	 * GetListTask read it.
	 */
	private String keyword;
	private EditText query;
	private ImageButton clearSearch;

	private SwipeRefreshLayout swipeLayout;
	private XListView list_home;
	private PlaceAdapter adapter;
	
	/**
	 * Page number of the last successful result, taken from the server reply. Load-more asks for
	 * mPageNum+1, so after page 2 has loaded it asks for page 3.
	 */
	private int mPageNum = 1;// 当前页

	/**
	 * Returns true without inflating anything, so the toolbar shows no menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_place);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must run before initSearchView, which reads searchLayout.
		findView();
		mToolbar.setTitle("");
		searchLayout.setVisibility(View.VISIBLE);
		initSearchView();
	}

	private void initSearchView() {
		query = (EditText) searchLayout.findViewById(R.id.query);
		query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		query.setHint("场所名称、地点等~");
		query.setHintTextColor(getResources().getColor(R.color.gray_font));
		clearSearch = (ImageButton)searchLayout.findViewById(R.id.search_clear);
		// The clear button follows the text length: it is shown once there is any character and
		// becomes INVISIBLE when the field is empty, so it still keeps its space in the layout.
		query.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length()>0){
					clearSearch.setVisibility(View.VISIBLE);
				}else{
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}});
		query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the DONE and SEARCH actions are consumed. Any other action returns false so
				// the default handling still runs.
				boolean handled = false;
				switch (actionId){
		        	case EditorInfo.IME_ACTION_DONE:
		        	case EditorInfo.IME_ACTION_SEARCH:
		        		// keyword is overwritten even when the new text is empty. After that, a
		        		// pull refresh ends at once until a non-empty search is submitted.
		        		keyword = v.getText().toString();
		        		// An empty keyword only shows a toast and sends no request, but the action
		        		// still counts as handled.
		        		if(StringHelper.isEmpty(keyword)){
		        			Utils.showShortToast("请输入搜索关键字.");
		        		}else{
		        			hideKeyboard();
		        			setLoadingTips();
		        			getData(true);
		        		}
		            	handled = true;
		            	break;
	            
	            }
	            return handled;
			}});
		clearSearch.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with length 0, which hides this button
				// again.
				query.getText().clear();
				hideKeyboard();
			}});
		query.requestFocus();
	}

	private void findView() {
		searchLayout= (RelativeLayout)findViewById(R.id.layout_search_bar);
		searchLayout.setBackgroundColor(getResources().getColor(R.color.red_bg));
		list_home = (XListView)findViewById(R.id.list_home);
		list_home.setOnItemClickListener(this);
		list_home.setXListViewListener(this);
		adapter = new PlaceAdapter(this, 0);
		list_home.setAdapter(adapter);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,R.color.refresh2, R.color.refresh3, R.color.refresh4);
		
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Each call starts a separate task. Nothing here cancels earlier tasks, so results are applied
	 * in the order they finish.
	 */
	private void getData(boolean refresh){
		new GetListTask(refresh).execute();
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void onRefresh() {
		// With no keyword there is nothing to reload, so the spinner is stopped right away.
		if(StringHelper.isEmpty(keyword)){
			swipeLayout.setRefreshing(false);
			return;
		}
		getData(true);
	}


	@Override
	public void onLoadMore() {
		getData(false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A jump type of 0 opens place detail with the id and name. A jump type of 1 opens
		// BusinessDetailActivity with the id under "placeId". Any other value does nothing.
		InvitePlace v = adapter.getSub1Item(position);
		if(v.getJumpType() == 0){//跳场所详情
			GoActivityHelper.goToPlaceDetailActivity(SearchPlaceActivity.this, v.getId(), v.getName()
					);
		}else if(v.getJumpType() == 1){//跳到商家详情
			startActivity(new Intent(SearchPlaceActivity.this,BusinessDetailActivity.class).putExtra("placeId",v.getId()));
		}
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
			
		private boolean refresh;
		private int pageNo;

		/**
		 * The page is fixed when the task is built: a refresh asks for 1, and otherwise
		 * mPageNum+1, so mPageNum 3 gives page 4.
		 */
		public GetListTask(boolean refresh){
			this.refresh = refresh;
			if(refresh){
				pageNo = 1;
			}else{
				pageNo = mPageNum+1;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// The loading tip, the swipe spinner and the load-more footer are cleared whether the
			// request succeeds or fails.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			list_home.stopLoadMore();
			if(result.issuccess()){
				PageUtil<InvitePlace> pages = (PageUtil<InvitePlace>)result.getObj();
				mPageNum = pages.getPageNo();
				
				// A reply for page 1 replaces the list even on a load-more, so the first page is
				// never appended twice.
				if(refresh || pages.getPageNo() == 1){
					adapter.refreshToList(pages.getData());
				}else{
					adapter.appendToList(pages.getData());
				}
				if(pages.isHaveNextPage()){
					list_home.setPullLoadEnable(true);
				}else{
					list_home.setPullLoadEnable(false);
				}
				
				// The empty tip depends on the server's total count, not on how many rows this
				// page returned.
				if(pages.getTotalCounts() == 0){
					showTipsLayout("很抱歉，没有你搜索需要的场所.");
				}else{
					hideTipsLayout();
				}
			}else{
				// On failure the list and mPageNum stay as they were, so the next load-more asks
				// for the same page again.
				Utils.showShortToast(result.getMsg());
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// Runs off the UI thread. keyword is read when this runs, not when the task is built.
			ResponseResult result = DataAccessManager.getInstance().searchPlaceInviteList(keyword,pageNo);
			return result;
		}
	}
}
