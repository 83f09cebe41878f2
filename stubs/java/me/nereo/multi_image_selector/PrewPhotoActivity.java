/*
 * Stand-in for the multi-image-selector's PrewPhotoActivity (me.nereo.multi_image_selector), a small
 * working replacement: shows the images of the extra "urlList" one a page (swipe between them),
 * "删除" removes the one shown; on leaving (back, or when none is left) it finishes with RESULT_OK
 * and the paths left in the extra "data".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PrewPhotoActivity extends Activity {
	private ArrayList<String> urls;
	private ViewPager pager;
	private TextView tvIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayListExtra("urlList");
		if (urls == null) urls = new ArrayList<String>();
		setTitle("预览");
		final int size = getResources().getDisplayMetrics().widthPixels;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		tvIndex = new TextView(this);
		tvIndex.setTextSize(18);
		tvIndex.setPadding(24, 0, 0, 0);
		bar.addView(tvIndex, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button btnDelete = new Button(this);
		btnDelete.setText("删除");
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (urls.isEmpty()) return;
				urls.remove(pager.getCurrentItem());
				pager.getAdapter().notifyDataSetChanged();
				if (urls.isEmpty()) {
					finish();
				} else {
					showIndex();
				}
			}
		});
		bar.addView(btnDelete);
		root.addView(bar);

		pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PrewPhotoActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageBitmap(MultiImageSelectorActivity.decode(urls.get(position), size));
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// 删除后重建所有页
				return POSITION_NONE;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showIndex();
	}

	private void showIndex() {
		tvIndex.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/** 离开时把剩下的图片交回 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putStringArrayListExtra("data", urls);
		setResult(RESULT_OK, data);
		super.finish();
	}
}
