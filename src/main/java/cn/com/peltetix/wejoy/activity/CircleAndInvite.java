/*
 * Hosts the circle and invite screen: a FragmentCircleViewPager in the main area, a right-side
 * drawer holding FragmentCircleInviteFilter, a toolbar whose buttons depend on the active tab, and
 * a bottom send-message bar. The drawer is locked closed, so it opens only through the toolbar's
 * right title text. Other code calls change, setPosition, closeMainDrawer and getlayoutBotom to
 * steer the title, the pager, the drawer and the input bar. A touch above the focused text field
 * hides the keyboard and the send bar.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.fragment.FragmentCircleInviteFilter;
import cn.com.peltetix.wejoy.fragment.FragmentCircleViewPager;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

public class CircleAndInvite extends BaseActivity {
	@Bind(R.id.main_drawer_layout)
	DrawerLayout main_drawer_layout;
	@Bind(R.id.main_right_drawer_layout)
	RelativeLayout main_right_drawer_layout;
	@Bind(R.id.layout_bottom)
	SendMsgLayout layout_bottom;
	private FragmentCircleViewPager fragmentCircleViewPager;
	/**
	 * Tab index: 0 shows the post icon and 1 shows the filter title text, as set in
	 * ViewHolder.changeTitle.
	 */
	private int tab = 0; // 0:朋友圈 1：约主
	private FragmentManager manager;
	private ViewHolder mViewHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_circle_invite);

		// initActionBar runs while tab is still 0, so the toolbar starts in the tab 0 state. The
		// later read of getCheckTab only updates the field.
		initActionBar();

		manager = getSupportFragmentManager();
		fragmentCircleViewPager = new FragmentCircleViewPager();

		// Activity fields are bound after the toolbar holder and before initDrawerLayout, which
		// uses main_drawer_layout.
		ButterKnife.bind(this);

		FragmentTransaction ft = manager.beginTransaction();
		ft.add(R.id.layout_fragment, fragmentCircleViewPager);
		ft.commit();

		initDrawerLayout();
		tab = fragmentCircleViewPager.getCheckTab();
	}

	public void setPosition(int position) {
		fragmentCircleViewPager.getFragmentCirclr().setPosition(position);
	}

	private void initDrawerLayout() {
		main_drawer_layout.setScrimColor(0x40000000);
		FragmentTransaction f_transaction = manager.beginTransaction();
		f_transaction.replace(R.id.main_right_drawer_layout, new FragmentCircleInviteFilter());

		// commitAllowingStateLoss lets this commit go through even after the activity state has
		// been saved.
		f_transaction.commitAllowingStateLoss();
		initDrawerEvent();
	}

	private void initDrawerEvent() {
		// Locked closed: a swipe cannot open the drawer, but openDrawer and closeDrawer calls
		// still work.
		main_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	final class ViewHolder {
		@Bind(R.id.app_title_right)
		TextView appTitleRight;
		@Bind(R.id.app_icon_back)
		ImageView appIconBack;
		@Bind(R.id.push_circle)
		ImageView push_circle;

		private TitleClickListener listener;

		ViewHolder(Context context, View view) {
			ButterKnife.bind(this, view);
			init();
		}

		private void init() {
			listener = new TitleClickListener();
			appTitleRight.setVisibility(View.GONE);
			appTitleRight.setOnClickListener(listener);
			appIconBack.setOnClickListener(listener);
			push_circle.setOnClickListener(listener);
		}

		/**
		 * Indexes other than 0 and 1 leave both buttons as they are.
		 */
		public void changeTitle(int index) {
			switch (index) {
			case 0:
				appTitleRight.setVisibility(View.GONE);
				push_circle.setVisibility(View.VISIBLE);
				break;
			case 1:
				appTitleRight.setVisibility(View.VISIBLE);
				push_circle.setVisibility(View.GONE);
				break;
			}
		}

		class TitleClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.app_title_right:
					showFilterFragment();
					break;
				case R.id.app_icon_back:
					// Back starts MainActivity rather than finishing this activity.
					startActivity(new Intent(CircleAndInvite.this, MainActivity.class));
					break;
				case R.id.push_circle:
					startActivity(new Intent(CircleAndInvite.this, PushCircle.class));
					break;
				}
			}
		}
	}

	private void initActionBar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		ab = getSupportActionBar();
		mViewHolder = new ViewHolder(this, mToolbar);
		mViewHolder.changeTitle(tab);
	}

	public void change(int currentTabIndex) {
		mViewHolder.changeTitle(currentTabIndex);
	}

	private void showFilterFragment() {
		FragmentTransaction f_transaction = manager.beginTransaction();
		// A new FragmentCircleInviteFilter instance replaces the drawer content each time before
		// the drawer opens.
		f_transaction.replace(R.id.main_right_drawer_layout, new FragmentCircleInviteFilter());
		f_transaction.commit();
		main_drawer_layout.openDrawer(main_right_drawer_layout);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch Y is at or above its
	 * top edge in window coordinates. For example, an input whose top is at 1500 px gives true for
	 * a touch at 800 and false for one at 1600.
	 */
	public boolean isClickEt(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
			boolean b = (event.getY() > top) ? false : true;
			return b;
		}
		return false;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		// Only ACTION_DOWN is checked. A down above the focused input hides the keyboard and hides
		// and clears the send bar. While the input method is still active it then returns false,
		// so the touch reaches no view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isClickEt(view, ev)) {
				InputMethodManager inputManager=((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
					layout_bottom.setVisibility(View.GONE);
					EditText et_edit=(EditText) layout_bottom.findViewById(R.id.et_chat_input);
					et_edit.setText("");
				}
				if (inputManager.isActive()) {
					return false;
				}	
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window and fall back to onTouchEvent when no view consumes them.
		return getWindow().superDispatchTouchEvent(ev)?true:onTouchEvent(ev);
	}
	public void closeMainDrawer() {
		main_drawer_layout.closeDrawer(main_right_drawer_layout);
	}

	public FragmentCircleViewPager getFragmentCircleViewPager() {
		return fragmentCircleViewPager;
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity without calling super, so back does not finish this activity itself.
		startActivity(new Intent(this, MainActivity.class));
	}

	public SendMsgLayout getlayoutBotom() {
		return layout_bottom;
	}

}
