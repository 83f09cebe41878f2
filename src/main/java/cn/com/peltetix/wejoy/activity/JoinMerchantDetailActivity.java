/*
 * Shows one merchant plan, received as JSON in the intent, and lets the user confirm it or remove
 * it. init parses the "jsonData" extra into a JoinMerchant, fills the read-only views from it,
 * pre-fills the name and phone inputs from the logged-in user, and uses the "status" extra to
 * decide whether the confirm area and the menu action appear. Confirming and removing each go
 * through a SweetAlertDialog and then an AsyncTask that calls DataAccessManager. On success the
 * activity returns RESULT_OK and finishes, and the server's message is toasted either way.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.sweetalert.SweetAlertDialog;
import cn.com.peltetix.wejoy.vo.JoinMerchant;
import cn.com.peltetix.wejoy.vo.UserInfo;

public class JoinMerchantDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	public static final int REQUEST_CODE_EDIT = 10002;

	@Bind(R.id.tv_scheme)
	TextView tv_scheme;
    @Bind(R.id.tv_contract_mobile)
	TextView tv_contract_mobile;
	@Bind(R.id.tv_contract_name)
	TextView tv_contract_name;
	@Bind(R.id.tv_remark)
	TextView tv_remark;
	@Bind(R.id.tv_place)
	TextView tv_place;
	@Bind(R.id.et_name)
	EditText et_name;
	@Bind(R.id.et_phone)
	EditText et_phone;
	@Bind(R.id.et_remark)
	EditText et_remark;
	@Bind(R.id.tv_address)
	TextView tv_address;
	@Bind(R.id.btn_select)
	Button btn_select;
	@Bind(R.id.btn_next)
	Button btn_next;
	@Bind(R.id.layout_confirm)
	LinearLayout layout_confirm;

	private JoinMerchant joinMerchant;

	/**
	 * Read from the "status" extra and defaults to 0. Only 0 shows the confirm layout and the menu
	 * option; any other value hides both.
	 */
	private int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_join_merchant_detail);
		// Must follow setContentView because binding looks the ids up in the inflated layout. init
		// below depends on the fields this fills.
		ButterKnife.bind(this);
		super.initActionBar("方案详情");
		findViews();
		init();
	}

	private void init() {
		String jsonData = getIntent().getStringExtra("jsonData");
		status = getIntent().getIntExtra("status", 0); //0可编辑
		// The click handlers and both tasks read joinMerchant, so it is set here before any
		// listener is registered.
		joinMerchant = JsonUtil.parseObject(jsonData, JoinMerchant.class);
        tv_scheme.setText(joinMerchant.getSchemeName());
        tv_contract_mobile.setText(joinMerchant.getContractMobile());
        tv_contract_name.setText(joinMerchant.getContractName());
        tv_remark.setText(joinMerchant.getRemark());
		tv_place.setText(joinMerchant.getPlaceName());
		tv_address.setText(joinMerchant.getAddress());

		// An input is overwritten only when the user's stored value is non-empty; otherwise it
		// keeps its layout default.
		UserInfo u = UserStateUtil.getInstace().getUserInfo();
		if (!StringHelper.isEmpty(u.getMobile())) {
			et_phone.setText(u.getMobile());
		}
		if (!StringHelper.isEmpty(u.getFullname())) {
			et_name.setText(u.getFullname());
		}
		btn_select.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_place.setOnClickListener(this);
		if (status == 0) {
			layout_confirm.setVisibility(View.VISIBLE);
		} else {
			layout_confirm.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The title is set in code each time the menu is prepared. The item is visible only when
		// status is 0, so removal is offered in the same editable state that shows the confirm
		// layout.
		MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
		menu_option1.setTitle("剔除");
		if(status == 0){
			menu_option1.setVisible(true);
		}else{
			menu_option1.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes without setting a result. Returning true marks every item as handled,
		// including ones matched by neither branch.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			removePart();
		}
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	private void getData() {

	}

	private void findViews() {

	}

	@Override
	public void onClick(View v) {
		// tv_place also reaches this handler because init registers it alongside the two buttons.
		if (v.getId() == R.id.btn_select) {
			GoActivityHelper.goToWebViewActivity(this, joinMerchant.getSchemeName(), joinMerchant.getSchemeUrl());
		} else if (v.getId() == R.id.btn_next) {
			saveConfirm();
		}else if (v.getId() == R.id.tv_place) {
			GoActivityHelper.goToPlaceDetailActivity(this, joinMerchant.getPlaceId(),joinMerchant.getPlaceName());
		}
	}

	private void saveConfirm() {
		String name = et_name.getText().toString();
		String phone = et_phone.getText().toString();
		String remark = et_remark.getText().toString();
		// Name and phone must be non-empty, but remark may be blank and is sent unchanged.
		// Validation runs before the dialog, so the dialog only appears for complete input.
		if (StringHelper.isEmpty(name)) {
			Utils.showShortToast("请填写称呼");
			return;
		}
		if (StringHelper.isEmpty(phone)) {
			Utils.showShortToast("请填写联系电话");
			return;
		}
		// The parameters are built before the dialog opens and are captured by the confirm
		// listener. The values sent are therefore the ones entered when the button was pressed.
		RequestParams params = new RequestParams();
		params.put("customizedPartId", joinMerchant.getId());
		params.put("userName", name);
		params.put("userMobile", phone);
		params.put("userRemark", remark);
		new SweetAlertDialog(this)
				.setTitleText("提示")
				.setContentText("亲爱的用户：您确认商家后，此定制单将不可退换，如遇特殊原因不能按时消费，可改期。")
				.setConfirmText("确定")
				.setCancelText("取消")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						// The dialog is dismissed before the task starts, so it is gone before
						// onPreExecute shows the loading tips.
						new ConfirmTask().execute(params);
					}
				})
				.showCancelButton(false)
				.show();

	}

	private void removePart(){

		new SweetAlertDialog(this)
				.setTitleText("提示")
				.setContentText("你确认剔除当前商家吗？")
				.setConfirmText("确定")
				.setCancelText("取消")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						// RemoveTask ignores its varargs and reads the id from joinMerchant, which
						// is why execute is called with no arguments.
						new RemoveTask().execute();
					}
				})
				.showCancelButton(false)
				.show();
	}

	/**
	 * Expects exactly one RequestParams, which doInBackground reads as params[0] on the background
	 * thread.
	 */
	class ConfirmTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			return DataAccessManager.getInstance().confirmCustomized(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// On success the result is set and finish is requested before the toast, so the server
			// message shows whether or not the call succeeded.
			if (result.issuccess()) {
				setResult(RESULT_OK);
				finish();
			}
			Utils.showShortToast(result.getMsg());
		}
	}

	class RemoveTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			// Only the plan's id is sent, taken from the joinMerchant field of the enclosing
			// activity.
			return DataAccessManager.getInstance().removeCustPart(joinMerchant.getId());
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				setResult(RESULT_OK);
				finish();
			}
			Utils.showShortToast(result.getMsg());
		}
	}

}
