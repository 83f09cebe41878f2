/*
 * Binds four views of BuildCrowdActivty2 to its package-visible fields and wires its search
 * button; unbind clears those fields again. bind looks up each view by id in the source, casts it
 * to the field's type and assigns it, and unbind only nulls the references after a bind.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.peltetix.wejoy.R;

public class BuildCrowdActivty2$$ViewBinder<T extends BuildCrowdActivty2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tabLayout_group_ok, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout_group_ok, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.pager_group_ok, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.pager_group_ok, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onBtnSearchClick'");
        target.btnSearch = (TextView) finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
        // The click reaches onBtnSearchClick through ButterKnife's debouncing listener, so rapid
        // repeated taps are filtered first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnSearchClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.custom_input_search_query, "field 'searchText'");
        target.searchText = (EditText) finder.castView(view, R.id.custom_input_search_query, "field 'searchText'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listener stays attached to the button
        // view.
        target.tabLayout = null;
        target.viewPager = null;
        target.btnSearch = null;
        target.searchText = null;
    }
}
