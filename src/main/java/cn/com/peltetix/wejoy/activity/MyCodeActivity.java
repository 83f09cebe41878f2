/*
 * Turns the user code passed as the "code" extra into a QR bitmap and shows it beside the
 * signed-in user's avatar and name. GetTask builds the bitmap off the main thread and sets it on
 * iv_code when it returns. An empty code skips the task and only shows a toast.
 */
package cn.com.peltetix.wejoy.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.QRCodeUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.UserInfo;

/**
 * 我的二维码：把传入的用户码"code"生成二维码，和当前用户的头像、昵称一起显示（与群二维码共用布局）
 */
public class MyCodeActivity extends BaseSwipeBackActivity {

	private ImageView iv_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_code);
		super.initActionBar("我的二维码");
		iv_code = (ImageView) findViewById(R.id.iv_code);
		UserInfo u = UserStateUtil.getInstace().getUserInfo();
		// With no user info the name and avatar keep their layout defaults, but the QR code is
		// still generated.
		if (u != null) {
			((TextView) findViewById(R.id.tv_name)).setText(u.getFullname());
			ImageLoaderUtil.getInstance().displayHeadImage(u.getFaceImageUrl(),
					(CircleImageView) findViewById(R.id.iv_face));
		}
		String code = getIntent().getStringExtra("code");
		if (StringHelper.isEmpty(code)) {
			Utils.showShortToast("获取二维码失败.");
		} else {
			new GetTask().execute(code);
		}
	}

	class GetTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// The size is 200 dp, converted to pixels for this screen by Utils.dip2px, so the code
			// appears the same physical size across screen densities.
			return QRCodeUtil.createQRCode(params[0], Utils.dip2px(MyCodeActivity.this, 200.0F), Color.BLACK);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null bitmap means generation failed, and the image view is left as it was.
			if (result == null) {
				Utils.showShortToast("生成二维码失败.");
			} else {
				iv_code.setImageBitmap(result);
			}
		}
	}
}
