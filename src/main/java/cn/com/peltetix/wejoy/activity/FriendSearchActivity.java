/*
 * Search screen that looks up users by the text typed into a box and lists the matches. Both the
 * keyboard's editor action and the action-bar button call findUserById. That method copies the
 * text into the id field and starts SearchFriendTask. The task queries with that id in the
 * background and replaces the list contents with the results. Tapping a row opens that user's
 * profile.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.NearByPeopleListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.NearByPeople;

import java.util.List;

/**
 * 搜索好友的界面
 *
 */
public class FriendSearchActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener{

	private EditText et_search;
	private ImageView iv_search;
	private ListView list_friends;
	/**
	 * Last submitted search text. findUserById sets it on the UI thread, and the background task
	 * reads it.
	 */
	private String id;
	private NearByPeopleListAdapter adapter;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_friend_search);
		imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// 软键盘默认隐藏，弹出时调整布局
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initActionBar("查找用户");
		findViews();
		initListener();
	}

	/**
	 * 寻找所有控件
	 */
	private void findViews() {
		list_friends = (ListView) findViewById(R.id.list_friends);
		list_friends.setOnItemClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setImageBitmap(PicUtill.setImage(this, caches,R.drawable.ic_search_normal));// 搜索图标
		et_search.setHint("请输入等你ID或昵称查找");
		adapter = new NearByPeopleListAdapter(this);
		list_friends.setAdapter(adapter);
			
	}

	/**
	 * 设置监听，输入框触发编辑动作时查询好友
	 */
	private void initListener() {
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Every editor action triggers a search, whatever actionId is. Returning false
				// leaves the default editor handling in place.
				findUserById();
				return false;
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuitem = menu.findItem(R.id.menu_option1);
		menuitem.setIcon(R.drawable.ic_search_normal);
		menuitem.setTitle("搜索");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			findUserById();
		}
		// Every item is reported as handled, including ones not matched above.
		return true;
	}

	/**
	 * 校验输入并启动查询好友的异步
	 */
	private void findUserById() {
		id = et_search.getText().toString();
		// Only an exactly empty string is rejected; whitespace-only input is still sent as a
		// search.
		if (id.equals("")) {
			Utils.showShortToast("用户ID不能为空");
		} else {
			new SearchFriendTask().execute();
		}
	}

	/**
	 * 关闭软键盘
	 */
	private void hideSoftKeyboard() {
		imm.hideSoftInputFromWindow(et_search.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 查询好友的异步
	 *
	 */
	class SearchFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			return DataAccessManager.getInstance().userInfoSearch(id);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// When the request fails, nothing is shown beyond hiding the loading tip.
			if (result.issuccess()) {
				hideSoftKeyboard();
				List<NearByPeople> list = (List<NearByPeople>) result.getObj();
				// On an empty result the previous list and the typed text are kept. Otherwise the
				// box is cleared and the list is replaced, not appended to.
				if (list.size() == 0) {
					Utils.showShortToast("查找不到相关用户，请重试");
				} else {
					et_search.setText("");
					adapter.refreshToList(list);
				}

			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is taken from the adapter by position and used to open that user's profile by id
		// and name.
		NearByPeople u = adapter.getMyItem(position);
		GoActivityHelper.goUserInfoActivity(this, u.getUserId(), u.getFullname());
		
	}
}
