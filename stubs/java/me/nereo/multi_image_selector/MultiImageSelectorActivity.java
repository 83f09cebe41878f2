/*
 * Stand-in for the multi-image-selector library's MultiImageSelectorActivity
 * (me.nereo.multi_image_selector), a small working replacement: lists the image files found on the
 * device's external storage (newest first, hidden folders skipped), lets the user tick some and
 * hands back their paths. Extras in: "max_select_count" (default 9), "select_count_mode" (0 one
 * image, picked by a tap; 1 several), "default_list" (paths ticked at start; entries that are no
 * listed image are dropped). Extra out, with RESULT_OK: "select_result", the ticked paths in the
 * order ticked. "show_camera" is not honoured: the stand-in offers no camera cell.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
	private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

	private final List<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int maxCount;
	private boolean multi;
	private Button btnDone;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra("max_select_count", 9);
		multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
		final List<String> defaults = getIntent().getStringArrayListExtra("default_list");
		setTitle("图片");

		int cell = getResources().getDisplayMetrics().widthPixels / 3;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(this);
		title.setText("选择图片");
		title.setTextSize(18);
		title.setPadding(24, 0, 0, 0);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btnDone = new Button(this);
		btnDone.setVisibility(multi ? View.VISIBLE : View.GONE);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(selected);
			}
		});
		bar.addView(btnDone);
		root.addView(bar);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		TextView empty = new TextView(this);
		empty.setText("没有图片");
		empty.setGravity(Gravity.CENTER);
		root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		grid.setEmptyView(empty);
		setContentView(root);

		adapter = new ImageAdapter(cell);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (!multi) {
					ArrayList<String> one = new ArrayList<String>();
					one.add(path);
					finishWith(one);
				} else if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= maxCount) {
					Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					selected.add(path);
				}
				showCount();
				adapter.notifyDataSetChanged();
			}
		});
		showCount();

		new AsyncTask<Void, Void, List<String>>() {
			@Override
			protected List<String> doInBackground(Void... params) {
				List<File> files = new ArrayList<File>();
				walk(Environment.getExternalStorageDirectory(), files);
				Collections.sort(files, new Comparator<File>() {
					@Override
					public int compare(File a, File b) {
						return Long.compare(b.lastModified(), a.lastModified());
					}
				});
				List<String> paths = new ArrayList<String>();
				for (File f : files) paths.add(f.getAbsolutePath());
				return paths;
			}

			@Override
			protected void onPostExecute(List<String> paths) {
				images.addAll(paths);
				if (defaults != null) {
					for (String path : defaults) {
						if (images.contains(path) && !selected.contains(path) && selected.size() < maxCount) selected.add(path);
					}
				}
				showCount();
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	/** 递归收集图片文件，跳过隐藏目录 */
	private static void walk(File dir, List<File> out) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.getName().startsWith(".")) continue;
			if (f.isDirectory()) {
				walk(f, out);
			} else {
				String name = f.getName().toLowerCase();
				for (String type : IMAGE_TYPES) {
					if (name.endsWith(type)) {
						out.add(f);
						break;
					}
				}
			}
		}
	}

	private void showCount() {
		btnDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", paths);
		setResult(RESULT_OK, data);
		finish();
	}

	/** 按目标边长缩小解码；读不出时为 null */
	static Bitmap decode(String path, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return decodeFile(path, opts);
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private class ImageAdapter extends BaseAdapter {
		private final int cell;

		ImageAdapter(int cell) {
			this.cell = cell;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout item = (FrameLayout) convertView;
			if (item == null) {
				item = new FrameLayout(MultiImageSelectorActivity.this);
				item.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
				ImageView image = new ImageView(MultiImageSelectorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				item.addView(image, new FrameLayout.LayoutParams(cell, cell));
				CheckBox check = new CheckBox(MultiImageSelectorActivity.this);
				check.setClickable(false);
				check.setFocusable(false);
				item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			}
			String path = images.get(position);
			((ImageView) item.getChildAt(0)).setImageBitmap(decode(path, cell));
			CheckBox check = (CheckBox) item.getChildAt(1);
			check.setVisibility(multi ? View.VISIBLE : View.GONE);
			check.setChecked(selected.contains(path));
			return item;
		}
	}
}
