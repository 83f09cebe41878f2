/*
 * Shows a group's QR code with its name and avatar, and lets the user save the image to the
 * gallery. The code text comes from the GroupDetailsBean extra, falling back to a separate code
 * extra when the bean's code is empty. GetTask renders it off the main thread into mBitmap, and
 * the menu's save item passes that bitmap to SaveTask. Saving is refused while mBitmap is null,
 * that is, before generation finishes or after it fails.
 */
package cn.com.peltetix.wejoy.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.FileUtil;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.QRCodeUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;

public class GroupCodeActivity extends BaseSwipeBackActivity {

	private GroupDetailsBean groupDetailsBean;
	private CircleImageView iv_face;
	private TextView tv_name;
	private ImageView iv_code;
	private Bitmap mBitmap;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_code);
		super.initActionBar("群二维码");
		iv_face = (CircleImageView) findViewById(R.id.iv_face);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		
		groupDetailsBean=(GroupDetailsBean)getIntent().getSerializableExtra("groupDetailsBean");
		
		code=groupDetailsBean.getCode();
		// The code extra is read only when the bean holds no code.
		if(StringHelper.isEmpty(code)){
			code=getIntent().getStringExtra("code");
		}
		if (StringHelper.isEmpty(code)) {
			Utils.showShortToast("获取二维码失败.");
		} else {
			tv_name.setText(groupDetailsBean.getName());
			ImageLoaderUtil.getInstance().displayHeadImage(groupDetailsBean.getImageUrl(), iv_face);
			new GetTask().execute(code);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reuses the shared menu_more layout and retitles its menu_more1 item as the save action.
		menu.findItem(R.id.menu_more1).setTitle("保存到手机");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_more1) {
			if (mBitmap == null) {
				Utils.showShortToast("保存失败.");
			} else {
				new SaveTask().execute();
			}
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_more, menu);
		return true;
	}

	class GetTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Writes mBitmap from the background thread. The side length is 200 dp converted to
			// pixels for this screen's density.
			mBitmap = QRCodeUtil.createQRCode(params[0], Utils.dip2px(GroupCodeActivity.this, 200.0F),
					Color.BLACK);
			return mBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// 把生成的二维码显示到界面上
			if (mBitmap == null) {
				Utils.showShortToast("生成二维码失败.");
			} else {
				iv_code.setImageBitmap(mBitmap);
			}
		}
	}

	class SaveTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Reads mBitmap, which onOptionsItemSelected has already checked is not null.
			return FileUtil.saveImageToGallery(GroupCodeActivity.this, mBitmap);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Unboxes the Boolean that saveImageToGallery returned to pick the toast.
			if (result) {
				Utils.showShortToast("保存到手机相册成功。");
			} else {

				Utils.showShortToast("保存到手机相册失败。");
			}

		}

	}

}
