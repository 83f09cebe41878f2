/*
 * A drawer panel that lets the user pick a movie area, category and sort order from three grids,
 * then confirm or cancel. setMovieTypeList parses a JSON string into the three lists and marks the
 * last confirmed choice in each. getExtView builds the adapters and marks the first entry of any
 * list already loaded. Confirming closes the drawer, records each adapter's current position as
 * the new last choice, and passes the three type values to AllMovieActivity.setType. Cancelling
 * asks the adapters to drop the unconfirmed choice and restore the confirmed ones before closing.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.AllMovieActivity;
import cn.com.peltetix.wejoy.adapter.MovieTypeAdapter;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.vo.MovieAllType;
import cn.com.peltetix.wejoy.vo.MovieType;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import java.util.ArrayList;
import java.util.List;

public class FragmentMovieTypeFilter extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View mRootView;

	private TextView app_title_left, app_title_right;

	private LinearLayout tb_title;

	/*** 年龄 */
	private RadioGroup filter_age_layout;
	/*** 性别 */
	private RadioGroup filter_sex_layout;

	/*** 指定时间的筛选 */
	private RadioGroup filter_time_layout;

	private GridViewNotScroll movie_place;

	private AlwaysMarqueeTextView app_title;

	private GridViewNotScroll movie_type;

	private GridViewNotScroll movie_order;

	/** 地点位置 */
	private int place_position;
	private MovieTypeAdapter place_adapter;

	/** 类型位置 */
	private int type_position;
	private MovieTypeAdapter type_adapter;

	/** 排列位置 */
	private int order_position;
	private MovieTypeAdapter order_adapter;

	private AllMovieActivity mMainActivity;

	/** 记录上一次地点 */
	private int last_place_position = 0;

	/** 记录上一次类型 */
	private int last_type_position = 0;

	/** 记录上一次排列 */
	private int last_order_position = 0;

	/** 周边筛选 */
	private NearFilter nearbyFilter = new NearFilter();

	/**
	 * These lists are empty until setMovieTypeList runs. getExtView hands whatever they hold at
	 * that moment to the adapters.
	 */
	private List<MovieType> area = new ArrayList<MovieType>();
	private List<MovieType> category = new ArrayList<MovieType>();
	private List<MovieType> order = new ArrayList<MovieType>();

	@Override
	public void getExtView(View view) {
		mRootView = view;
		app_title_left = (TextView) view.findViewById(R.id.app_title_left);
		app_title_right = (TextView) view.findViewById(R.id.app_title_right);
		app_title = (AlwaysMarqueeTextView) view.findViewById(R.id.app_title);

		movie_place = (GridViewNotScroll) view.findViewById(R.id.movie_place);
		movie_type = (GridViewNotScroll) view.findViewById(R.id.movie_type);
		movie_order = (GridViewNotScroll) view.findViewById(R.id.movie_order);

		place_adapter = new MovieTypeAdapter(getActivity());
		type_adapter = new MovieTypeAdapter(getActivity());
		order_adapter = new MovieTypeAdapter(getActivity());
		
		movie_place.setOnItemClickListener(this);
		movie_type.setOnItemClickListener(this);
		movie_order.setOnItemClickListener(this);
		
		movie_place.setAdapter(place_adapter);
		movie_type.setAdapter(type_adapter);
		movie_order.setAdapter(order_adapter);
		
		//默认第一个
		if (area.size() > 0) {
			// Only the first entry is marked, and only if data arrived before the view was built.
			// Data that arrives later is marked at the saved positions by setMovieTypeList
			// instead.
			area.get(0).setIsChecked(true);
		}
		if (category.size() > 0) {
			category.get(0).setIsChecked(true);
		}
		if (order.size() > 0) {
			order.get(0).setIsChecked(true);
		}
		
		place_adapter.setList(area);
		type_adapter.setList(category);
		order_adapter.setList(order);
		
		
		app_title_left.setText("取消");
		app_title_right.setText("确定");
		app_title.setText("筛选");

		app_title_left.setOnClickListener(this);
		app_title_right.setOnClickListener(this);

		mMainActivity = (AllMovieActivity) getActivity();

		tb_title = (LinearLayout) view.findViewById(R.id.tb_title);
		// On API 19 and up, the title bar is padded down by the status bar height so that it sits
		// below the status bar.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
		}
		
		initOrder();
	}
	
	private void initOrder() {
		
	}

	public int getLayoutId() {
		return R.layout.drawer_filter_movietype;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel gives each adapter its last confirmed position and its current one, so it can
		// move the check back. initPosition then hands all three confirmed positions to the place
		// adapter.
		case R.id.app_title_left:
			// 返回上一次
			place_adapter.deleteChoose(last_place_position, place_adapter.getLast_place_position());
			type_adapter.deleteChoose(last_type_position, type_adapter.getLast_type_position());
			order_adapter.deleteChoose(last_order_position, order_adapter.getLast_order_position());
			place_adapter.initPosition(last_place_position, last_type_position, last_order_position);
			mMainActivity.closeDrawerLayout();
			break;

		case R.id.app_title_right:
			submit();
			break;

		}
	}

	private void submit() {
		mMainActivity.closeDrawerLayout();
		
		// These are saved only on confirm, which is what lets cancel roll back to them.
		last_place_position = place_adapter.getLast_place_position();
		last_type_position = type_adapter.getLast_type_position();
		last_order_position = order_adapter.getLast_order_position();

		// The list comes from the place adapter and must hold at least three entries. They go to
		// setType in list order.
		List<Integer> list=place_adapter.getType();
		mMainActivity.setType(list.get(0), list.get(1), list.get(2));
		
	}

	public void getType(int place_id, int type_id, int order_id) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	

	public void setMovieTypeList(String alltype) {
		// The three parsed lists replace the current ones.
		MovieAllType movieAllType = JsonUtil.parseObject(alltype, MovieAllType.class);
		area = movieAllType.getArea();
		category = movieAllType.getCategory();
		order = movieAllType.getOrder();
		
		// The adapters exist only after getExtView; before that, the lists are just stored. Each
		// saved position must lie inside the new list. For example, last_place_position 3 needs at
		// least four areas.
		if (place_adapter != null) {
			area.get(last_place_position).setIsChecked(true);
			place_adapter.refreshToList(area);
		}
		if (type_adapter != null) {
			category.get(last_type_position).setIsChecked(true);
			type_adapter.refreshToList(category);
		}
		if (order_adapter != null) {
			order.get(last_order_position).setIsChecked(true);
			order_adapter.refreshToList(order);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is cast to AllMovieActivity, so this fragment can only be attached to that
		// activity.
		mMainActivity = (AllMovieActivity) activity;
		super.onAttach(activity);
	}

}
