/*
 * Lists the current user's friends page by page, with optional filtering by name from the
 * action-bar search view. The initial load, pull-to-refresh and the search view all call
 * getFriends(true), which reloads page 1. Reaching the end of the XListView calls
 * getFriends(false) for the next page. GetListTask shares mPageNum and name with these paths: it
 * records the page it got back and enables load-more only when the response reports another page.
 * Long-pressing a row records its position for the context menu, whose unfollow item asks for
 * confirmation, runs AttentionTask and then reloads the list.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.NearByPeopleListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.NearByPeople;

/**
 * 好友列表的界面
 *
 */
public class FriendsActivity extends BaseSwipeBackActivity implements
		XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {


	private SwipeRefreshLayout swipeLayout;
	
	
	private XListView listview;
	

	private NearByPeopleListAdapter adapter;

	/**
	 * 当前登录用户的id
	 * 
	 */
	private int userId;

	/** 注意.用于下拉加载的时传入的pageno还有刷新的时候 */
	private int mPageNum = 1;

	/**
	 * Name filter sent with every list request. It is null until the search view is used and is
	 * set to empty when the search text is cleared.
	 */
	private String name;

	
	
	/**
	 * Kept as a field so the click listener created along with it can dismiss it.
	 */
	private Dialog sureMainDialog;
	/**
	 * Row position recorded on long press. Both the context menu and AttentionTask read their row
	 * from it.
	 */
	private int pos_selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 软键盘默认隐藏，弹出时调整布局
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_friends);
		userId = UserStateUtil.getInstace().getUserId();
		
		initActionBar("好友");
		

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		
		listview = (XListView) findViewById(R.id.list_friends);
		// Load-more stays off until a response says a next page exists.
		listview.setPullLoadEnable(false);
		
		initListener();
		// The loading tip shown here is hidden in GetListTask.onPostExecute.
		setLoadingTips();
		getFriends(true);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;
		if (item.getItemId() == R.id.context_menu1) {// 取消关注
			showDialogDeleteFriend();// 确定取消关注
			flag = true;
		}
		return flag ? true : super.onContextItemSelected(item);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}else if(item.getItemId() == R.id.menu_option1){
			Intent intent = new Intent(this, FriendSearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		}else if(item.getItemId() == R.id.menu_search){
		}
		return true;
	}
	


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Depends on onItemLongClick having stored the pressed row's position before the context
		// menu is built.
		NearByPeople u = adapter.getSub1Item(pos_selected);
		menu.setHeaderTitle(u.getFullname());
		getMenuInflater().inflate(R.menu.context_message, menu);
		menu.findItem(R.id.context_menu1).setTitle("取消关注");
		super.onCreateContextMenu(menu, v, menuInfo);
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_friend, menu);  
		//得到搜索框.  
       SearchView searchview = (SearchView)MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
       //修改搜索框图标  
       ImageView magImage = (ImageView)searchview.findViewById(R.id.search_button);
       magImage.setImageResource(R.drawable.ic_search_normal);
       
       if (null == searchview){
    	   return true;
       }else{
    	   //设置监听  
           searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {  
               @Override  
               public boolean onQueryTextSubmit(String query) {  
                   /*用户输入字符提交时执行,输入回车时触发*/ 
                   if(!"".equals(query)){
                	   name = query;
                	   getFriends(true);
                   }
                   return false;  
               }  
               @Override  
               public boolean onQueryTextChange(String newText) { 
               		/*字符框内容改变时执行,清空时刷新全部好友*/  
                   if("".equals(newText)){
                	   name = "";
                	   getFriends(true);
                   }
                   return false;  
               }  
           });  
       }
      

       
       
		return super.onCreateOptionsMenu(menu);		
	}


	/**
	 * 获取好友清单
	 * 
	 * @param refresh 是否从第一页重新加载
	 */
	private void getFriends(boolean refresh) {
		new GetListTask(refresh).execute();

	}


	private void showDialogDeleteFriend() {
		// Any click on the dialog dismisses it first; only the btn_sure button goes on to start
		// the unfollow request.
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "是否取消对此人的关注?",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							new AttentionTask().execute();
						}
					}
				});
	}

	private void initListener() {
		
		listview.setXListViewListener(this);
		// The adapter is created here, so initListener must run before getFriends, whose result
		// handler writes into the adapter.
		adapter = new NearByPeopleListAdapter(this);
		listview.setAdapter(adapter);	
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		registerForContextMenu(listview);
	}

	@Override
	public void onRefresh() {
		getFriends(true);
	}

	@Override
	public void onLoadMore() {
		getFriends(false);
	}

	/**
	 * 获取好友清单
	 * 
	 * 
	 */
	class GetListTask extends AsyncTask<String, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			// Example: with mPageNum at 2, a load-more asks for page 3, while a refresh always
			// asks for page 1.
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... params) {

			// The last argument is 0 on every call from this screen.
			ResponseResult result = DataAccessManager
					.getInstance().queryNewUserFriendList(userId, name, pageNo,0);

			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Both the refresh spinner and the load-more footer are stopped whatever the outcome.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				
				PageUtil<NearByPeople> pages = (PageUtil<NearByPeople>) result
						.getObj();
				// mPageNum follows the page the server returned, so the next load-more asks for
				// the page after it.
				mPageNum = pages.getPageNo();
				// A returned page of 1 replaces the list even on a load-more. Rows are appended
				// only for later pages of a load-more.
				if (!refresh && pages.getPageNo() != 1) {
					adapter.appendToList(pages.getData());
				} else {
					adapter.refreshToList(pages.getData());
				}
				if (pages.isHaveNextPage())
					listview.setPullLoadEnable(true);
				else
					listview.setPullLoadEnable(false);
				// With a total of 0, the tip says there are no friends when no filter is set, and
				// no results when a filter is set.
				if (pages.getTotalCounts() == 0) {
					if(StringHelper.isEmpty(name)){
						showTipsLayout("还没有好友哦...");
					}else{
						showTipsLayout("很抱歉没搜索到相关结果...");
						
					}
				} else {
					hideTipsLayout();
				}

			} else {
				// On failure the list stays as it was and the server's message is shown.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.pos_selected = position;
		// Returning false lets the long press continue on to open the context menu registered on
		// the list.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NearByPeople u = adapter.getSub1Item(position);
		// Opens a chat with the tapped friend, passing the fixed string "a" along with the
		// friend's id, name and face image URL.
		GoActivityHelper.goToChatActivity(this, u.getUserId(),"a",u.getFullname(),u.getFaceImageUrl());		
	}


    class AttentionTask extends AsyncTask<Integer, Void, ResponseResult> {

	private NearByPeople selected;

	@Override
	protected void onPreExecute() {
		setLoadingTips();
		// Later long presses or list reloads then cannot change which user the request targets.
		selected = adapter.getSub1Item(pos_selected);
	}

	@Override
	protected ResponseResult doInBackground(Integer... params) {
		// The row is resolved from pos_selected on the UI thread in onPreExecute.
		NearByPeople u = selected;
		ResponseResult result = DataAccessManager
				.getInstance().addUserAttent(u.getUserId(), 1);
		return result;
	}

	@Override
	protected void onPostExecute(ResponseResult result) {
		hideLoadingTips();
		Utils.showShortToast(result.getMsg());
		// The server message is shown either way. On success the user fragment is flagged for
		// refresh and the friend list is reloaded from page 1.
		if(result.issuccess()){
			UserStateUtil.getInstace().setRefreshUserFragment();
			getFriends(true);
		}
	}

}
}
