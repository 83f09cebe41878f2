/*
 * Shows the details of one customized request: a list header with status, title, start time,
 * budget, place, description, participants and intention, and below it the merchants that signed
 * up. The id comes from the "inviteId" extra. GetDetailTask loads the record into mInviteDetails,
 * refreshes the options menu and fills the header and adapter. While the status is 0, a menu item
 * opens a dialog that either starts the edit screen for a result or, after a confirmation, runs
 * CloseInviteTask, which sets the status to -1 locally. Menu preparation, the dialogs and the
 * click handlers all check mInviteDetails, which stays null until a load succeeds.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.JoinMerchantAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomSwipeRefreshLayout;
import cn.com.peltetix.wejoy.view.RotateTextView;
import cn.com.peltetix.wejoy.vo.CustInvite;
import cn.com.peltetix.wejoy.vo.CustInviteDetail;
import cn.com.peltetix.wejoy.vo.JoinMerchant;

public class CustInviteDetailsActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	/**
	 * Request code for the edit screen, and the only code onActivityResult acts on; merchant
	 * details are started with 10002.
	 */
	public static final int REQUEST_EDIT_CODE = 10000;
	private CustomSwipeRefreshLayout swipeLayout;
	private HeadViewHolder mHeadView;
	private ListView listview;
	private JoinMerchantAdapter joinAdapter;
	private Dialog sureMainDialog;
	/**
	 * Null until GetDetailTask succeeds; code that reads it checks for null first.
	 */
	private CustInviteDetail mInviteDetails = null;
	private int inviteId;
	private InputMethodManager imm;
	private LayoutInflater inflater;
	private boolean isUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_cust_invite_detail);
		super.initActionBar("定制详情");
		findViews();
		init();
		setLoadingTips();
		// Runs after findViews and init because the task's result is written into mHeadView and
		// joinAdapter.
		getData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			editInviteDialog();
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
		// The manage item appears only for status 0. After a close sets -1 and the menu is
		// invalidated, it is hidden again.
		if (mInviteDetails != null && mInviteDetails.getCustomizedInfo().getStatus() == 0) {
			menu_option1.setTitle("管理");
			menu_option1.setVisible(true);
		} else {
			menu_option1.setVisible(false);
		}
		return true;
	}

	private void getData() {
		// With no extras or no network, no request is made and only the loading tips are hidden;
		// inviteId then stays 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			inviteId = bundle.getInt("inviteId");
			if (Utils.isConnecting()) {
				getInviteDetails(inviteId);
				return;
			}
		}
		hideLoadingTips();
	}

	private void showDetailViewData() {
		CustInvite vo = mInviteDetails.getCustomizedInfo();
		mHeadView.tv_status.setText(CustInvite.getStatusName(vo.getShowStatus()));
		// A showStatus below 3 gets the red triangle and anything else the gray one; the text is
		// white in both cases.
		if (vo.getShowStatus() < 3) {
			mHeadView.tv_status.setTextColor(getResources().getColor(R.color.white));
			mHeadView.v_gb_status.setBackgroundResource(R.drawable.bg_triangle_red);
		} else {
			mHeadView.tv_status.setTextColor(getResources().getColor(R.color.white));
			mHeadView.v_gb_status.setBackgroundResource(R.drawable.bg_triangle_gray);
		}
		mHeadView.tv_status.setText(CustInvite.getStatusName(vo.getShowStatus()));
		mHeadView.tv_title.setText(vo.getTitle());
		mHeadView.tv_begin_time.setText(Utils.strToDateTime(vo.getStartTime()));
		mHeadView.tv_amount.setText(vo.getBudgetAmountDesc());
		mHeadView.tv_address.setText(vo.getPlace());
		mHeadView.tv_address.setOnClickListener(this);
		mHeadView.tv_detail.setText(vo.getShortDesc());
		mHeadView.tv_people.setText(vo.getPartPersonDesc());
		mHeadView.tv_intent.setText(vo.getIntentionName());
		JoinMerchant confirmInfo = mInviteDetails.getConfirmInfo();
		// With no confirmed merchant the adapter receives 0 as the confirmed id.
		if(confirmInfo != null) {
			joinAdapter.setConfirmId(confirmInfo.getId());
		} else {
			joinAdapter.setConfirmId(0);
		}
		joinAdapter.refreshToList(mInviteDetails.getPartList());
		// The count label and the empty hint both use getPartNumber from the record, not the
		// number of rows in partList.
		mHeadView.tv_part.setText("报名商家（"+vo.getPartNumber() + "） 家");
		if(vo.getPartNumber() >0){
			mHeadView.tv_null.setVisibility(View.GONE);
		}else {
			mHeadView.tv_null.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		joinAdapter = new JoinMerchantAdapter(this);
		listview.setAdapter(joinAdapter);
		listview.setOnItemClickListener(this);
	}

	private void setListener() {

	}

	private void findViews() {

		swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh3, R.color.refresh3, R.color.refresh4);
		swipeLayout.setOnRefreshListener(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated without a parent and added to the list here, before init sets the
		// adapter, because older Android versions require addHeaderView to come before setAdapter.
		View view = inflater.inflate(R.layout.activity_cust_invite_detail_head, null);
		mHeadView = new HeadViewHolder(view);
		listview = (ListView) findViewById(R.id.listview);
		listview.addHeaderView(view);
	}

	@Override
	public void onRefresh() {
		setListener();
		// Reuses inviteId from getData; GetDetailTask reads that field directly.
		getInviteDetails(inviteId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position 0 is the header view
		if (position != 0) {
			JoinMerchant vo = joinAdapter.getSub1Item(position);
			goToJoinMerchantDetailActivity(vo);
		}
	}

	private void goToJoinMerchantDetailActivity(JoinMerchant vo) {
		Intent intent = new Intent(this, JoinMerchantDetailActivity.class);
		// The merchant goes to the next screen as a JSON string, along with the request's current
		// status.
		intent.putExtra("jsonData",JsonUtil.toJSONString(vo));
		intent.putExtra("status", mInviteDetails.getCustomizedInfo().getStatus());
		this.startActivityForResult(intent,10002);
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_face:
			if (mInviteDetails != null) {
			}
			break;
		case R.id.tv_address:
			if (mInviteDetails != null) {
				  // The place name is passed both as the location text and as the title, together
				  // with its position.
				  GoActivityHelper.goToViewLocationActivity(this, mInviteDetails.getCustomizedInfo().getPlace(), mInviteDetails.getCustomizedInfo().getPlacePosition(),mInviteDetails.getCustomizedInfo().getPlace());
			}
			break;
		case R.id.tv_pack:
			if (mInviteDetails != null) {
			}
			break;
		case R.id.btn_join:
			if(UserStateUtil.getInstace().hasLogin(this)){
				if (mInviteDetails != null) {
				}
			}
			break;
		case R.id.layout_confirm_parent:
			// Opens the confirmed merchant's details only when the loaded record has one.
			if (mInviteDetails != null && mInviteDetails.getConfirmInfo() != null) {
				goToJoinMerchantDetailActivity(mInviteDetails.getConfirmInfo());
			}
			break;
		default:
			break;
		}
	}

	public void getInviteDetails(int inviteId) {
		new GetDetailTask().execute();
	}

	private void editInviteDialog() {
		if (mInviteDetails != null) {
			// Any status other than 0 shows a toast instead of the dialog.
			if (mInviteDetails.getCustomizedInfo().getStatus() != 0) {
				Utils.showShortToast("定制服务已结束不能编辑。");
			} else {
				final AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
				// show comes before setContentView on the window so the custom layout replaces the
				// content the dialog builds when it is shown.
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.dialog_edit_invite);
				LinearLayout localLinearLayout = (LinearLayout) window.findViewById(R.id.layout_dialog);
				// The box is 90% of the screen width and 30% of its height; on a 1080×1920 screen
				// that is 972×576.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (PicUtill.getWidth(this) * 0.9),
						(int) (PicUtill.getHeight(this) * 0.3));
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				localLinearLayout.setLayoutParams(layoutParams);
				RelativeLayout rl_menu_one = (RelativeLayout) window.findViewById(R.id.rl_menu_one);
				RelativeLayout rl_menu_two = (RelativeLayout) window.findViewById(R.id.rl_menu_two);
				((TextView) window.findViewById(R.id.tv_window)).setText("编辑定制约会");
				((TextView) window.findViewById(R.id.tv_menu_one)).setText("修改定制约会");
				((TextView) window.findViewById(R.id.tv_menu_two)).setText("关闭定制约会");

				rl_menu_one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Without a network connection the dialog just closes and the editor does
						// not open.
						if (Utils.isConnecting()) {
							Intent intent = new Intent(CustInviteDetailsActivity.this, EditInvateActivity.class);
							intent.putExtra("inviteId", inviteId);
							// Title and content come from the header as currently displayed, so
							// earlier edits returned through onActivityResult carry forward.
							intent.putExtra("title", mHeadView.tv_title.getText());
							intent.putExtra("content", mHeadView.tv_detail.getText());
							intent.putExtra("type", 1);
							startActivityForResult(intent, REQUEST_EDIT_CODE);
						}
						alertDialog.dismiss();
					}

				});

				rl_menu_two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The menu dialog is dismissed before the confirmation dialog opens.
						alertDialog.dismiss();
						closeInviteDialog();
					}

				});
			}
		}

	}

	private void closeInviteDialog() {
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "你确定关闭当前的定制服务吗？", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any click dismisses the confirmation dialog, but only btn_sure starts the close
				// request.
				if (v.getId() == R.id.btn_sure) {
					new CloseInviteTask().execute();
				}
				sureMainDialog.dismiss();
			}
		});
	}

	/**
	 * 编辑定制约会返回后更新标题和内容
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent inter) {

		// Only a RESULT_OK return from the edit screen updates the header, and only its title and
		// description; nothing is reloaded. Content goes through formatNullValue with an empty
		// default.
		if (requestCode == REQUEST_EDIT_CODE && resultCode == RESULT_OK) {
			String title = inter.getStringExtra("title");
			String content = StringHelper.formatNullValue(inter.getStringExtra("content"), "");
			mHeadView.tv_title.setText(title);
			mHeadView.tv_detail.setText(content);
		}
	}

	public final class HeadViewHolder {
		@Bind(R.id.tv_status)
		 RotateTextView tv_status;
		@Bind(R.id.tv_title)
		 TextView tv_title;
		
		@Bind(R.id.tv_begin_time)
		 TextView tv_begin_time;
		@Bind(R.id.tv_amount)
		 TextView tv_amount;
		@Bind(R.id.tv_people)
		 TextView tv_people;
		
		@Bind(R.id.tv_address)
		 TextView tv_address;
		@Bind(R.id.tv_detail)
		 TextView tv_detail;
		 @Bind(R.id.v_gb_status)
		 View v_gb_status ;
		 @Bind(R.id.tv_intent)
		 TextView tv_intent;
		 @Bind(R.id.tv_part)
		 TextView tv_part;
		 @Bind(R.id.tv_null)
		 TextView tv_null;
		 
		 public HeadViewHolder(View view) {
		        ButterKnife.bind(this, view);
		    }

	}

	class GetDetailTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().getCustomizedDetail(inviteId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both indicators are cleared before the result is checked, so a failure leaves no
			// spinner showing.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				mInviteDetails = (CustInviteDetail) result.getObj();
				// Invalidating the menu makes onPrepareOptionsMenu run again now that the status
				// is known.
				invalidateOptionsMenu();
				setListener();
				showDetailViewData();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	class CloseInviteTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().closeCustomized(inviteId);
		}

		@Override
		protected void onPreExecute() {
			// Loading tips cover the screen while the close request runs.
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				// Only the local copy's status changes, to -1, which hides the manage item; the
				// server message is shown whether the request succeeded or failed.
				mInviteDetails.getCustomizedInfo().setStatus(-1);
				invalidateOptionsMenu();
			}
			Utils.showShortToast(result.getMsg());
		}
	}

}
