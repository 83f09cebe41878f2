/*
 * Collects a name, phone number and email and submits them as a join request for the activity
 * whose id arrives as the activityId extra. submit validates the fields and starts JoinTask, which
 * sends the request in the background with type 0 and no remark. On success it records the
 * returned joinFlag in mDetail, posts an EventJoinActivity on the EventBus and finishes. The
 * overridden finish then broadcasts BROADCAST_REVIEW carrying that flag, but only when a join
 * succeeded.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventJoinActivity;
import cn.com.peltetix.wejoy.vo.SquareDetail;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinDateActivity extends BaseActivity implements View.OnClickListener {

	public static final String BROADCAST_REVIEW = "cn.com.peltetix.wejoy.review";

	private SquareDetail mDetail;
	// 申请人信息
	private EditText et_username, et_phone, et_email;
	private Button btn_complete;
	private int aid, type;
	private String remark;
	// 用户名
	private String username;
	// 手机
	private String mobile;
	// email
	private String email;
	/**
	 * Set only by a successful JoinTask; finish uses it to decide whether to send the review
	 * broadcast.
	 */
	private boolean isSetJoinFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_date);
		initActionBar("完善信息");
		aid = getIntent().getIntExtra("activityId", 0);
		init();
		findViews();
		setListener();
	}

	private void init() {
		mDetail = new SquareDetail();
	}

	private void findViews() {
		et_username = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		btn_complete = (Button) findViewById(R.id.btn_complete);
	}

	private void setListener() {
		btn_complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts exactly 11 digits: a leading 1, a two-digit group from the listed sets (3x, 45, 47,
	 * 5x except 54, 8x, 70), then any 8 digits.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * The name must be non-empty and the trimmed phone must match isMobileNO; the email is sent as
	 * typed without any check. Each failure shows a toast and sends nothing.
	 */
	private void submit() {
		username = et_username.getText().toString().trim();
		mobile = et_phone.getText().toString().trim();
		email = et_email.getText().toString().trim();

		if (StringHelper.isEmpty(username)) {
			Utils.showShortToast("请输入您的真实姓名");
		} else if (isMobileNO(mobile) && !StringHelper.isEmpty(mobile)) {
			if (StringHelper.isEmpty(mobile))
				Utils.showShortToast("联系电话不能为空哦");
			else {
				type = 0;
				remark = null;
				new JoinTask().execute();
			}
		} else {
			Utils.showShortToast("请输入正确的手机号");
		}
	}

	// 报名
	class JoinTask extends AsyncTask<Void, Void, ResponseResult> {
		@Override
		protected void onPreExecute() {
			JoinDateActivity.this.setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().joinActivity(aid, type, username, mobile, email, remark);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			JoinDateActivity.this.hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// The flag is set before finish is called, so the overridden finish sees it and
				// sends the broadcast.
				JoinDateActivity.this.isSetJoinFlag = true;
				Map<String, Object> resultMap = (Map<String, Object>) result.getObj();
				Integer integer = (Integer) resultMap.get("partNumber");
				Integer joinFlag = (Integer) resultMap.get("joinFlag");
				JoinDateActivity.this.mDetail.setJoinFlag(joinFlag);
				EventBus.getDefault().post(new EventJoinActivity());
				JoinDateActivity.this.finish();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void finish() {
		// Closing without a successful join, such as by pressing back, sends no broadcast.
		if (mDetail != null && isSetJoinFlag) {
			Intent intent = new Intent(BROADCAST_REVIEW);
			intent.putExtra("join_flag", mDetail.getJoinFlag());
			intent.putExtra("status", mDetail.getStatus());
			sendBroadcast(intent);
		}
		super.finish();
	}
}
