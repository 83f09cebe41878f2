/*
 * Shows a paged movie list for the place passed in the intent extras, with a keyword search box
 * and a right-side filter drawer. Every load goes through getMovieData, which starts a
 * MovieListAsyncTask; that task sends either the keywords or the area, category and order filters,
 * plus placeId and a page number. The drawer's FragmentMovieTypeFilter gets its option text from
 * the ACache key "movieAllType", or from MovieTypeAsyncTask, which fetches it and stores it.
 * initDrawer must run before queryMovieType, because the cached branch uses the fragment that
 * initDrawer creates.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MovieListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.fragment.FragmentMovieTypeFilter;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Movie;

import java.util.List;

public class AllMovieActivity extends BaseSwipeBackActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,XListView.IXListViewListener ,TextWatcher{
	private TextView title,no_result;
	private ImageView back,right_icon,delete_icon;
	private XListView movie_list;
	
	/**
	 * Place id from the intent, sent with every list request; it is separate from place_id below.
	 */
	private int placeId ;
	private String placeName;
	
	private MovieListAdapter adapter;
	/**
	 * Page number the server last reported; a load-more asks for this plus one.
	 */
	private int mPageNo;
	
	/**
	 * Filter values set by setType; 0 means the filter is left out of the request.
	 */
	private int place_id=0;
	private int type_id=0;
	private int order_id=0;
	
	private  RelativeLayout movie_right_drawer_layout,search_layout;
	private DrawerLayout movie_drawer_layout;
	private FragmentManager manager;  
	private FragmentTransaction f_transaction;
	private FragmentMovieTypeFilter fragmentMovieTypeFilter;
	
	/**
	 * Static, but reassigned in every onCreate.
	 */
	private static ACache mAcache;
	
	private EditText search_et;
	private String keyWords;
	/**
	 * The data of the first successful load since the last setType; clearing the search box
	 * restores it with no new request.
	 */
	private List<Movie> baseList;
	/**
	 * Counts successful loads; setType resets it to 0 so the next result becomes the new baseList.
	 */
	private int firstInt=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_movie);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		mAcache = ACache.get(this);
		placeId = getIntent().getIntExtra("placeId", 0);
		placeName = getIntent().getStringExtra("placeName");
		
		initViews();
		initListener();
		initDrawer();
		queryMovieType();
		getMovieData(true);
	}
	
	private void initDrawer() {
		// ARGB scrim: alpha 0x40 is 64 of 255, about 25% opaque black.
		movie_drawer_layout.setScrimColor(0x40000000);
		manager = getSupportFragmentManager();  
        f_transaction = manager.beginTransaction();  
        fragmentMovieTypeFilter = new FragmentMovieTypeFilter();
        f_transaction.replace(R.id.movie_right_drawer_layout, fragmentMovieTypeFilter);  
        f_transaction.commit(); 
		// Locked closed so a swipe cannot open the drawer; right_icon opens it through openDrawer.
		movie_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); 
	}

	private void initListener() {
		back.setOnClickListener(this);
		right_icon.setOnClickListener(this);
		search_layout.setOnClickListener(this);
		movie_list.setOnItemClickListener(this);
		movie_list.setPullRefreshEnable(true);
		// Stays off until a loaded page reports a next page.
		movie_list.setPullLoadEnable(false);
		movie_list.setXListViewListener(this);
		
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
                	 InputMethodManager imm = (InputMethodManager)search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                     imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
                     // An empty box gives an empty string, not null, so it still counts as a
                     // keyword search and the filters are skipped.
                     keyWords = search_et.getText().toString();
                     getMovieData(true);
                }  
                // Returning false lets the editor's default handling of the action go on.
                return false;  
            }  
        });  
		search_et.addTextChangedListener(this);
		delete_icon.setOnClickListener(this);
	}

	private void initViews() {
		movie_drawer_layout = (DrawerLayout)findViewById(R.id.movie_drawer_layout);
		movie_right_drawer_layout = (RelativeLayout)findViewById(R.id.movie_right_drawer_layout);
		
		back = (ImageView)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.title);
		no_result = (TextView)findViewById(R.id.no_result);
		title.setText("影片库");
		right_icon = (ImageView)findViewById(R.id.right_icon);
		delete_icon = (ImageView)findViewById(R.id.delete_icon);
		right_icon.setImageResource(R.drawable.icon_screen);
		right_icon.setVisibility(View.VISIBLE);
		
		movie_list = (XListView)findViewById(R.id.movie_list);		
		adapter = new MovieListAdapter(this);
		movie_list.setAdapter(adapter);
		
		search_layout = (RelativeLayout)findViewById(R.id.search_layout);
		search_et = (EditText)findViewById(R.id.search_et);
		search_et.clearFocus();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.search_layout:
			search_et.requestFocus();
			break;
		case R.id.delete_icon:
			search_et.setText("");
			search_et.setHint("点击搜索影片名称、导演、主演");
			delete_icon.setVisibility(View.GONE);
			keyWords = null;
			// Shows the cached first page and sends no request; the area, category and order
			// filters are kept.
			adapter.refreshToList(baseList);
			break;
		case R.id.back:
			finish();
			break;
			
		case R.id.right_icon:
			movie_drawer_layout.openDrawer(movie_right_drawer_layout);
			break;
			
		default:
			break;
		}
	}
	public void closeDrawerLayout(){
		movie_drawer_layout.closeDrawer(movie_right_drawer_layout);
	}
	
	/**
	 * Keywords are cleared because MovieListAsyncTask sends the filters only when keyWords is
	 * null.
	 */
	public void setType(int place_position, int type_position, int order_position) {
		firstInt = 0;
		keyWords = null;
		place_id = place_position;
		type_id = type_position;
		order_id = order_position;
		getMovieData(true);
	}

	public void queryMovieType(){
		// The cached text is used while present; otherwise it is fetched and cached by
		// MovieTypeAsyncTask.
		if(mAcache.getAsString("movieAllType") == null){
			new MovieTypeAsyncTask().execute();
		}else{
			fragmentMovieTypeFilter.setMovieTypeList(mAcache.getAsString("movieAllType"));
		}
		
	}
	
	public void getMovieData(boolean refresh) {
		new MovieListAsyncTask(refresh).execute();
	}

	public class MovieListAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
		private PageUtil<Movie> pages;
		private int pageNo;
		private boolean refresh;
		private RequestParams requestParams = new RequestParams();
		
		public MovieListAsyncTask(boolean refresh) {
			super();
			this.refresh = refresh;
			// Example: with mPageNo 2, a load-more requests page 3 and a refresh requests page 1.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNo + 1;
			}
		}
		
		@Override
		protected ResponseResult doInBackground(Void... params) {

			requestParams.put("placeId", placeId);
			requestParams.put("pageNo", pageNo);	
			// Keywords and filters never go together: any keyword request drops area, category and
			// order.
			if(keyWords!=null){
				requestParams.put("keywords",keyWords);
			}else{
				if(place_id!=0){
					requestParams.put("area",place_id);
				}if(type_id!=0){
					requestParams.put("categoryId",type_id);
				}if(order_id!=0){
					requestParams.put("order",order_id);
				}
			}

			return DataAccessManager.getInstance().queryMovieList(requestParams);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			super.onPostExecute(responseResult);
			
			// Both indicators stop whatever the outcome, so a failed load does not leave the list
			// spinning.
			movie_list.stopLoadMore();
			movie_list.stopRefresh();
			
			if (responseResult.issuccess()) {
				pages = (PageUtil<Movie>) responseResult.getObj();
				// Taken from the response, not from the requested pageNo.
				mPageNo = pages.getPageNo();
				if(pages.isHaveNextPage()){
					movie_list.setPullLoadEnable(true);
				}else{
					movie_list.setPullLoadEnable(false);
				}
				List<Movie> data=pages.getData();
				if(firstInt==0){
					baseList = data;
				}
				if (refresh) {
					adapter.refreshToList(data);
				} else {
					adapter.appendToList(data);
				}
				// The empty-result text shows only for a refresh; a load-more leaves it hidden.
				if(refresh&&pages.getTotalCounts()==0){
					no_result.setVisibility(View.VISIBLE);
				}else{
					no_result.setVisibility(View.GONE);
				}
				firstInt++;
			} else {
				Utils.showShortToast(responseResult.getMsg());
			}
		}
	}

	public class MovieTypeAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryMovieCondition(placeId);
		}

		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			super.onPostExecute(responseResult);
			if (responseResult.issuccess()) {
				fragmentMovieTypeFilter.setMovieTypeList(responseResult.getText());
				// Stores the option text with 86400 as its lifetime, so later queryMovieType calls
				// skip the request until it ends.
				mAcache.put("movieAllType", responseResult.getText(), 60*60*24);
			} else {
				Utils.showShortToast(responseResult.getMsg());
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Movie movie = adapter.getSub1Item(position);		
		Intent intent = new Intent(this, MovieDetailsActivity.class);
		intent.putExtra("placeId", placeId);
		intent.putExtra("movieId", movie.getId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Keywords last through load-more. A refresh, filter change or clear goes back to the
		// area, category and order filters.
		keyWords = null;
		getMovieData(true);
	}

	@Override
	public void onLoadMore() {
		getMovieData(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Fires on every change, clearing included; afterTextChanged, which runs after it, hides
		// the icon again when the box is empty.
		delete_icon.setVisibility(View.VISIBLE);
	}

	@Override
	public  void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(search_et.getText())) {
			delete_icon.setVisibility(View.GONE);
		}
	}
	
	

}
