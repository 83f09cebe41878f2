/*
 * Loads the url extra into a WebView. One known help address gets a fixed help title, and any
 * other page uses the title extra.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class GroupHelpActivity extends BaseSwipeBackActivity {
	@Bind(R.id.wb_group_help)
	WebView WbViewHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_group_help);
		// 群帮助页用固定标题，其他页面用传入的标题
		if(getIntent().getStringExtra("url").equals(
				"http://app.example/web/GroupHelp.html")){
			super.initActionBar("群帮助");// 与title 绑定
		}else{
			super.initActionBar(getIntent().getStringExtra("title"));
		}
		// Binding must come before initView, which loads the page into WbViewHelp.
		ButterKnife.bind(this);
		initView();
		
	}
	public void initView(){

		WbViewHelp.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
