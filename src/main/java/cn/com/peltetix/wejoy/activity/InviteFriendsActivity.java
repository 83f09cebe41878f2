/*
 * Lets the user pick up to ten people from a paged, pull-to-refresh friend list or find one by ID,
 * then either returns the picks to the caller or adds them to a group. The intent's groupId
 * chooses the mode: zero returns the selection as an activity result, any other value posts the
 * ids to the server. resultList holds the current picks, is shared with the adapter, and is
 * re-synced after each page load, search and return from the nearby-people screen. Network calls
 * run in AsyncTasks whose onPostExecute updates the list and tips on the UI thread.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteFriendsAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Mtoast;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.NearByPeople;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener ,View.OnClickListener{

	/**
	 * Header row with the search box and nearby-people entry; it takes list position 0, which is
	 * why item clicks subtract one.
	 */
	private View header;
	private ViewHolder holder;
	private InputMethodManager imm;
	/**
	 * Text last read from the search box; SearchFriendTask reads this field in the background
	 * instead of taking a parameter.
	 */
	private String id;
	private SwipeRefreshLayout swipeLayout;
	private ListView listview;
	//查询的页
	private int mPageNum=1;
	//查询本地的名字
	private String name;
	
	//当前用户ID
	private int userId;
	
	private TextView number,complete;
	/**
	 * People currently selected, capped at ten by onItemClick; replaced whole by the intent extra
	 * in onCreate and by the nearby-people result.
	 */
	private ArrayList<NearByPeople> resultList=new ArrayList<NearByPeople>();
	/**
	 * Reused for each launch of the nearby-people screen and swapped for the bundle that screen
	 * returns.
	 */
	private Bundle bundle =new Bundle();
	
	

	/**
	 * Request code matched in onActivityResult for the nearby-people screen.
	 */
	private final int NEARPEOPLE = 1111;
	/**
	 * True while the last list row is visible; set by onScroll and read when scrolling stops.
	 */
	private boolean scrollFlag;
	//下一页是否正在加载
	private boolean loadingMore;
	private InviteFriendsAdapter adapter;
	private List<NearByPeople> list;
	private PageUtil<NearByPeople> pages;
	//性别
	private int sexId;
	private String inviteUsers;
		
	//从上面界面传递过来的groupId
	private int groupId;

	//对象ID集合
	private ArrayList<Integer> idListGet = new ArrayList<Integer>();
	
	private ArrayList<String> urlListGet;
	private List<NearByPeople> totalList = new ArrayList<NearByPeople>();

	/**
	 * Selection count handed to the nearby-people screen as "num".
	 */
	private int i =0;



	@Override
	protected void onCreate(Bundle mSavedInstanceState) {
		super.onCreate(mSavedInstanceState);
		//隐藏软键盘并随键盘调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.setContentView(R.layout.activity_invite_friends);
		Intent mIntent = getIntent();
		sexId = mIntent.getIntExtra("sexId", 0);
		// Expects the caller to supply a "list" extra, since its size is shown a few lines below.
		resultList= (ArrayList<NearByPeople>) mIntent.getSerializableExtra("list");
		groupId=mIntent.getIntExtra("groupId", 0);
      
		// groupId 0 means selection for the caller; any other value means inviting into that
		// group.
		if (groupId==0)
		{
			super.initActionBar("选择联系人");			
		}
		else if (groupId!=0)
		{
			super.initActionBar("邀请对象");
		}

		imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);

		userId = UserStateUtil.getInstace().getUserId();
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		
		number=(TextView)findViewById(R.id.number);
		// Counter shows picks against the cap, e.g. 3 selected reads "3/10".
		number.setText(resultList.size()+"/10");
		complete=(TextView)findViewById(R.id.complete);
		complete.setOnClickListener(this);
		
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		listview = (ListView) findViewById(R.id.list_friends);
		initListener();
		setLoadingTips();
		// The first load uses refresh=true, so it replaces whatever the adapter holds.
		getFriends(true);
	}

	private void initListener() {
		// The adapter gets the same resultList instance and the counter view.
		adapter=new InviteFriendsAdapter(InviteFriendsActivity.this,resultList,number);
		header = LayoutInflater.from(this).inflate(R.layout.head_invite_friends, null);
		holder = new ViewHolder(header);
	
		holder.nearPeopleLayout.setOnClickListener(this);
		// Added before setAdapter, as ListView requires on older platform versions; the header
		// becomes position 0.
		listview.addHeaderView(header);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		holder.searchEt.setOnClickListener(this);
		holder.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 监听软键盘搜索按钮
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				findUserById();
				// Returning false lets the default editor action still run after the search
				// starts.
				return false;
			}
		});
	}

	private void getFriends(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	/**
	 * 根据用户ID查找用户
	 */
	private void findUserById() {
		id = holder.searchEt.getText().toString();
		// Empty input only shows a toast; no request is sent.
		if (id.equals("")) {
			Utils.showShortToast("用户ID不能为空");
		} else {

			new SearchFriendTask().execute();
		}

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyboard() {
		imm.hideSoftInputFromWindow(holder.searchEt.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final class ViewHolder {
		public ViewHolder(View header) {
			ButterKnife.bind(this, header);
		}
		
		@Bind(R.id.search_et)
		EditText searchEt;
		
		@Bind(R.id.near_people_layout)
		RelativeLayout nearPeopleLayout;
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so rows map to adapter index position-1.
		if(position!=0)
		{
			// Below the cap a click toggles the row: checking adds it to resultList, unchecking
			// removes it. At the cap, e.g. 10 picked, only a row already in resultList can be
			// unchecked; any other row shows the full toast.
			if (resultList.size()<10)
			{
				adapter.getMyItem(position-1).setIsChekcd(!adapter.getMyItem(position-1).isChekcd());
				if (adapter.getMyItem(position-1).isChekcd()==true)
				{
					NearByPeople people = adapter.getMyItem(position-1);
					people.setPosition(position-1);
					resultList.add(people);
				}
				else if (resultList.contains(adapter.getMyItem(position-1)))
				{
					resultList.remove(adapter.getMyItem(position-1));	
				}
				
			}
			else if(resultList.contains(adapter.getMyItem(position-1)))
			{
				adapter.getMyItem(position-1).setIsChekcd(!adapter.getMyItem(position-1).isChekcd());
				resultList.remove(adapter.getMyItem(position-1));
			}
			else
				Utils.showShortToast("邀请好友数已满");

			// Redraws check marks and the counter after every click, including a rejected one.
			adapter.notifyDataSetChanged();
			number.setText(resultList.size()+"/10");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 当屏幕停止滚动时
			if (scrollFlag && !loadingMore) {
				loadingMore = true;
				// scrollFlag is true in this branch, so !scrollFlag is false and this requests
				// page mPageNum+1.
				new GetListTask(!scrollFlag).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// E.g. rows 20 to 29 visible out of 30 gives 20+10 == 30, so the end of the list is on
		// screen.
		scrollFlag =  firstVisibleItem + visibleItemCount == totalItemCount;
	}

	/**
	 * Fetches one page of the friend list for the current user, the name filter and sexId.
	 */
	class GetListTask extends AsyncTask<String, Void, ResponseResult> {

		//刷新要加载的某一页
		private int pageNo;
		private boolean refresh;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			// refresh starts over at page 1; otherwise it asks for the page after the one the
			// server last reported, e.g. mPageNum 2 gives page 3.
			if (refresh) {
				//首次刷新加载第一页
				this.pageNo = 1;
			} else {
				//加载下一页
				this.pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult response = DataAccessManager
					.getInstance().queryNewUserFriendList(userId, name, pageNo,sexId);
			return response;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			// Only a load-more task releases the loadingMore guard.
			if (!refresh) {
				loadingMore = false;
			}
			if (result.issuccess()) {
				pages = (PageUtil<NearByPeople>) result.getObj();
				// mPageNum follows the page the server says it returned, not pageNo, so the next
				// load-more builds on that.
				mPageNum = pages.getPageNo();
				list=pages.getData();
			if(resultList!=null&&list!=null){
				for(int i=0;i<list.size();i++)
				{
					// Re-marks rows already picked so checks survive reloads; this relies on
					// NearByPeople equality as used by contains.
					if(resultList.contains(list.get(i)))
					{
						list.get(i).setIsChekcd(true);
					}
				}
				adapter.refreshResultList(resultList);
			}

		
				// && binds tighter, so this reads refresh || (!refresh && page is 1): a first page
				// replaces the list, later pages append.
				if (refresh || (!refresh) && pages.getPageNo() == 1) {
					adapter.refreshToList(list);
				} else {
					adapter.appendToList(list);
				}
				if (pages.isHaveNextPage()) {
				}
				
				//没有数据时给出提示
				if (pages.getTotalCounts() == 0) {
					// With zero results, the tip depends on whether a name filter is set.
					if (StringHelper.isEmpty(name)) {
						showTipsLayout("还没有好友哦...");
					} else {
						showTipsLayout("很抱歉没搜索到相关结果...");
					}
				} else {
					hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}

		}
	}
	/**
	 * Adds the picked user ids to groupId on the server, sent as one JSON array with a fixed
	 * message; success shows the server text and finishes the activity.
	 */
	public class AddGroupMember extends AsyncTask<List<Integer>, Void, ResponseResult>{

		int groupId;
		
		public AddGroupMember(int groupId) {
			super();
			this.groupId = groupId;
		}
		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}
		@Override
		protected ResponseResult doInBackground(List<Integer>... inviteUsers) {
			// Only the first varargs entry is sent; onClick passes exactly one list.
			ResponseResult result = DataAccessManager.getInstance().addGroupMember(groupId, JSON.toJSONString(inviteUsers[0]), "分享分天下，定位定江山。");

			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if(result.issuccess()){
				
				Mtoast.showShort(InviteFriendsActivity.this,result.getText());
				finish();
			}else{
				Utils.showShortToast(result.getMsg());
			}
		}
		
	}


	/**
	 * 查找用户
	 */
	class SearchFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// Uses the id field captured by findUserById before execute.
			ResponseResult response=DataAccessManager.getInstance().
					userInfoSearch(id);
			return response;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if(result.issuccess()){
			 hideSoftKeyboard();
			List<NearByPeople> list= (List<NearByPeople>) result.getObj();
			
			// An empty result keeps the current list and search text.
			if (list.size()==0)
			{
				Utils.showShortToast("查找不到相关用户，请重试");				
			}
			else
			{
				//清空搜索框
				holder.searchEt.setText("");
					if(resultList!=null&&list!=null){
						for(int i=0;i<list.size();i++)
						{
							if(resultList.contains(list.get(i)))
							{
								list.get(i).setIsChekcd(true);
							}
						}
						adapter.refreshResultList(resultList);
					}
					adapter.refreshToList(list);
			}
			 
			}

		}

	}
	
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.complete:
		// Selection mode returns resultList inside a "bundle" extra with RESULT_OK; the class
		// named in this intent plays no part, as setResult delivers it to whoever started this
		// activity.
		if(groupId==0)
			{
				Intent intent = new Intent(InviteFriendsActivity.this,PublishActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putSerializable("resultList", resultList); 			
				intent.putExtra("bundle", bundle);		
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		
			
			//这里勾选包含已勾选
			else{
				// Invite mode collects the user id of every pick; an empty selection only shows a
				// toast.
				List<Integer> inviteUsersList = new ArrayList<Integer>();
				for(NearByPeople peo:resultList){
					inviteUsersList.add(peo.getUserId());
				}
				if(inviteUsersList==null||inviteUsersList.size()==0){
					Utils.showShortToast("请选择邀请对象");
				}else{
				new  AddGroupMember(groupId).execute(inviteUsersList);
				}
			}
			break;


			case R.id.near_people_layout:
				
				if (resultList!=null)
				{
					i = resultList.size();
				}
				
				Intent intent = new Intent(InviteFriendsActivity.this,InviteNearPeopleActivity.class);			
			    // Passes the pick count, the picks and sexId through the shared bundle field.
			    bundle.putInt("num", i);
			    if(resultList!=null)
			    {
				    bundle.putIntegerArrayList("idList", idListGet);
			    }
				bundle.putSerializable("resultList",resultList); 
				bundle.putInt("sexId", sexId);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, NEARPEOPLE);
	break;
	default:
	break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == NEARPEOPLE && resultCode == RESULT_OK)
		{
			// The returned bundle replaces the shared one and its resultList replaces the picks;
			// the adapter sees the new list only once the GetListTask below calls
			// refreshResultList.
			bundle = data.getBundleExtra("bundle");
			resultList= (ArrayList<NearByPeople>) bundle.getSerializable("resultList");
			number.setText(resultList.size()+"/10");
			new GetListTask(true).execute();
		}  
	}



}
