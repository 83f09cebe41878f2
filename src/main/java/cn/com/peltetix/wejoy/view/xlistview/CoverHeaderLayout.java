/*
 * Builds a cover-style pull-to-refresh header in code. It is a 270 dp FrameLayout holding a
 * cropped background, a sync icon near the top left, a round face image at the bottom right and a
 * white name label to its left. The sync icon is handed to the base class as its rotating image.
 * After building, the layout measures itself and sets the base class's content height to a third
 * of the measured height. Subclasses fill in the name, face and background, and setScroll turns
 * the base class's scroll value into top padding.
 */
package cn.com.peltetix.wejoy.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.pulltorefresh.BaseHeaderLayout;

/**
 * 封面式的下拉刷新头部: 背景图, 右下角头像(layout_face / iv_face)和左边的名字。
 * 上面三分之一平时收起, 下拉时露出并转动刷新图标。
 */
abstract class CoverHeaderLayout extends BaseHeaderLayout {

	protected ImageView mBg;
	protected FrameLayout mFaceLayout;
	protected ImageView mFace;
	protected TextView mName;

	/**
	 * nameId lets each subclass give the name label its own view id, so it can be looked up by
	 * that id.
	 */
	CoverHeaderLayout(Context context, int nameId) {
		super(context);
		float dp = getResources().getDisplayMetrics().density;
		FrameLayout cover = new FrameLayout(context);
		// Each dp size adds 0.5 before the int cast so it rounds to the nearest pixel: 15 dp at
		// density 1.5 is 22.5, which becomes 23 px.
		addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (270 * dp + 0.5f)));

		mBg = new ImageView(context);
		mBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mBg.setImageResource(R.drawable.bg_userinfo);
		cover.addView(mBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		ImageView rotate = new ImageView(context);
		rotate.setImageResource(android.R.drawable.ic_popup_sync);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (30 * dp + 0.5f), (int) (30 * dp + 0.5f), Gravity.LEFT | Gravity.TOP);
		lp.setMargins((int) (15 * dp + 0.5f), (int) (50 * dp + 0.5f), 0, 0);
		cover.addView(rotate, lp);
		// The icon is registered with the base class after being added, so the base class receives
		// a view that is already in the cover.
		setRotateImageView(rotate);

		mFaceLayout = new FrameLayout(context);
		mFaceLayout.setId(R.id.layout_face);
		// The face sits inside its own FrameLayout so the layout_face id can be used for clicks
		// and hiding, while iv_face holds the image.
		mFace = new CircleImageView(context);
		mFace.setId(R.id.iv_face);
		mFace.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFace.setImageResource(R.drawable.default_head_normal);
		mFaceLayout.addView(mFace, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		lp = new FrameLayout.LayoutParams((int) (70 * dp + 0.5f), (int) (70 * dp + 0.5f), Gravity.RIGHT | Gravity.BOTTOM);
		lp.setMargins(0, 0, (int) (15 * dp + 0.5f), (int) (15 * dp + 0.5f));
		cover.addView(mFaceLayout, lp);

		mName = new TextView(context);
		mName.setId(nameId);
		mName.setTextColor(Color.WHITE);
		mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mName.setShadowLayer(2, 1, 1, Color.BLACK);
		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
		// The 95 dp right margin clears the 70 dp face and its 15 dp margin, which leaves 10 dp
		// between the name and the face.
		lp.setMargins(0, 0, (int) (95 * dp + 0.5f), (int) (25 * dp + 0.5f));
		cover.addView(mName, lp);

		// measureView runs before getMeasuredHeight, which only returns a value once a measure
		// pass has happened.
		measureView(this);
		// Example: a measured height of 810 px gives a content height of 270 px.
		setContentHeight(getMeasuredHeight() / 3);
	}

	@Override
	public void setScroll(int l) {
		super.setScroll(l);
		// Top padding equals the scroll value, so the cover moves down as l grows and returns to
		// its place at 0.
		setPadding(0, l, 0, 0);
	}

	@Override
	public void pullToRefreshImpl() {
	}

	@Override
	public void releaseToRefreshImpl() {
	}
}
