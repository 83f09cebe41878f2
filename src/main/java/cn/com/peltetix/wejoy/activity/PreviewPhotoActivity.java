/*
 * Shows photos in a ViewPager: getPhoto turns file paths into ImageViews and onCreate hands them
 * to PreviewPhotoAdapter. onCreate passes an empty path list, so the pager starts with no pages.
 */
package cn.com.peltetix.wejoy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PreviewPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends BaseActivity {

	private ViewPager pager;
	private PreviewPhotoAdapter adapter;
	private List<ImageView> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photo);
		pager = (ViewPager) findViewById(R.id.preview_photo);
		adapter = new PreviewPhotoAdapter(PreviewPhotoActivity.this);
		list = getPhoto(new ArrayList<String>());
		adapter.appendToList(list);
		pager.setAdapter(adapter);
	}

	/**
	 * Replaces the list field with a new list and returns it, one ImageView per path in order; an
	 * empty input gives an empty list. decodeFile returns null for an unreadable file, which
	 * leaves that view blank.
	 */
	public List<ImageView> getPhoto(List<String> stringList) {
		list = new ArrayList<ImageView>();
		Bitmap bitmap;
		if (stringList.size()==0){
			return list;
		}else {
			for (int i=0;i<stringList.size();i++){
				ImageView imageView = new ImageView(PreviewPhotoActivity.this);
				bitmap = BitmapFactory.decodeFile(stringList.get(i));
				imageView.setImageBitmap(bitmap);
				list.add(imageView);
			}
			return list;
		}
	}
}
