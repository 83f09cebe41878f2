/*
 * Loads budget price options from the server, appends a custom "其它金额" entry with id -1, shows them
 * in a grid and returns the entry the user checks. Tapping a cell makes it the only checked one;
 * tapping the custom entry opens a PromptDialog whose text is stored in that entry's other field
 * and shown in the cell. The confirm menu item sends id, name, other and the server template back
 * as the result. If loading fails the screen closes.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.OtherPackAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.view.PromptDialog;
import cn.com.peltetix.wejoy.vo.OtherPack;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import java.util.List;

/**
 * 
 * @类名 : OtherPackActivity
 * @注释 : 其它预算费用
 */
public class OtherPackActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private MyGridView gv_cost;
	private OtherPackAdapter  costAdapter ;// 费用列表
	private InputMethodManager imm;
	private PromptDialog mPromptDialog;
	/**
	 * Set from the server response and returned unchanged; stays "" until a load succeeds.
	 */
	private String template = "";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		super.setContentView(R.layout.activity_other_pack);
		super.initActionBar("自定义金额");
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		gv_cost = (MyGridView) findViewById(R.id.gv_cost);
		gv_cost.setSelector(new ColorDrawable(Color.TRANSPARENT));
		costAdapter = new OtherPackAdapter(this); 
		gv_cost.setAdapter(costAdapter);
		gv_cost.setOnItemClickListener(this);
		setLoadingTips();
		getData();
	}

	private void getData() {
		new LoadTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_option1).setTitle("确定");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}else if (item.getItemId() == R.id.menu_option1) {
			PlaceCategory costVo = null;
			// The loop keeps the last checked entry; setCheckCost leaves at most one checked.
			for (PlaceCategory l : costAdapter.getList()) {
				if (l.isCheck()) {
					costVo = l;
				}
			}
			// With nothing checked a toast is shown and the screen stays open.
			if (costVo == null) {
				Utils.showShortToast("请选择预算费用");
			}else{
				// Hands the chosen entry, its custom amount (id -1) and the template back to the caller.
				Intent intent = new Intent();
				intent.putExtra("id", costVo.getId());
				intent.putExtra("name", costVo.getName());
				intent.putExtra("other", costVo.getOther());
				intent.putExtra("template", template);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		// Returns true for every item, including ones not handled above.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PlaceCategory v = costAdapter.getMyItem(position);
		setCheckCost(v);
		
		TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
		
		// Only the custom entry opens the amount prompt; other entries are just checked.
		if (v.getId() == -1) {
			showPromptDialog(v, tv_name);
		}
	}

	private void showPromptDialog(final PlaceCategory v , final TextView tv_name) {
		// Any earlier prompt is dismissed first so only one is shown at a time.
		if (mPromptDialog != null) {
			mPromptDialog.dismiss();
		}
		mPromptDialog = PromptDialog.newInstance(new PromptDialog.PromptDialogListener() {
			@Override
			public void initView(View view) {
			}
			@Override
			public void select(String text) {
				// Blank input resets the label to "其它金额" and clears other to null, so the result
				// carries null for it.
				if (StringHelper.isEmpty(text)) {
					tv_name.setText("其它金额");
					v.setOther(null);
				}else{
					tv_name.setText(text);
					v.setOther(text);
				}
				
			}
		});
		mPromptDialog.show(getSupportFragmentManager(), "PromptDialog");
	}

	/**
	 * 设置选中的费用
	 * @param dog
	 */
	private void setCheckCost(PlaceCategory dog) {
		for (PlaceCategory d : costAdapter.getList()) {
			d.setCheck(false);
		}
		dog.setCheck(true);
		// Notifying the adapter redraws every cell so the old check mark disappears.
		costAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 数据请求
	 * 
	 * @类名 : LoadTask
	 */
	class LoadTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult result = DataAccessManager.getInstance().queryPackCategoryList();
			return result;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				OtherPack p = ((OtherPack) result.getObj());
				List<PlaceCategory> listPrice = p.getPriceList();
				// The custom entry is added after the server list, so it is always the last cell.
				listPrice.add(new PlaceCategory(-1, "其它金额"));
				costAdapter.refreshToList(listPrice);
				costAdapter.notifyDataSetChanged();
				template =  p.getTemplate();
			} else {
				Utils.showShortToast(result.getMsg());
				// On failure the message is toasted and the screen closes with no result set.
				finish();
			}
		}
	}
}
