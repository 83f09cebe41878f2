/*
 * Shows the "content" extra as full text under a fixed 详情 title. A missing extra leaves the text
 * view empty.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;

/**
 * 文字详情：显示传入的"content"全文
 */
public class TextDetailActivity extends BaseSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_text_detail);
		super.initActionBar("详情");
		((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
	}
}
