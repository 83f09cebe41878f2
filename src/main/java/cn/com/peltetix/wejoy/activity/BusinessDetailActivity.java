package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.Cinema;

import com.alibaba.fastjson.JSON;

/**
 * 商家详情("placeId")：商家(影院)的图片、名称、地址，进入它的影片库、会员卡，可售优惠券时进入购买。
 * 详情的文本按Cinema解析，另带可售的优惠券方案id "couponSchemeId"
 */
public class BusinessDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	private int placeId;
	private Cinema mCinema;
	private int couponSchemeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_business_detail);
		super.initActionBar("商家详情");
		placeId = getIntent().getIntExtra("placeId", 0);
		findViewById(R.id.layout_movie).setOnClickListener(this);
		findViewById(R.id.layout_card).setOnClickListener(this);
		findViewById(R.id.layout_coupon).setOnClickListener(this);
		setLoadingTips();
		new QueryStgDetail().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_movie:
			startActivity(new Intent(this, AllMovieActivity.class).putExtra("placeId", placeId)
					.putExtra("placeName", mCinema == null ? null : mCinema.getName()));
			break;
		case R.id.layout_card:
			startActivity(new Intent(this, MemberCardsActivity2.class).putExtra("placeId", placeId));
			break;
		case R.id.layout_coupon:
			startActivity(new Intent(this, CouponActivity.class).putExtra("placeId", placeId)
					.putExtra("couponSchemeId", couponSchemeId));
			break;
		}
	}

	class QueryStgDetail extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryStgDetail(placeId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				mCinema = JsonUtil.parseObject(result.getText(), Cinema.class);
				couponSchemeId = JSON.parseObject(result.getText()).getIntValue("couponSchemeId");
				((TextView) findViewById(R.id.tv_name)).setText(mCinema.getName());
				((TextView) findViewById(R.id.tv_address)).setText(mCinema.getAddress());
				ImageLoaderUtil.getInstance().displayBigImage(mCinema.getPoster(), (ImageView) findViewById(R.id.iv_poster));
				// 大于0时可售优惠券
				findViewById(R.id.layout_coupon).setVisibility(mCinema.getAllowSaleCoupon() > 0 ? View.VISIBLE : View.GONE);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
