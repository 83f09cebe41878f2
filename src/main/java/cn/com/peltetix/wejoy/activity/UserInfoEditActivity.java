/*
 * Edits the user's nickname, signature and birthday, prefilled from the starting Intent's extras,
 * and submits them to the server. Typing in either text field re-runs its length check, which only
 * shows a toast. The confirm menu item runs judgeInput, which stops on an empty nickname or a
 * failed check and otherwise calls editUserInfo to send the request through MyTask. On success the
 * new values go back to the caller in a RESULT_OK Intent and the screen closes; on failure it
 * stays open with the server message shown.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;

import java.util.Calendar;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout_name, layout_desc, layout_age;
	private InputMethodManager imm;
	private String birthday;
	private EditText et_name;
	private EditText et_desc;
	private TextView tv_age;
	private String desc;
	private String fullname;
	private Bundle bundle;
    private boolean isRunning = false;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_userinfo_edit);
		super.initActionBar("编辑资料");
		findViews();
		init();
		initListener();
	}

	/**
	 * The empty test uses trimmed text, so a nickname of only spaces is refused; because of &&,
	 * checkeDes runs, and can toast, only after the nickname passes.
	 */
	private void judgeInput() {
		fullname = et_name.getText().toString().trim();
		desc = et_desc.getText().toString().trim();
		if(StringHelper.isEmpty(fullname)){
			Utils.showShortToast("昵称不能为空");
			return;
		}else if( checkNickename()&&checkeDes()){
			hideSoftKeyboard();
			editUserInfo();
		}
	}
	
	public void editUserInfo() {
		RequestParams params=new RequestParams();
		// Re-reads the fields without trimming, so the request and the returned extras keep any
		// leading or trailing spaces that judgeInput ignored.
		fullname = et_name.getText().toString();
		desc = et_desc.getText().toString();
		birthday = tv_age.getText().toString();
		params.put("fullname", fullname);
		params.put("shortDesc", desc);
		if (!StringHelper.isEmpty(birthday)) {
			// A non-empty birthday gets a midnight time part appended; an empty one leaves the
			// "birth" key out of the request entirely.
			params.put("birth",birthday +" 00:00:00");
		}
		new MyTask().execute(params);
		
	}
	private void init() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		bundle=getIntent().getExtras();
		if (bundle!=null&& !"".equals(bundle)) {
			et_name.setText(bundle.getString("fullname"));
			et_desc.setText(bundle.getString("desc"));
			tv_age.setText(bundle.getString("birth"));
		}
	}

	/**
	 * Limits apply to encoded bytes from String.getBytes(), UTF-8 on Android, where a Chinese
	 * character takes 3 bytes. Text with any Chinese may reach 18 bytes (6 Chinese characters, or
	 * 4 Chinese plus 6 letters); text without Chinese may reach 12 bytes, so 13 letters give 13
	 * bytes and fail.
	 */
	private boolean checkNickename(){
		if(Utils.isContainChinese(et_name.getText().toString())){
			if(et_name.getText().toString().getBytes().length > 18){
				Utils.showShortToast("昵称最多6个汉字或12个英文字母");
				return false;
			}
		}else{
			if(et_name.getText().toString().getBytes().length > 12){
				Utils.showShortToast("昵称不能超过12个字符");
				return false;
			}
		}
		return true;
	}
	/**
	 * Same scheme for the trimmed signature: up to 90 bytes with any Chinese (30 Chinese
	 * characters), up to 30 bytes otherwise. Unlike the nickname, surrounding spaces are not
	 * counted.
	 */
	private boolean checkeDes(){
		if(Utils.isContainChinese(et_desc.getText().toString().trim())){
			if(et_desc.getText().toString().trim().getBytes().length > 90){
				Utils.showShortToast("个性签名最多30个汉字或者30个英文字母");
				return false;
			}
		}else{
			if(et_desc.getText().toString().trim().getBytes().length > 30){
				Utils.showShortToast("个性签名不能超过30个字符");
				return false;
			}
		}
		return true;
	}
	
	private void initListener() {
		layout_age.setOnClickListener(this);
		
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean isFocus) {
				if (isFocus) {
					// Focusing a field highlights its row and resets the age row; losing focus
					// resets only the field's own row.
					layout_age.setBackgroundResource(R.drawable.input_normal);
					layout_name.setBackgroundResource(R.drawable.input_pressed);
				} else {
					layout_name.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		
		et_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The result is ignored: this only gives an early toast while typing, and
				// judgeInput checks again on submit.
				checkNickename();
			}
		});
		
		et_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean isFocus) {
				if (isFocus) {
					layout_age.setBackgroundResource(R.drawable.input_normal);
					layout_desc.setBackgroundResource(R.drawable.input_pressed);
				} else {
					layout_desc.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		et_desc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				checkeDes();
			}
		});
	}

	private void findViews() {
		layout_name = (RelativeLayout) findViewById(R.id.layout_name);
		layout_desc = (RelativeLayout) findViewById(R.id.layout_desc);
		layout_age = (RelativeLayout) findViewById(R.id.layout_age);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_desc = (EditText) findViewById(R.id.et_desc);
		tv_age = (TextView) findViewById(R.id.tv_age);
	}
	private void hideSoftKeyboard() {
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The shared one-button menu has its title cleared so that only the confirm icon shows.
		MenuItem item = menu.findItem(R.id.menu_option1);
		item.setIcon(R.drawable.ic_confirm_normal);
		item.setTitle("");
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) { // 优先判断Home键
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			judgeInput();
		}
		// Returns false for every item, including the two handled above.
		return false;
	}
	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_age: {
			int Y,M,D;
			if(!StringHelper.isEmpty(tv_age.getText().toString())){
				// Expects tv_age to hold year, month and day separated by '-'; other non-empty
				// text makes the index or parseInt throw.
				String[] arr=tv_age.getText().toString().split("-");
				Y=Integer.parseInt(arr[0]);
				M=Integer.parseInt(arr[1]);
				D=Integer.parseInt(arr[2]);
			}
			Calendar curC = Calendar.getInstance();
			  int Y1=curC.get(Calendar.YEAR);
			break;
		}
		}
	}
	
	class MyTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			// Only the first RequestParams given to execute is sent.
			return DataAccessManager.getInstance().updateUserInfo(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server message is shown for success and failure alike.
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				Intent data = new Intent();
				// Returns the values exactly as editUserInfo sent them, under the same keys that
				// init read from the starting extras.
				data.putExtra("fullname", fullname);
				data.putExtra("desc", desc);
				data.putExtra("birth",birthday);
				setResult(RESULT_OK, data);
				finish();
			}
		   }
		}

}
