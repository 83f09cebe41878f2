/*
 * Lists the user's VIP cards fetched from the server and opens the detail screen of a card when
 * its row is tapped. The list is loaded once in onCreate by queryUserStgCardListAsyncTask; the
 * adapter starts empty and is filled only on success, while a failure toasts the server message
 * and leaves the list empty. The back icon and the hardware back key close the screen, and the add
 * icon switches to the card-binding screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.VIPCardAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.VIPCard;

import java.util.List;

public class MyVIPCardActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private VIPCardAdapter vipCardAdapter;
	private ListView vip_card_list;
	private ImageView back;
	private TextView title;
	private ImageView ivAdd;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vipcard);
		initViews();
		initListener();
		// The query starts before the extras are read, and the list is not reloaded later while
		// the screen stays open.
		new queryUserStgCardListAsyncTask().execute();
		bundle = getIntent().getExtras();
	}

	private void initListener() {
		back.setOnClickListener(this);
		vip_card_list.setOnItemClickListener(this);
	}

	private void initViews() {
		back = (ImageView)findViewById(R.id.back);
		ivAdd = (ImageView)findViewById(R.id.right_icon);
		title = (TextView)findViewById(R.id.title);
		// The title bar's right icon is reused as an add button, which onClick routes to the
		// binding screen.
		ivAdd.setImageResource(R.drawable.add);
		ivAdd.setVisibility(View.VISIBLE);
		ivAdd.setOnClickListener(this);
		title.setText("我的会员卡");
		vip_card_list = (ListView)findViewById(R.id.vip_card_list);
		vipCardAdapter = new VIPCardAdapter(this);
		vip_card_list.setAdapter(vipCardAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_icon:
			startActivity(new Intent(this, BindVipCardActivity.class));
			// This screen is closed when binding starts, so going back from the binding screen
			// does not return to this list.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_friend, menu);
		// Inflates the shared friend menu; item selection is left entirely to the superclass.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the adapter's current list, and the card id and category name
		// are passed as "cardId" and "cardName".
		VIPCard vipCard = vipCardAdapter.getMyItem(position);
		Intent intent = new Intent(this, MemberCardActivity.class);
		intent.putExtra("cardId", vipCard.getCardId());
		intent.putExtra("cardName", vipCard.getCardCategoryName());
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// The back key is consumed here and finishes the screen; all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	public class queryUserStgCardListAsyncTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// The server call runs off the main thread, and the loading tip shown in onPreExecute
			// is hidden in onPostExecute.
			return DataAccessManager.getInstance().queryUserStgCardList();
		}

		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			super.onPostExecute(responseResult);
			hideLoadingTips();
			if (responseResult.issuccess()) {
				// The response text is parsed as a JSON array of VIPCard, and the adapter's list
				// is refreshed with the result.
				List<VIPCard> cardList = JsonUtil.parseList(responseResult.getText(), VIPCard.class);
				vipCardAdapter.refreshToList(cardList);
			} else {
				Utils.showShortToast(responseResult.getMsg());
			}
		}
	}
}
