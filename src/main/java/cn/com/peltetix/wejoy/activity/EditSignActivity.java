/*
 * Edits the user's signature, prefilled from the "sign" extra. A TextWatcher caps the text at 30
 * characters and shows a count. The "完成" menu item submits non-empty text in a background task; on
 * success the screen sets RESULT_OK and finishes.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;

public class EditSignActivity extends BaseActivity implements TextWatcher {
	private String sign;
	@Bind(R.id.et_sign)
	EditText et_sign;
	@Bind(R.id.tv_count)
	TextView tv_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sign = getIntent().getStringExtra("sign");
		// The layout must be set before findViews, because ButterKnife.bind looks the views up in
		// it.
		super.setContentView(R.layout.activity_edit_sign);
		initActionBar("个性签名");
		findViews();
		// init runs before setListener, so the prefilled text does not fire afterTextChanged, and
		// tv_count keeps its layout text until the first edit.
		init();
		setListener();
	}

	private void findViews() {
		ButterKnife.bind(this);
	}

	private void init() {
		et_sign.setText(sign);
	}

	private void setListener() {
		et_sign.addTextChangedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The single item from menu_onebutton is retitled here, each time the menu is prepared.
		menu.findItem(R.id.menu_option1).setTitle("完成");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			sumbit();
		}
		// Returns true for every item, including ones that neither branch handles.
		return true;
	}

	private void sumbit() {
		String shortDesc = et_sign.getText().toString();
		if (StringHelper.isEmpty(shortDesc)) {
			Utils.showShortToast("签名信息不能为空");
			return;
		}
		new MyTask().execute(shortDesc);
	}

	class MyTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult result = DataAccessManager.getInstance().updateUserShortDesc(params[0]);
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
				Intent data = new Intent();
				// The result intent carries no data, so the caller must fetch the new signature
				// itself if it needs it.
				EditSignActivity.this.setResult(RESULT_OK, data);
				EditSignActivity.this.finish();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int len = s.length();
		// For example, pasting text to reach 35 characters deletes positions 30 to 34, which
		// leaves "30/30". The delete fires afterTextChanged again with a length of 30, so the call
		// does not repeat.
		if (len > 30) {
			len = 30;
			s.delete(30, s.length());
		}
		tv_count.setText(len + "/30");

	}
}
