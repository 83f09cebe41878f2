/*
 * Lets the user edit their profile. It reads a UserDetailInfo from the "jsonData" extra and a
 * signature from "sign", fills the form, and opens pickers for birth date, blood type,
 * relationship status, height, hometown and industry. The picked values live in the labels, plus
 * mCityId for the hometown and the tv_industry tag for the industry id. The done menu item starts
 * two background saves, one for the profile fields and one for the signature. The activity returns
 * the submitted fields as "jsonData" with RESULT_OK and finishes only after both saves succeed.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.wheel.MyDatePickerDialog;
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.UserInfoExtra;
import cn.com.peltetix.wejoy.widget.AreaDialog;
import cn.com.peltetix.wejoy.widget.NumberPickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * this activity is for user to update his info
 */

public class MySelfEditActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	// @formatter:off
	@Bind(R.id.et_nick)
	EditText et_nick;
	@Bind(R.id.tv_love)
	TextView tv_love;
	@Bind(R.id.layout_love)
	RelativeLayout layout_love;
	@Bind(R.id.layout_birth)
	RelativeLayout layout_birth;
	@Bind(R.id.tv_birth)
	TextView tv_birth;
	@Bind(R.id.layout_blood)
	RelativeLayout layout_blood;
	@Bind(R.id.tv_blood)
	TextView tv_blood;
	@Bind(R.id.tv_industry)
	TextView tv_industry;
	@Bind(R.id.layout_home)
	RelativeLayout layout_home;
	@Bind(R.id.layout_industry)
	RelativeLayout layout_industry;
	@Bind(R.id.tv_home)
	TextView 		tv_home;
	@Bind(R.id.et_school)
	EditText et_school;
	@Bind(R.id.et_company)
	EditText et_company;
	@Bind(R.id.layout_height)
	RelativeLayout layout_height;
	@Bind(R.id.tv_height)
	TextView tv_height;
	@Bind(R.id.et_sign)
	EditText et_sign;
	@Bind(R.id.tv_count)
	TextView tv_count;

	// @formatter:on
	private NumberPickerDialog	numberDialog;
	private UserDetailInfo mUserDetail;
	private UserInfo			mUserInfo;

	/**
	 * Signature text from the "sign" extra, placed into et_sign.
	 */
	private String sign;

	/**
	 * Industry dictionary; it stays null until QueryDictTask succeeds, and onClick uses that null
	 * to decide whether to fetch it.
	 */
	List<Pair> dictList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are bound before setListener and setViewData use them, and init
		// runs before setViewData needs mUserDetail.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_myself_edit);
		initActionBar("详细资料");
		findViews();
		init();
		setListener();
		setViewData();
	}

	private void findViews() {
		ButterKnife.bind(this);
	}

	private void init() {
		String jsonData = getIntent().getStringExtra("jsonData");
		mUserDetail = JsonUtil.parseObject(jsonData, UserDetailInfo.class);
		// mUserDetail must be non-null here, or this call throws.
		mUserInfo = mUserDetail.getUserInfo();
		sign = getIntent().getStringExtra("sign");
	}

	private void setViewData() {
		setUserInfoExtra(mUserDetail.getUserInfo(), mUserDetail.getUserInfoExtra());
	}

	/**
	 * Nickname and birth date come from the mUserInfo field. When userInfoExtra is null, the other
	 * labels keep their layout text and mCityId stays 0.
	 */
	private void setUserInfoExtra(final UserInfo userInfo, final UserInfoExtra userInfoExtra) {
		
		et_nick.setText(mUserInfo.getFullname());
		tv_birth.setText(DateHelper.toString(mUserInfo.getBirth(), "yyyy-MM-dd"));
		if (userInfoExtra != null) {
			tv_blood.setText(StringHelper.formatNullValue(userInfoExtra.getBlood(), ""));
			tv_love.setText(StringHelper.formatNullValue(userInfoExtra.getEmotion(), ""));
			tv_home.setText(StringHelper.formatNullValue(userInfoExtra.getHometownName(), ""));
			if (userInfoExtra.getHometownId() != null) {
				mCityId = userInfoExtra.getHometownId();
			}
			et_school.setText(StringHelper.formatNullValue(userInfoExtra.getSchool(), ""));
			et_company.setText(StringHelper.formatNullValue(userInfoExtra.getCompany(), ""));
			tv_industry.setText(StringHelper.formatNullValue(userInfoExtra.getIndustry(), ""));
			// The tag holds the industry id that submit reads back with an Integer cast.
			tv_industry.setTag(userInfoExtra.getIndustryId());
			if (userInfoExtra.getHeight() != null) {
				// Height is shown with a "CM" suffix, for example 175 becomes "175CM";
				// showNumberDialog and submit strip it again.
				tv_height.setText(userInfoExtra.getHeight() + "CM");
			} else {
				tv_height.setText("");
			}
		}
		// The signature text is filled in whether or not extra info exists.
		et_sign.setText(sign);

	}

	private void setListener() {
		layout_birth.setOnClickListener(this);
		layout_blood.setOnClickListener(this);
		layout_home.setOnClickListener(this);
		layout_love.setOnClickListener(this);
		layout_height.setOnClickListener(this);
		layout_industry.setOnClickListener(this);
		// The watcher keeps the signature within 25 characters and updates tv_count.
		et_sign.addTextChangedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_option1).setTitle("完成");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button leaves without saving anything.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			submit();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_home:
				showHome();
				break;
			case R.id.layout_love:
				showLove();
				break;
			case R.id.layout_birth:
				showBirth();
				break;
			case R.id.layout_blood:
				showBlood();
				break;
			case R.id.layout_height:
				showHeight();
				break;
			case R.id.layout_industry:
				// The first tap fetches the dictionary, and the dialog then opens from the task's
				// onPostExecute; later taps reuse dictList.
				if (dictList == null) {
					new QueryDictTask().execute();
				} else {
					showIndustry();
				}
				break;
			default:
				break;
		}
	}

	private void showHeight() {
		showNumberDialog(tv_height, "请选择身高", 120, 230, "CM");
	}

	private void showHome() {
		AreaDialog.newInstance(0, mCityId, new AreaDialog.OnAreaSetListener() {

			@Override
			public void onAreaSet(int provinceId, int ciytId, String showName) {
				mCityId = ciytId;
				tv_home.setText(showName);
			}

		}).show(getSupportFragmentManager(), "AreaDialog");
	}

	/**
	 * Chosen hometown city id; 0 means none, and submit then leaves the hometown unset.
	 */
	private int	mCityId;

	private void showBlood() {
		// 血型
		final String[] arr = { "O型", "A型", "B型", "AB型" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择血型");
		dialog.setItems(arr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				tv_blood.setText(arr[which]);
			}
		});

		dialog.create().show();
	}

	private void showLove() {
		// 情感状态分别为:单身,恋爱中,已婚,同性,保密
		final String[] arr = { "单身", "恋爱中", "已婚", "同性", "保密" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择情感状态");
		dialog.setItems(arr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				tv_love.setText(arr[which]);
			}
		});

		dialog.create().show();
	}

	/**
	 * Starts at 1980-06-15 when the label is empty; otherwise it parses the label's yyyy-MM-dd
	 * text, so "1992-03-07" gives 1992, 3, 7.
	 */
	private void showBirth() {
		String birthday = tv_birth.getText().toString();
		int year = 1980;
		int month = 6;
		int day = 15;
		if (!StringHelper.isEmpty(birthday)) {
			String[] arr = tv_birth.getText().toString().split("-");
			year = Integer.parseInt(arr[0]);
			month = Integer.parseInt(arr[1]);
			day = Integer.parseInt(arr[2]);
		}
		// The picker offers the current year and the hundred years before it.
		final int endYear = Calendar.getInstance().get(Calendar.YEAR);
		MyDatePickerDialog.newInstance(endYear - 100, endYear, year, month, day,

				new MyDatePickerDialog.OnDateTimeSetListener() {
					@Override
					public void onDateTimeSet(int year, int month, int day) {

						// Month and day are zero-padded, so 3 and 7 give "1992-03-07", the format
						// parsed above and by submit.
						tv_birth.setText(new StringBuilder().append(year).append("-")
								.append(month >= 10 ? month : "0" + month).append("-").append(day >= 10 ? day : "0" + day).toString());
					}
				}).show(getSupportFragmentManager(), "MyDatePickerDialog");
	}

	/**
	 * Length is counted in bytes of the platform default charset, UTF-8 on Android, where a
	 * Chinese character takes 3 bytes. Text with Chinese may use up to 18 bytes, so six Chinese
	 * characters pass, and "ab" plus five Chinese characters (17 bytes) passes; other text may use
	 * up to 12 bytes.
	 */
	private boolean checkNickename() {
		boolean flag = false;
		if (et_nick.getText().length() == 0) {
			Utils.showShortToast("请输入昵称,不能为空");
		} else if (Utils.isContainChinese(et_nick.getText().toString())) {
			if (et_nick.getText().toString().getBytes().length > 18) {
				Utils.showShortToast("昵称最多6个汉字或12个英文字母");
			} else {
				flag = true;
			}
		} else {
			if (et_nick.getText().toString().getBytes().length > 12) {
				Utils.showShortToast("昵称不能超过12个字符");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Starts at 165 when the label is empty; otherwise it strips the unit, so "175CM" gives 175.
	 * The dialog is kept in a field so the listener can dismiss it.
	 */
	private void showNumberDialog(final TextView textView, String title, int minVal, int maxVal, final String unit) {
		String textVal = textView.getText().toString();
		int number = 165;
		if (!TextUtils.isEmpty(textVal)) {
			number = Integer.parseInt(textVal.replaceAll(unit, ""));
		}
		numberDialog = new NumberPickerDialog(this, new NumberPickerDialog.OnNumberSetListener() {

			@Override
			public void onNumberSet(int number) {
				textView.setText(number + unit);
				numberDialog.dismiss();
			}
		}, number, minVal, maxVal, title);
		numberDialog.show();
	}

	/**
	 * Preselects the entry whose id matches the stored industry id from mUserDetail, not a choice
	 * made in this session; with no match it selects index 0. For example, id 3 with entry ids "1"
	 * and "3" selects index 1.
	 */
	private void showIndustry() {

		// 选择行业
		String[] arr = new String[dictList.size()];
		int checkIndex = 0;
		int indusId = 0;
		if (mUserDetail.getUserInfoExtra() != null) {
			indusId = NumbericHelper.getIntValue(mUserDetail.getUserInfoExtra().getIndustryId(), 0);
		}
		for (int i = 0; i < dictList.size(); i++) {
			arr[i] = dictList.get(i).getName();
			// Every dictionary id must parse as an int, or this throws.
			if (indusId == Integer.parseInt(dictList.get(i).getId())) {
				checkIndex = i;
			}
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("你在从事什么职业");
		dialog.setSingleChoiceItems(arr, checkIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface pdialog, int which) {
				tv_industry.setText(dictList.get(which).getName());
				// The parsed id goes into the tag, where submit reads it.
				tv_industry.setTag(Integer.parseInt(dictList.get(which).getId()));
				pdialog.dismiss();
			}
		});
		dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialog.create().show();
	}

	/**
	 * The profile fields built by the last submit; onSaved returns them to the caller.
	 */
	private UserInfoExtra u;

	// Requests still running, and those that succeeded, of the last submit.
	private int pending, saved;

	/**
	 * Nothing is sent unless the nickname passes. An empty birth date or height is left unset
	 * rather than parsed.
	 */
	private void submit() {
		if (checkNickename()) {
			u = new UserInfoExtra();
			RequestParams params = new RequestParams();
			// 昵称,情感状态,生日,血型,身高,学校,公司,行业(职业)
			String nick = et_nick.getText().toString();
			u.setFullname(nick);
			String love = tv_love.getText().toString();

			String birth = tv_birth.getText().toString();
			String blood = tv_blood.getText().toString();
			String height = tv_height.getText().toString();
			Integer industry = (Integer) tv_industry.getTag();
			String school = et_school.getEditableText().toString();
			String company = et_company.getEditableText().toString();

			u.setEmotion(love);
			u.setBlood(blood);
			u.setIndustryId(industry);
			u.setSchool(school);
			u.setCompany(company);

			if (!StringHelper.isEmpty(birth)) {
				u.setBirth(DateHelper.toDate(birth, "yyyy-MM-dd"));
			}
			if (!StringHelper.isEmpty(height)) {
				height = height.replaceAll("CM", "");
				// "175CM" becomes 175 here; any other non-numeric text would throw.
				u.setHeight(Integer.valueOf(height));
			}
			if (mCityId > 0) {
				u.setHometownId(mCityId);
			}
			// 内容
			params.put("content", JsonUtil.toJSONString(u));

			// 更新签名
			String shortDesc = et_sign.getText().toString();
			// Both requests run at the same time. The activity finishes, with the submitted fields
			// as "jsonData", only when both have succeeded.
			pending = 2;
			saved = 0;
			new MyTask().execute(params);
			new SignTask().execute(shortDesc);
		}
	}

	/**
	 * Each task calls this on the UI thread. The loading tip hides once both have replied, and a
	 * success only counts toward saved. If either request fails, saved never reaches 2 and the
	 * activity stays open.
	 */
	private void onSaved(ResponseResult result) {
		if (--pending == 0)
			hideLoadingTips();
		Utils.showShortToast(result.getMsg());
		if (result.issuccess() && ++saved == 2) {
			Intent data = new Intent();
			data.putExtra("jsonData", JsonUtil.toJSONString(u));
			setResult(RESULT_OK, data);
			finish();
		}
	}
	class SignTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Sends the signature text on its own, apart from the profile fields.
			return DataAccessManager.getInstance().updateUserShortDesc(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			onSaved(result);
		}
	}

	class QueryDictTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Requests the "industry" dictionary; the result object is read as a map keyed by
			// dictionary name.
			return DataAccessManager.getInstance().queryDictInfoList("industry");
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {

				Map<String, List<Pair>> dictMap = (Map<String, List<Pair>>) result.getObj();
				dictList = dictMap.get("industry");
				showIndustry();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	class MyTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			return DataAccessManager.getInstance().updateUserInfoExtra(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (result.issuccess()) {
				// On success it also flags the user fragment for refresh, before the shared
				// completion step.
				UserStateUtil.getInstace().setRefreshUserFragment();
			}
			onSaved(result);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Caps the signature at 25 characters. For example, pasting 30 deletes the last 5 and
		// shows "25/25"; the delete fires this watcher again, which then only refreshes the
		// counter.
		int len = s.length();

		if (len > 25) {
			len = 25;
			s.delete(25, s.length());
		}
		tv_count.setText(len + "/" + 25);

	}

}
