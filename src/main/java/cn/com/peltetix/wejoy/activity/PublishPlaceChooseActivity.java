/*
 * Shows a list of places for a category, loaded page by page on a background task, with
 * pull-to-refresh, load-more and keyword search. onCreate, refresh, load-more and search all go
 * through getData, which starts a MyTask; its onPostExecute either appends a later page or
 * replaces the whole list. Without a keyword the list is rebuilt as two sections, each led by a
 * count row; with a keyword only the plain data is shown. MyTask reads the shared fields
 * intentIds, keyword and mPageNum, so these must be set before getData is called. Tapping a place
 * row opens PlacePackChooseActivity and closes this screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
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

public class PublishPlaceChooseActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,SwipeRefreshLayout.OnRefreshListener{
    private EditText query;
    private ImageButton clearSearch;
    private SwipeRefreshLayout swipeLayout; 
	private XListView list_home;
    private PlaceAdapter adapter;
	private ViewHolder viewHolder;
	private LayoutInflater inflater;
    private String keyword;
   	private int  mPageNum = 1;
   	private int categoryId;
   	public String intentIds;
   	private String categoryName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_choose_place);
		initActionBar("选择场所");
		// A missing extra gives 0, and any value of 0 or below is sent as an empty intentIds,
		// while 7 becomes "7".
		categoryId=getIntent().getIntExtra("categoryId",0);
		categoryName =getIntent().getStringExtra("categoryName");
		if(categoryId >0){
			intentIds = categoryId+"";
		}else{
			intentIds = "";
		}
		// findViews must run before the first getData, because onPostExecute uses swipeLayout,
		// list_home and adapter.
		findViews();
		setLoadingTips();
		getData(true);
	}

    /**
     * Runs from findViews, so the search field and clear button already exist in the content view.
     */
    private void initSearchView() {
		query = (EditText) findViewById(R.id.query);
		query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		query.setHint("场所名称、地点等~");
		query.setHintTextColor(getResources().getColor(R.color.gray_font));
		clearSearch = (ImageButton)findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is visible only while the field holds text.
				if(s.length() > 0){
					clearSearch.setVisibility(View.VISIBLE);
				}else{
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}
		});
		query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search and done keys copy the text into keyword, which every later query
				// sends, including refresh and load-more. They then reload from page 1 and return
				// true to consume the key.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE){
					keyword = v.getText().toString();
					hideKeyboard();
					setLoadingTips();
					getData(true);
					return true;
				}
				return false;
			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text does not reset keyword or reload, so the last search results
				// stay until the next search action.
				query.getText().clear();
				hideKeyboard();
			}
		});
    }


	@Override
	public void onRefresh() {
		getData(true);
	}
	@Override
	public void onLoadMore() {
		getData(false);
	}

    /**
     * Example: with 2 extData items and totalCounts 15, the list becomes [InvitePlace(1, 2), ext1,
     * ext2, InvitePlace(2, 15), data...]. The second count row shows the server total, not the
     * size of this page, and an empty section gets no count row.
     */
    private void showLayoutView(PageUtilExt<InvitePlace, List<InvitePlace>> pages){
     	int mySize = pages.getExtData().size();
     	int otherSize = pages.getTotalCounts();
     	List<InvitePlace> vlist = new ArrayList<InvitePlace>();
     	if(mySize>0){
     		vlist.add(new InvitePlace(1, mySize));
     		vlist.addAll(pages.getExtData());
     	}
     	if(otherSize >0){
     		vlist.add(new InvitePlace(2, otherSize));
     		vlist.addAll(pages.getData());
     	}
     	adapter.refreshToList(vlist);
}
  
	private void getData(boolean refresh) {
		// Each call starts a new task, and nothing cancels a task that is still running.
		new MyTask(refresh).execute();
	}

	private void findViews() {
	    swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	    swipeLayout.setOnRefreshListener(this);
	    swipeLayout.setColorSchemeResources(
                R.color.refresh1, R.color.refresh2,
                R.color.refresh3, R.color.refresh4);
		  //获取数据列表
        list_home = (XListView) findViewById(R.id.list_home);
        //设置头部数据
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = inflater.inflate(R.layout.activity_choose_place_head, null);
		viewHolder =new ViewHolder(headView);
		// The header is added before setAdapter, which older ListView versions require.
		list_home.addHeaderView(headView);
		list_home.setXListViewListener(this);
		//初始化搜索框
		initSearchView();
		//初始化适配器对象
		adapter = new PlaceAdapter(this,3);
		list_home.setOnItemClickListener(new MyOnItemClickListener());
		list_home.setAdapter(adapter);
		//设置点击监听
		viewHolder.layout_cust.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	     switch (v.getId()) {
	         // The category is passed under the keys "cid" and "name", and this screen stays open
	         // underneath.
	         case R.id.layout_cust:
	        	 Intent intent2 = new Intent(this,PublishCustInviteActivity.class);
	        	 intent2.putExtra("cid", categoryId);
	        	 intent2.putExtra("name", categoryName);
	        	 startActivity(intent2);
	             break;
	     }
	}
	
  /**
   * pageNo is fixed when the task is built. For example, after page 2 has loaded, a load-more asks
   * for page 3. mPageNum changes only on success and takes the page number the server reports.
   */
  class MyTask extends AsyncTask<String, Void, ResponseResult>{
	  private boolean refresh;
	  private int pageNo;
	  
	  public MyTask(boolean refresh){
		  this.refresh = refresh;
		  if(refresh){
			  pageNo = 1;
		  }else{
			  pageNo = mPageNum +1;
		  }
	  }
	  @Override
	  protected ResponseResult doInBackground(String... params) {
		// This runs on a background thread and reads intentIds and keyword as they are when the
		// task runs.
		return  DataAccessManager.getInstance().queryAppointmentPlaceSelect(intentIds,pageNo,keyword);
	  }
	  protected void onPostExecute(ResponseResult result) {
		 // The loading tip, refresh spinner and load-more footer are stopped before the result is
		 // checked, so a failure also ends them.
		 hideLoadingTips();
		 swipeLayout.setRefreshing(false);
		 list_home.stopLoadMore();
		 if (result.issuccess()) {
			 	PageUtilExt<InvitePlace, List<InvitePlace>> pages=(PageUtilExt)result.getObj();
			 	mPageNum = pages.getPageNo();
			 	// A page is appended only for a load-more that returned a page other than 1. A
			 	// refresh, or a load-more that comes back as page 1, replaces the list.
			 	if(!refresh && pages.getPageNo() != 1){
			 		adapter.appendToList(pages.getData());
			 	}else{
			 		if(StringHelper.isEmpty(keyword)){//没有关键字的时候的显示
			 			showLayoutView(pages);
			 			// Without a keyword, the empty tip needs both sections to be empty; with a
			 			// keyword only totalCounts is checked.
			 			if(pages.getTotalCounts() == 0 && pages.getExtData().size() == 0){
							showTipsLayout("很抱歉，没有找到你需要的场所.");
						}else{
							hideTipsLayout();
						}
			 		}else{//有关键字的时候显示
			 			if(pages.getTotalCounts() == 0){
			 				showTipsLayout("很抱歉，没有找到你需要的场所.");
			 			}else{
			 				hideTipsLayout();
			 			}
			 			adapter.refreshToList(pages.getData());
			 		}
			 	}
				// Pull-to-load stays enabled only while the server reports another page.
				if(pages.isHaveNextPage()){
						list_home.setPullLoadEnable(true);
				}else{
						list_home.setPullLoadEnable(false);
				}
			}else{
				// On failure, mPageNum and the list stay as they were.
				Utils.showShortToast(result.getMsg());
			}
		}
  }

	/**
	 * Holds the header's layout_cust, which ButterKnife binds from the inflated head view.
	 */
	public final class ViewHolder{
		@Bind(R.id.layout_cust) RelativeLayout layout_cust;
		 public ViewHolder(View view) {
			 ButterKnife.bind(this, view);//绑定注解  
         }
	}

	
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				InvitePlace vo = adapter.getSub2Item(position);
				// Only rows of type 0 react; rows of any other type do nothing. finish() removes
				// this screen, so going back from the next screen skips it.
				if(vo.getType()==0){
					Intent intent = new Intent(PublishPlaceChooseActivity.this, PlacePackChooseActivity.class);
					intent.putExtra("placeId", vo.getId());
					intent.putExtra("placeName", vo.getName());
					intent.putExtra("categoryId", categoryId);
					intent.putExtra("categoryName", categoryName);
					startActivity(intent);
					finish();
				}
		}
	}
	
}
