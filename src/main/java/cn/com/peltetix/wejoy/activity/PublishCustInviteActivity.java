/*
 * Builds a CustInvite from form input, posts it through DataAccessManager.addCustomized and then
 * opens the pay screen with the returned InvitePay. Picker screens for place, intent and friends
 * report back through onActivityResult, which stores their picks in fields that submit later
 * reads. The chosen time lives only as text in tv_set_datetime; the date picker fills it, then the
 * time picker, and validityDate checks each step. submit rechecks the inputs in a fixed order and
 * stops at the first failure with a toast. Back and the action-bar home button both ask for
 * confirmation before leaving.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteDetailFaceListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.vo.CustInvite;
import cn.com.peltetix.wejoy.vo.InvitePay;
import cn.com.peltetix.wejoy.vo.MapLocation;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布定制约伴
 */
public class PublishCustInviteActivity extends BaseActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	@Bind(R.id.btn_submit)
	Button btn_submit;
	@Bind(R.id.et_sm)
	EditText et_sm;
	@Bind(R.id.et_title)
	EditText et_title;
	@Bind(R.id.tv_amount)
	TextView tv_amount;
	@Bind(R.id.layout_set_time)
	RelativeLayout layout_set_time;
	@Bind(R.id.layout_service)
	RelativeLayout layout_service;
	@Bind(R.id.rl_address)
	LinearLayout rl_address;
	@Bind(R.id.tv_address)
	TextView tv_address;
	@Bind(R.id.tv_set_datetime)
	TextView tv_set_datetime;
	@Bind(R.id.layout_people)
	RadioGroup layout_people;
	@Bind(R.id.tv_service)
	TextView tv_service;
	@Bind(R.id.et_amount)
	EditText et_amount;
	@Bind(R.id.btn_invite_friends)
	LinearLayout btn_invite_friends;
	@Bind(R.id.layout_apply)
	LinearLayout layout_apply;
	@Bind(R.id.list_apply)
	HorizontalListView list_apply;
	@Bind(R.id.tv_apply)
	TextView tv_apply;
	@Bind(R.id.tv_sm)
	TextView tv_sm;
	
	/**
	 * Created once in init with the current date and time; the time picker opens only from
	 * onDateSet.
	 */
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	/**
	 * Request codes that onActivityResult uses to tell which picker returned.
	 */
	public static final int REQUEST_CODE_INTENT = 30005; // 选择意图
	public static final int REQUEST_CODE_PALCE = 30002; // 选择地点
	public static final int REQUEST_CODE_INVITE = 30006; // 邀请好友
	/**
	 * Intent id kept as a string. init replaces it with the int extra "cid" (0 if absent), and the
	 * intent picker later replaces it with its own string.
	 */
	private String mIntentIds = "0";
	private String mIntentName;
	/**
	 * Null until onDateSet runs. It starts from Calendar.getInstance(), so hour and minute hold
	 * the current time until onTimeSet overwrites them.
	 */
	private Calendar mInviateCalendar = null;
	/**
	 * Null until a place is picked; submit refuses to send without it.
	 */
	private MapLocation mapAddress;
	private Dialog sureMainDialog;
	private InviteDetailFaceListAdapter joinFaceListAdapter;
	/**
	 * Comma-joined user ids of invited friends, e.g. "5,9", or null when there are none; it is
	 * sent as the inviter ids.
	 */
	private String cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must follow setContentView so the views exist, and must come before
		// init, which sets an adapter on list_apply. findViews then shows the intent name that
		// init read.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_cust_invite_publish);
		ButterKnife.bind(this);
		super.initActionBar("发布定制");
		init();
		findViews();
		setListener();
	}

	private void setListener() {
		layout_set_time.setOnClickListener(this);
		layout_service.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_invite_friends.setOnClickListener(this);
		et_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or non-numeric input shows the bare label. Otherwise the whole number,
				// e.g. "1500", is passed to getDefFormatNumber and its result is appended.
				String text = et_amount.getText().toString().trim();
				if (StringHelper.isEmpty(text)
						|| !StringHelper.isNumberic(text.trim())) {
					tv_amount.setText("订单总额：");
				} else {
					tv_amount.setText("订单总额："
							+ NumbericHelper
									.getDefFormatNumber(Integer.parseInt(text)));
				}

			}
		});
		// 监听输入字数
		editCountListener();
	}

	private void init() {
		Calendar calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);
		timePickerDialog = TimePickerDialog.newInstance(this,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),false, false);
		mIntentIds = "" + getIntent().getIntExtra("cid", 0);
		mIntentName = getIntent().getStringExtra("name");
		// This adapter feeds the strip of invited friends' faces; onActivityResult refreshes it.
		joinFaceListAdapter= new InviteDetailFaceListAdapter(this);
		list_apply.setAdapter(joinFaceListAdapter);

	}

	private void findViews() {
		tv_service.setText(mIntentName);
	}

	/**
	 * 设置字数
	 */
	private void editCountListener() {
		et_sm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recounts the characters on every change, e.g. 37 characters show "37/100". The
				// count is only displayed here.
				String content = et_sm.getText().toString();
				tv_sm.setText(content.length() + "/100");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable edt) {
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_set_time: // 时间选择框
			// The current text sets the start of the picker's year range. If the text is present
			// but does not parse as yyyy-MM-dd HH:mm, no picker opens; empty text uses the present
			// time.
			String timestr = tv_set_datetime.getText().toString();
			if (!StringHelper.isEmpty(timestr)) {
				Date date = DateHelper.toDate(timestr, "yyyy-MM-dd HH:mm");
				if (date != null) {
					showDateTimeDialog(date);
				}
			} else {
				showDateTimeDialog(Calendar.getInstance().getTime());
			}
			break;
		case R.id.rl_address:
			startActivityForResult(new Intent(this, MapSearchActivity.class),
					REQUEST_CODE_PALCE);
			break;
		case R.id.layout_service:
			// 跳转到意图选择界面
			Intent intent = new Intent(this, IntentChooseActivity.class);
			// Passes the current pick to the chooser; the chosen id and name come back under
			// REQUEST_CODE_INTENT.
			intent.putExtra("intentIds", mIntentIds);
			intent.putExtra("intentName", mIntentName);
			startActivityForResult(intent, REQUEST_CODE_INTENT);
			break;
		case R.id.btn_invite_friends: // 邀请好友
			Intent if1 = new Intent(this, InviteFriendsActivity.class);
			// An empty list goes out each time, so earlier invitees are not passed to the friend
			// picker, and its result replaces the whole selection.
			if1.putExtra("list", new ArrayList<NearByPeople>());
			startActivityForResult(if1, REQUEST_CODE_INVITE);
			break;
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}

	}

	/**
	 * The time argument only sets the year range, from its year to one past the year of
	 * DateHelper.add(time, 3, 7), as the picker wants an end year above the start;
	 * validityDate refuses days past the bound.
	 */
	public void showDateTimeDialog(Date time) {
		datePickerDialog.setYearRange(DateHelper.get(time, Calendar.YEAR),
				DateHelper.get(DateHelper.add(time, 3, 7),
						Calendar.YEAR) + 1);
		datePickerDialog
				.show(getSupportFragmentManager(), "datepicker");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE_PALCE && resultCode == RESULT_OK) {
			Bundle b = intent.getExtras();
			String dataJson = b.getString("jsonData"); // 返回用户选择的地点的信息
			if (!StringHelper.isEmpty(dataJson)) {
				// An empty jsonData keeps any earlier place.
				mapAddress = JsonUtil.parseObject(dataJson, MapLocation.class);
				tv_address.setText(mapAddress.getAddress());
			}
		} else if (requestCode == REQUEST_CODE_INTENT
				&& resultCode == RESULT_OK) {
			// Both values are replaced from the returned extras, and the label is refreshed.
			mIntentIds = intent.getExtras().getString("cid");
			mIntentName = intent.getExtras().getString("name");
			tv_service.setText(mIntentName);
		}else if(requestCode == REQUEST_CODE_INVITE && resultCode==RESULT_OK){
			// 邀请的好友
			List<SimpleUserInfo> list= new ArrayList<>();
			Bundle bundle = intent.getBundleExtra("bundle");
			List<NearByPeople> idList = (List<NearByPeople>) bundle.getSerializable("resultList");
			// Example: picks with ids 5 and 9 build "5,9,", the trailing comma is dropped below to
			// give "5,9", and tv_apply shows "2/10".
			StringBuffer ids=new StringBuffer();
			for(int i=0;i<idList.size();i++){
				list.add(new SimpleUserInfo(idList.get(i).getUserId(), null, idList.get(i).getFaceImageUrl()));
				ids.append(String.valueOf(idList.get(i).getUserId())+",");
			}
			joinFaceListAdapter.refreshToList(list);
			// This guard stops deleteCharAt(-1) on an empty list. With no picks, cid is cleared and
			// the panel is hidden.
			if(idList.size()>0){
				layout_apply.setVisibility(View.VISIBLE);
				cid=ids.deleteCharAt(ids.length()-1).toString();
				tv_apply.setText(idList.size()+"/"+"10");
			} else {
				cid = null;
				layout_apply.setVisibility(View.GONE);
			}
		}
	}

	private void submit() {
		int personId;
		// 判断主题
		String title = et_title.getText().toString();
		// Checks run in this order and each failure returns after a toast, so nothing is sent
		// unless all pass.
		if (StringHelper.isEmpty(title)) {
			Utils.showShortToast("主题不能为空哦");
			return;
		}
		// 判断日期
		String dateStr = tv_set_datetime.getText().toString();
		Date v_date;
		Date now = new Date();
		if (StringHelper.isEmpty(dateStr)) {
			Utils.showShortToast("请选择时间");
			return;
		}
		// The time is read back from the label, where onTimeSet stores the checked pick. It is
		// then compared with the exact current time and with DateHelper.add(now, 3, 7).
		v_date = DateHelper.toDate(dateStr, "yyyy-MM-dd HH:mm");
		if (v_date == null) {
			Utils.showShortToast("请选择正确的时间");
			return;
		} else if (v_date.compareTo(now) < 0) {
			Utils.showShortToast("约会时间不能小于当前时间");
			return;
		} else if (DateHelper.add(now, 3, 7).compareTo(
				v_date) < 0) {
			Utils.showShortToast("请选择正确的时间,约会时间不能超过7天");
			return;
		}
		// 参与人数
		int personCheckId = layout_people.getCheckedRadioButtonId();
		// Each radio button carries its participant count as a string tag; a tag of "0" counts as
		// no choice.
		personId = Integer.parseInt((String) layout_people
				.findViewById(personCheckId).getTag());
		if (personId == 0) {
			Utils.showShortToast("请选择参加人数");
			return;
		}

		// 预算总额
		String point = et_amount.getText().toString();
		// The budget is checked as an integer but stored as a float.
		if (StringHelper.isEmpty(point) || Integer.parseInt(point) <= 0) {
			Utils.showShortToast("请输入大于0的预算金额");
			return;
		}
		// 地址
		if (mapAddress == null) {
			Utils.showShortToast("请选择地点.");
			return;
		}
		CustInvite v = new CustInvite();
		RequestParams params = new RequestParams();
		v.setTitle(title);
		v.setBudgetAmount(Float.parseFloat(point));
		v.setPartPerson(personId);
		v.setIntentIds(mIntentIds);
		v.setIntentionName(mIntentName);
		v.setPlace(mapAddress.getAddress());
		v.setPlacePosition(mapAddress.getLocation());
		v.setStartTime(v_date);
		v.setShortDesc(et_sm.getText().toString());
		// cid stays null unless friends were picked.
		v.setInviterIds(cid);
		// The whole invite goes to the server as one JSON string under "content".
		params.put("content", JsonUtil.toJSONString(v));
		new SubmitTask().execute(params);
	}


	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// The month is zero-based, matching the Calendar.MONTH value the picker was opened with.
		// The check here is by day only, so any time today passes, and the time picker opens only
		// for a valid day.
		mInviateCalendar = Calendar.getInstance();
		mInviateCalendar.set(Calendar.YEAR, year);
		mInviateCalendar.set(Calendar.MONTH, month);
		mInviateCalendar.set(Calendar.DAY_OF_MONTH, day);
		boolean v = validityDate(mInviateCalendar, "yyyy-MM-dd");
		if(!v){
			return;
		}
		timePickerDialog.show(getSupportFragmentManager(), "timepicker");
	}

	private boolean validityDate(Calendar select, String format) {
		// Each date is formatted with the given pattern and parsed back, which drops everything
		// finer than the pattern. With "yyyy-MM-dd" both dates become midnight; with "yyyy-MM-dd
		// HH:mm" the seconds go. Example: at 14:30:45, a pick of today at 14:30 compares 14:30
		// with 14:30 and passes.
		Date selectDate = DateHelper.toDate(
				DateHelper.toString(select.getTime(), format), format);
		Date cureDate = DateHelper.toDate(
				DateHelper.toString(new Date(), format), format);
		if (selectDate.compareTo(cureDate) < 0) {
			Utils.showShortToast("约会时间不能小于当前时间");
			return false;
		}
		// The upper bound comes from DateHelper.add applied to the truncated current date.
		if (selectDate.compareTo(DateHelper.add(cureDate, 3,
				7)) > 0) {
			Utils.showShortToast("约会时间不能超过当前时间7天");
			return false;
		}
		return true;
	}

	class SubmitTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			// Runs off the UI thread; onPostExecute then gets the result on the UI thread.
			return DataAccessManager.getInstance().addCustomized(params[0]);
		}

		@Override
		protected void onPreExecute() {
			PublishCustInviteActivity.this.setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			PublishCustInviteActivity.this.hideLoadingTips();
			if (result.issuccess()) {
				// On success the response object is cast to the InvitePay for the payment screen,
				// and this activity finishes with RESULT_OK.
				InvitePay pay = (InvitePay) result.getObj();
				GoActivityHelper.goToPayActivity(PublishCustInviteActivity.this, pay);
				setResult(RESULT_OK);
				PublishCustInviteActivity.this.finish();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
	
	@Override
	public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute){
		new StringBuffer();
		// Only the hour and minute change, and the day from onDateSet stays. A failed check leaves
		// the label as it was, so submit sees the previous time or none.
		mInviateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		mInviateCalendar.set(Calendar.MINUTE, minute);
		boolean v = validityDate(mInviateCalendar, "yyyy-MM-dd HH:mm");
		if(!v){
			return;
		}
		tv_set_datetime.setText(DateHelper.toString(mInviateCalendar.getTime(),"yyyy-MM-dd HH:mm"));
	}
	
	@Override
	public void onBackPressed() {
		// Back never finishes directly; the confirmation dialog decides.
		showDialogExit();
	}
	
	/**
	 * 显示是否退出编辑
	 */
	private void showDialogExit(){
			// Any button dismisses the dialog, and only btn_sure leaves, returning RESULT_OK.
			sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
			"退出这次编辑？", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sureMainDialog.dismiss();
					if(v.getId() == R.id.btn_sure){
						setResult(RESULT_OK);
						finish();
					}
				}
			});
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes through the same confirmation as back, and returning true consumes the event.
		if (item.getItemId() == android.R.id.home) {
			showDialogExit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
