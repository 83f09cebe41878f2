/*
 * Lets the user edit an invitation's title and description, prefilled from the launching intent's
 * extras, and saves them in a background task. The integer "type" extra chooses which update call
 * is made. On success, the original extras are returned to the caller with the new title and
 * content and the screen closes.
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

public class EditInvateActivity extends BaseActivity {

	private String title;
	private String content = "";
	/**
	 * A value of 1 selects updateCustomized; any other value, including the default 0, selects
	 * updateAppointment.
	 */
	private Integer type = 0;
	private int inviteId;
	private EditText et_title, et_sm;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_invite);
		type = getIntent().getIntExtra("type", 0);
		initActionBar("编辑");
		findViews();
		getData();
	}

	private void findViews() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_sm = (EditText) findViewById(R.id.et_sm);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editInvate();
			}
		});

	}

	private void getData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			inviteId = b.getInt("inviteId");
			title = b.getString("title");
			content = b.getString("content");
			et_title.setText(title);
			// When the incoming description equals the fixed placeholder text, it is shown only as
			// a hint, so the field starts empty and the placeholder is not saved back as typed
			// text.
			if (content.equals("啥都不说了，快来赴约吧")) {
				et_sm.setHint(content);
				return;
			}
		}
		// Reached when there are no extras or the description differs from the placeholder; with
		// no extras, content is still the initial "".
		et_sm.setText(content);
	}

	private void editInvate() {
		title = et_title.getText().toString();
		content = et_sm.getText().toString();
		// Only the title is required; an empty description is sent as is.
		if (StringHelper.isEmpty(title)) {
			Utils.showShortToast("约会标题不能为空");
			return;
		}
		new MyTask().execute();
	}

	class MyTask extends AsyncTask<Void, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(Void... params) {
			ResponseResult result = null;
			if (type == 1) {
				result = DataAccessManager.getInstance().updateCustomized(
						inviteId, title.toString(), content);
			} else {
				result = DataAccessManager.getInstance().updateAppointment(
						inviteId, title.toString(), content);
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				Intent intent = new Intent();
				// The launching extras are reused, so every key passed in, such as inviteId, goes
				// back to the caller, with only title and content overwritten.
				Bundle b = EditInvateActivity.this.getIntent().getExtras();
				b.putString("title", title);
				b.putString("content", content);
				intent.putExtras(b);
				EditInvateActivity.this.setResult(RESULT_OK, intent);
				EditInvateActivity.this.finish();
			}
		}
	}
}
