/*
 * Lets the user pick up to three business categories from a grid, or type one custom category, and
 * returns the choice to the calling activity. onCreate reads any earlier choice from the intent
 * extras, and getData loads the categories in the background, ticking those whose ids appear in
 * the earlier choice. Tapping a cell toggles its check flag. The confirm menu item joins the
 * checked ids and names into comma-separated "cid" and "name" extras, and the custom dialog
 * returns cid "0" with the typed text.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.IntentChooseAdapter;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.task.PlaceCategoryTask;
import cn.com.peltetix.wejoy.task.PlaceCategoryTask.MyCallBack;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.view.PromptDialog;
import cn.com.peltetix.wejoy.view.PromptDialog.PromptDialogListener;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import java.util.List;

public class IntentChooseActivity extends BaseActivity implements OnItemClickListener, OnClickListener {

	private MyGridView gv_intent;
	private TextView tv_other;
	private InputMethodManager imm;
	private IntentChooseAdapter adapter;

	private PromptDialog mPromptDialog;
	/**
	 * Comma-separated ids of the earlier choice, or "0" when that choice was a custom one.
	 */
	private String mIntentIds; // 业务类别id
	private String mIntentName; // 业务类别名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_intent_choose);
		super.initActionBar("选择意向");
		// Either extra may be absent, in which case the field is null and getData ticks nothing.
		mIntentIds = getIntent().getStringExtra("intentIds");
		mIntentName = getIntent().getStringExtra("intentName");
		tv_other = (TextView) findViewById(R.id.tv_other);
		tv_other.setOnClickListener(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		gv_intent = (MyGridView) findViewById(R.id.gv_intent);
		gv_intent.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tv_other.setOnClickListener(this);
		adapter = new IntentChooseAdapter(this); // 适配器
		gv_intent.setAdapter(adapter);
		gv_intent.setOnItemClickListener(this);

		super.setLoadingTips();
		this.getData();
	}

	private void getData() {
		new PlaceCategoryTask(this, new MyCallBack() {
			@Override
			public void callBack(ResponseResult result) {
				hideLoadingTips();
				if (result.issuccess()) {
					List<PlaceCategory> categoryList = (List<PlaceCategory>) result.getObj();
					// Runs after the task returns, so the earlier choice is applied to the freshly
					// loaded objects before the adapter sees them.
					if (!StringHelper.isEmpty(mIntentIds)) {
						for (PlaceCategory v : categoryList) {
							// Both sides are wrapped in commas so that only whole ids match. For
							// example, mIntentIds "3,12" becomes ",3,12,", which contains ",12,"
							// but not ",1,".
							if (("," + mIntentIds + ",").indexOf("," + v.getId() + ",") != -1) {
								v.setCheck(true);
							}
						}
					}
					adapter.refreshToList(categoryList);
				} else {
					Utils.showShortToast(result.getMsg());
				}
			}
		}).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The shared one-button menu has no fixed title, so its single item is relabelled as the
		// confirm action here.
		menu.findItem(R.id.menu_option1).setTitle("确定");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			StringBuffer ids = new StringBuffer();
			StringBuffer showNames = new StringBuffer();
			// Walks the adapter's list because the check flags live on the PlaceCategory objects
			// themselves, set either by getData or by setCheckContent.
			for (PlaceCategory v : adapter.getList()) {
				if (v.isCheck()) {
					ids.append(v.getId() + ",");
					showNames.append(v.getName() + ",");
				}
			}
			// With nothing checked, the activity stays open and returns no result.
			if (ids.length() == 0) {
				Utils.showShortToast("请选择意向");
			} else {
				// Drops the trailing separator, so "3,12," becomes "3,12". The names are trimmed
				// the same way and stay in the same order as the ids.
				String cid = ids.deleteCharAt(ids.length() - 1).toString();
				String cname = showNames.deleteCharAt(showNames.length() - 1).toString();

				Intent intent = new Intent();
				intent.putExtra("cid", cid);
				intent.putExtra("name", cname);

				this.setResult(RESULT_OK, intent);
				this.finish();
			}
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.setCheckContent(position);
	}

	/**
	 * 弹出自定义意向对话框
	 */
	private void showPromptDialog() {
		// Closes any dialog from an earlier tap so that only one instance is shown.
		if (this.mPromptDialog != null) {
			mPromptDialog.dismiss();
		}

		String content = "";
		// A custom choice is marked by id "0", so only then is the earlier name put back into the
		// input as its starting text.
		if ("0".equals(mIntentIds)) {
			content = StringHelper.formatNullValue(mIntentName, "");
		}

		mPromptDialog = PromptDialog.newInstance("自定义意向", "输入自定义意向", content,
				new PromptDialogListener() {
					@Override
					public void select(String text) {
						if (StringHelper.isEmpty(text)) {
							Utils.showShortToast("请输入自定义意向.");
						} else {
							Intent intent = new Intent();
							// Id "0" tells the caller that the name is free text rather than a
							// listed category.
							intent.putExtra("cid", "0");
							intent.putExtra("name", text.trim());

							setResult(RESULT_OK, intent);
							finish();
						}
					}

					@Override
					public void initView(View view) {
						EditText et_content = (EditText) view.findViewById(R.id.et_content);
						// 长度限制
						et_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
						// TYPE_CLASS_TEXT without the multi-line flag keeps the input to a single
						// line.
						et_content.setInputType(InputType.TYPE_CLASS_TEXT);

					};
				});
		mPromptDialog.show(getSupportFragmentManager(), "PromptDialog");
	}

	/**
	 * 选中的 item 处理
	 * 
	 * @param position
	 */
	private void setCheckContent(int position) {
		PlaceCategory v = adapter.getMyItem(position);

		// The limit of three is checked only when ticking. Unticking is always allowed, so the
		// user can free a slot.
		if (!v.isCheck()) {
			int i = 0;
			// Counts every ticked item, including those pre-ticked from the earlier choice.
			for (PlaceCategory l : adapter.getList()) {
				if (l.isCheck()) {
					i++;
				}
			}
			if (i >= 3) {
				Utils.showShortToast("意向最多选择3项。");
			} else {
				v.setCheck(true);
				adapter.notifyDataSetChanged();
			}
		} else {
			v.setCheck(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_other: // 自定义
			showPromptDialog();
			break;
		}
	}
}
