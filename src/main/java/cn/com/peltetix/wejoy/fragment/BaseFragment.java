/*
 * Base for fragments whose layout comes from getLayoutId. onCreateView inflates it, binds an
 * optional tips banner and an optional loading area, then calls getExtView so the subclass can
 * bind its own views. showTipsLayout and hideTipsLayout toggle the banner, and setLoadingTips and
 * hideLoadingTips show and hide a LoadingView placed inside view_container.
 */
package cn.com.peltetix.wejoy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.popup.LoadingView;

public abstract class BaseFragment extends Fragment {

	protected RelativeLayout view_container;
	
	private RelativeLayout layout_tips_view;
	/**
	 * 提示文字
	 */
	private TextView tv_tips_view;
	private LoadingView viewLoading;


	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 	Bundle savedInstanceState) {

		View view = inflater.inflate(getLayoutId(), container, false);
		// showTipsLayout and hideTipsLayout use these views directly, so a subclass layout needs
		// both ids before it calls them.
		layout_tips_view = (RelativeLayout) view.findViewById(R.id.layout_tips_view);
		tv_tips_view = (TextView) view.findViewById(R.id.tv_tips_view);
		// Runs before getExtView, so subclasses can rely on view_container being set during their
		// own setup.
		initLoadView(view);
		getExtView(view);
		return view;
	 }
	 protected void showTipsLayout(String content){
		 tv_tips_view.setText(content);
		 layout_tips_view.setVisibility(View.VISIBLE);
	 }
	 protected void hideTipsLayout(){
		 layout_tips_view.setVisibility(View.GONE);
	 }
	 
	 public abstract void getExtView(View view);
	
	 public abstract int getLayoutId();
	 
	 public void hideLoadingTips() {
	        if (viewLoading != null) {
	            viewLoading.showState(0, null);
	            view_container.setVisibility(View.GONE);
	        }
	    }
	 
	 /**
	  * Without a view_container in the layout no LoadingView is made, and both loading methods do
	  * nothing.
	  */
	 private void initLoadView(View view) {
	        view_container = (RelativeLayout) view.findViewById(R.id.view_container);
	        if (view_container != null){
	        	viewLoading = new LoadingView(getActivity());
	        	view_container.addView(viewLoading);
	        }
	 }
	 public void setLoadingTips() {
	        if (view_container != null) {
	            view_container.setVisibility(View.VISIBLE);
	            viewLoading.showState(1, null);
	        }
	 }
	 public Context getContext(){
		 return getActivity();
	 }
}
