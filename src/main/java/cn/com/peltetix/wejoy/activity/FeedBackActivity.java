/*
 * Screen that takes free text either as general feedback or as a report about an object, depending
 * on the objectType extra. onCreate reads the intent extras into fields and sets the title and
 * input hint to match. The confirm menu item validates the text and starts SaveFeedBackTask, but
 * only for a logged-in user. The task sends objectId, objectType and the typed content in the
 * background. On success it returns RESULT_OK to the caller and closes the screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Context;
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
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.ReviewParams;

/**
 * 意见反馈和举报的界面
 *
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Values of objectType passed in the intent. Only FEED_BACK gets the feedback wording; every
     * other value is handled as a report.
     */
    public final static int REPORT_REVIEW = 0;
    public final static int REPORT_USER = 1;
    /**
     * Id of the object being reported, sent unchanged with the request. It is 0 when the intent
     * has no such extra.
     */
    private int objectId;
    public final static int FEED_BACK = 2;
    public final static int REPORT_SHARE = 3;
    private int objectType;
    private String title = "";
    /**
     * Starts as the intent's content extra, but save() overwrites it with the typed text before
     * any request is sent.
     */
    private String content = "";
    private EditText et_input;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feed_back);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_input = (EditText) findViewById(R.id.et_input);
        init();
    }

    /**
     * 初始化顶部标题，根据传过来的值判断是意见反馈还是举报
     */
    private void init() {
    	
        objectId = this.getIntent().getIntExtra("objectId", 0);
        // A missing objectType extra yields 0, which is REPORT_REVIEW, so the screen then opens in
        // report mode.
        objectType = this.getIntent().getIntExtra("objectType", 0);
        content = this.getIntent().getStringExtra("content");
        if (objectType == FeedBackActivity.FEED_BACK) {
            title = "意见反馈";
            et_input.setHint("若意见被采纳有礼品送哦");
        } else {
            title = "举报原因";
            et_input.setHint("请说明举报原因，若属实我们会及时处理");
        }
        initActionBar(title);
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
        } else if(item.getItemId() == R.id.menu_option1){
			// Submission only happens when hasLogin returns true; otherwise tapping confirm does
			// nothing here.
			if(UserStateUtil.getInstace().hasLogin(this)){
				save();
			}
		}
        // Returning false for both handled items lets normal menu processing continue.
        return false;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	menu.findItem(R.id.menu_option1).setIcon(R.drawable.ic_confirm_normal);
    	return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 提交内容，注意若字数太少不给提交
     */
    private void save() {
        content = et_input.getText().toString();
        if (StringHelper.isEmpty(content)) {
            Utils.showShortToast("写点儿什么吧");
        } else if (content.length() < 15) {
            Utils.showShortToast("最少15个字哦");
        } else {
        	hideSoftKeyboard();
            new SaveFeedBackTask().execute();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 保存意见反馈和举报的异步
     */
    class SaveFeedBackTask extends AsyncTask<ReviewParams, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(
                ReviewParams... params) {
            // The varargs params are ignored. The request uses the activity's objectId, objectType
            // and content fields as they are when the background thread reads them.
            return DataAccessManager.getInstance().addFeedback(objectId, objectType, content);
        }

        @Override
        protected void onPreExecute() {
            setLoadingTips();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            hideLoadingTips();
            // On failure the screen stays open with the typed text kept, so the user can submit
            // again.
            if (result.issuccess()) {
                if (objectType == FEED_BACK)
                    Utils.showShortToast("感谢对我们努力的支持,我们会努力改进");
                else
                    Utils.showShortToast("举报成功，感谢您的反馈，我们会立即进行处理");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
            	 Utils.showShortToast("当前网络不给力,请重试");
            }
        }
    }
}
