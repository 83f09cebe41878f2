/*
 * Binds views for PlaceReviewActivity: bind looks up the list, the swipe container and the review
 * button by id in source, casts each one and stores it in the matching field of the target. unbind
 * sets the same three fields back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.xlistview.XListView;

public class PlaceReviewActivity$$ViewBinder<T extends PlaceReviewActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The text names the field in the error raised when a required view is missing from the
		// layout.
		view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
		target.listview = finder.castView(view, R.id.listview, "field 'listview'");
		view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
		target.swipeLayout = finder.castView(view, R.id.swipe_container, "field 'swipeLayout'");
		view = finder.findRequiredView(source, R.id.layout_review, "field 'layout_review'");
		target.layout_review = finder.castView(view, R.id.layout_review, "field 'layout_review'");
	}

	@Override
	public void unbind(T target) {
		target.listview = null;
		target.swipeLayout = null;
		target.layout_review = null;
	}

}
