/*
 * Lets the user write a text review for the movie whose id comes in the "movieId" intent extra,
 * which is 0 if absent. The action-bar confirm item checks that the text is not empty, hides the
 * keyboard and posts the review on a background task. On success the activity returns RESULT_OK to
 * its caller and closes with a slide-down animation. On failure it stays open with the text kept.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.ReviewParams;

public class WriteReviewActivity extends BaseActivity {
	
	private EditText et;

	private InputMethodManager imm;

	private int movieId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_write_review);
		initActionBar("我要评论");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		et = (EditText) findViewById(R.id.comment);
		Intent intent = getIntent();
		movieId = intent.getIntExtra("movieId", 0);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			saveReview();
		}
		// Returns false for every item, including the two handled ones.
		return false;
	}
	
	@Override    
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The confirm icon is reapplied every time the menu is prepared.
		menu.findItem(R.id.menu_option1).setIcon(R.drawable.ic_confirm_normal);
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * 保存评论
	 */
	private void saveReview() {
		String content = et.getText().toString();
		if (StringHelper.isEmpty(content)) {
			Utils.showShortToast("写点儿什么吧");
		} else {
			ReviewParams p = new ReviewParams();
			// The type is fixed at 0 and the object id is the movie id; empty text never reaches
			// the server because of the check above.
			p.setType(0);
			p.setObjectId(movieId);
			p.setContent(content);
			hideSoftKeyboard();//隐藏软键盘
			new SaveReviewTask().execute(p);
		}
	}
	
	class SaveReviewTask extends AsyncTask<ReviewParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(ReviewParams... params) {
			ResponseResult result = DataAccessManager.getInstance().addReview(params[0]);
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			// Shows the loading indicator before the request starts, and onPostExecute hides it
			// whatever the result.
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server's message is shown as a toast for both success and failure; only success
			// sets the result and closes the screen.
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.ani_bottom_out, R.anim.hold);
			}
		}

	}
	
	private void hideSoftKeyboard() {
		// Uses the edit field's window token, so the field must already be attached.
		imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
