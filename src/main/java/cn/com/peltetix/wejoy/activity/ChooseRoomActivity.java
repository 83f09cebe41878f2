package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.RoomGridAdapter;
import cn.com.peltetix.wejoy.adapter.RoomTypeAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.Category;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.Room;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选包厢：左边包厢类型，右边该类型的包厢和价格；选好包厢提交电影订单，再到会员卡支付页付款，付款后关闭
 */
public class ChooseRoomActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	private int placeId;
	private int movieId;
	private RoomTypeAdapter typeAdapter;
	private RoomGridAdapter roomAdapter;
	/** 选中的包厢，换类型时清空 */
	private Room mRoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_choose_room);
		super.initActionBar("选择包厢");
		placeId = getIntent().getIntExtra("placeId", 0);
		movieId = getIntent().getIntExtra("movieId", 0);
		((TextView) findViewById(R.id.tv_movie_name)).setText(getIntent().getStringExtra("movie_name"));
		findViewById(R.id.tv_submit).setOnClickListener(this);

		ListView list_room_type = (ListView) findViewById(R.id.list_room_type);
		typeAdapter = new RoomTypeAdapter(this);
		list_room_type.setAdapter(typeAdapter);
		list_room_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCategory(position);
			}
		});
		GridView grid_room = (GridView) findViewById(R.id.grid_room);
		roomAdapter = new RoomGridAdapter(this);
		grid_room.setAdapter(roomAdapter);
		grid_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 单选：只有点中的包厢是选中状态
				for (Room room : roomAdapter.getList()) {
					room.setChecked(false);
				}
				mRoom = roomAdapter.getMyItem(position);
				mRoom.setChecked(true);
				roomAdapter.notifyDataSetChanged();
			}
		});
		EventBus.getDefault().register(this);
		setLoadingTips();
		new QueryCategoryTask().execute();
	}

	/**
	 * 订单付款后和影片详情页一起关闭
	 */
	public void onEventMainThread(EventOrderPayOk eventOrderPayOk) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 选中一个包厢类型：显示它的包厢，并查询这一类型的价格
	 */
	private void selectCategory(int position) {
		for (Category category : typeAdapter.getList()) {
			category.setChecked(false);
		}
		Category category = typeAdapter.getMyItem(position);
		category.setChecked(true);
		typeAdapter.notifyDataSetChanged();
		mRoom = null;
		for (Room room : category.getRoomList()) {
			room.setChecked(false);
		}
		roomAdapter.refreshToList(category.getRoomList());
		new QueryPriceTask(category.getId()).execute();
	}

	@Override
	public void onClick(View v) {
		if (mRoom == null) {
			Utils.showShortToast("请选择包厢");
		} else {
			new SubmitTask(mRoom.getId()).execute();
		}
	}

	class QueryCategoryTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryRoomCategoryMovie(placeId, movieId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				List<Category> categories = JSON.parseArray(result.getText(), Category.class);
				typeAdapter.refreshToList(categories);
				// 默认选第一个类型
				if (typeAdapter.getCount() > 0) {
					selectCategory(0);
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	class QueryPriceTask extends AsyncTask<Void, Void, ResponseResult> {
		private int categoryId;

		public QueryPriceTask(int categoryId) {
			this.categoryId = categoryId;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("placeId", placeId);
			requestParams.put("movieId", movieId);
			requestParams.put("categoryId", categoryId);
			return DataAccessManager.getInstance().queryRoomMoviePrice(requestParams);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (result.issuccess()) {
				// 例如{"price":88}，同类型的包厢都显示这个价
				roomAdapter.setPrice(JSON.parseObject(result.getText()).getIntValue("price"));
				roomAdapter.notifyDataSetChanged();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	class SubmitTask extends AsyncTask<Void, Void, ResponseResult> {
		private int roomId;

		public SubmitTask(int roomId) {
			this.roomId = roomId;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("placeId", placeId);
			requestParams.put("movieId", movieId);
			requestParams.put("roomId", roomId);
			return DataAccessManager.getInstance().submitMoviePayOrder(requestParams);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				// 返回的文本里带orderId，交给会员卡支付页
				int orderId = JSON.parseObject(result.getText()).getIntValue("orderId");
				startActivity(new Intent(ChooseRoomActivity.this, MemberCardPayActivity.class)
						.putExtra("orderId", orderId).putExtra("content", "")
						.putExtra("from", "ChooseRoomActivity"));
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
