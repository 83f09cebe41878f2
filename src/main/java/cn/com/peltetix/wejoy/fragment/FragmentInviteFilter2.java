/*
 * Drawer panel that edits the filter of the second nearby-date list kept by MainActivity. On
 * opening it takes that fragment's NearFilter, checks the radio buttons whose tags match its
 * order, sex and age values, and fetches place categories in the background for a single-choice
 * grid. Cancel only closes the drawer; confirm stores every choice in the filter object it took,
 * closes the drawer and asks that second fragment to refresh with it directly. Filter values pass
 * between the radio groups and the NearFilter only as numeric string tags.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.task.PlaceCategoryTask;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;
import cn.com.peltetix.wejoy.view.MyGridView;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import java.util.List;

public class FragmentInviteFilter2 extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private RadioGroup filter_order_layout;
	// 性别
	private RadioGroup filter_sex_layout;
	// 年龄
	private RadioGroup filter_age_layout;
	private MyGridView gv_category;
	private TextView app_title_right;
	private TextView app_title_left;
	private AlwaysMarqueeTextView app_title;
	private LinearLayout tb_title;
	private MainActivity mMainActivity;
	private static ACache mCache;
	private CategoryAdapter adapter;
	private View mRootView;
	private NearFilter inviteFilter = new NearFilter();

	@Override
	public void getExtView(View view) {
		mRootView = view;
		gv_category = (MyGridView) view.findViewById(R.id.gv_category);
		// Each grid cell is a third of the screen width after 53 dp is taken off, truncated: with
		// 53 dp at 159 px on a 1080 px screen, (1080 - 159) / 3 = 307.
		int width = (PicUtill.getWidth(getActivity()) - Utils.dip2px(getActivity(), 53)) / 3;
		app_title_left = (TextView) view.findViewById(R.id.app_title_left);
		app_title_right = (TextView) view.findViewById(R.id.app_title_right);
		app_title = (AlwaysMarqueeTextView) view.findViewById(R.id.app_title);
		filter_order_layout = (RadioGroup) view.findViewById(R.id.filter_order_layout);
		filter_sex_layout = (RadioGroup) view.findViewById(R.id.filter_sex_layout);
		filter_age_layout = (RadioGroup) view.findViewById(R.id.filter_age_layout);

		app_title_left.setText("取消");
		app_title_right.setText("确定");
		app_title.setText("筛选");
		app_title_left.setOnClickListener(this);
		app_title_right.setOnClickListener(this);

		adapter = new CategoryAdapter(this, width);
		gv_category.setAdapter(adapter);
		mMainActivity = (MainActivity) getActivity();
		tb_title = (LinearLayout) view.findViewById(R.id.tb_title);
		// Below API 19 the title bar keeps its layout padding; from 19 on, its top padding equals
		// the status bar height.
		if (Build.VERSION.SDK_INT >= 19) {
			tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
		}
		// The filter must be in place before initOrder and loadCategory run, as both preselect
		// options from it.
		this.inviteFilter = mMainActivity.getFragmentNearByDate2().getInviteFilter();
		mCache = ACache.get(getActivity());
		initOrder();
		loadCategory();
	}
	
	private void initOrder(){
		// The tag lookup uses equals against the String form of each value, so a value of 1 needs
		// a button tagged "1"; a button tagged with an Integer never matches, and an unmatched
		// group stays at its layout default.
		RadioButton orderButton = (RadioButton) filter_order_layout.findViewWithTag(String.valueOf(inviteFilter.getOrderBy()));
		if (orderButton != null)
			orderButton.setChecked(true);
		RadioButton sexButton = (RadioButton) filter_sex_layout.findViewWithTag(String.valueOf(inviteFilter.getSexType()));
		if (sexButton != null)
			sexButton.setChecked(true);
		RadioButton ageButton = (RadioButton) filter_age_layout.findViewWithTag(String.valueOf(inviteFilter.getAgeArea()));
		if (ageButton != null)
			ageButton.setChecked(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.drawer_filter_invite;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_left:
			mMainActivity.closeMainDrawer();
			break;
		case R.id.app_title_right:
			submit();
			break;
		}
	}

	private void submit() {
		// 排序
		int orderId = filter_order_layout.getCheckedRadioButtonId();
		// An empty group gives an id of -1 and stores 0; otherwise the checked button's tag is
		// cast to String and parsed, and a non-numeric tag throws.
		if (orderId > 0) {
			inviteFilter.setOrderBy(Integer.valueOf(((String) mRootView.findViewById(orderId).getTag())));
		}else{
			inviteFilter.setOrderBy(0);
		}
		// 按年龄
		int ageId = filter_age_layout.getCheckedRadioButtonId();
		if (ageId > 0) {
			inviteFilter.setAgeArea(Integer.valueOf(((String) mRootView.findViewById(ageId).getTag())));
		}else{
			inviteFilter.setAgeArea(0);
		}
		// 按性别
		int sexId = filter_sex_layout.getCheckedRadioButtonId();
		if (sexId > 0) { 
			inviteFilter.setSexType(Integer.valueOf(((String) mRootView.findViewById(sexId).getTag())));
		}else{
			inviteFilter.setSexType(0);
		}
		// 按分类
		inviteFilter.setCategoryId(-1);//默认id=-1
		// Only the first checked category is taken; with no categories loaded the list is empty
		// and the id stays -1, the same id given to "全部".
		for(PlaceCategory v:adapter.getList()){
			if(v.isCheck()){
				inviteFilter.setCategoryId(v.getId());
				break;
			}
		}
		
		mMainActivity.closeMainDrawer();
		mMainActivity.getFragmentNearByDate2().getRefresh(inviteFilter);
	}

	class CategoryAdapter extends AdapterBase<PlaceCategory> {
		public CategoryAdapter(Fragment fragment, int width) {
			super(fragment.getActivity());
		}

		public View getExView(final int position, View view, ViewGroup arg2) {
			final PlaceCategory v = getMyItem(position);
			ViewHolder viewholder;
			if (view == null) {
				viewholder = new ViewHolder();
				view = inflater.inflate(R.layout.item_grid_invite_category, null);
				viewholder.rb_button = (RadioButton) view.findViewById(R.id.rb_button);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			// Every bind sets the checked state from the model and replaces the click listener, so
			// a reused cell drops the state and position of the item it showed before.
			viewholder.rb_button.setChecked(v.isCheck());
			viewholder.rb_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setCheckContent(position);

				}
			});
			viewholder.rb_button.setText(v.getName());
			return view;
		}

		public final class ViewHolder {
			RadioButton rb_button;
		}

	}

	/**
	 * 获取分类信息
	 */
	private void loadCategory() {
		// hideLoadingTips runs whatever the outcome; on failure only a toast with the server
		// message appears and the grid is left unchanged.
		new PlaceCategoryTask(getActivity(), new PlaceCategoryTask.MyCallBack() {

			@Override
			public void callBack(ResponseResult responseResult) {
				hideLoadingTips();
				if (responseResult.issuccess()) {
					// initCategoryList adds to this list, so it must be modifiable.
					List<PlaceCategory> categoryList = (List<PlaceCategory>) responseResult.getObj();
					//增加全部选择
					initCategoryList(categoryList);
					adapter.refreshToList(categoryList);
				} else {
					Utils.showShortToast(responseResult.getMsg());
				}
			}
		}).execute();
	}

	private void initCategoryList(List<PlaceCategory> categoryList) {
		//增加全部，id=-1
		categoryList.add(0,new PlaceCategory(-1, "全部"));
		// For n categories from the server the grid gets n + 2 cells, with "全部" (-1) at index 0
		// and "其它" (0) at the end.
		categoryList.add(new PlaceCategory(0, "其它"));
		//判断id 是否存在集合中，若不存在，默认"全部"选中
		boolean isCheck = false;
		// The loop stops at the first id equal to the filter's; an id of 3 present in the list
		// checks that entry, while a missing id leaves "全部" at index 0 checked instead.
		for(PlaceCategory c:categoryList ){
			if(c.getId()== inviteFilter.getCategoryId()){
				isCheck = true;
				c.setCheck(true);
				break;
			}
		}
		
		//默认选中全部
		if(!isCheck){
			categoryList.get(0).setCheck(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		setCheckContent(position);
	}

	/**
	 * Single choice across the grid is kept by hand: every item is unchecked, the chosen one is
	 * checked, and notifyDataSetChanged redraws each cell from the model.
	 */
	private void setCheckContent(final int position) {
		PlaceCategory v = adapter.getMyItem(position);
		for(PlaceCategory category:adapter.getList()){
			category.setCheck(false);
		}
		v.setCheck(true);
		adapter.notifyDataSetChanged();
	}

}
