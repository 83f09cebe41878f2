/*
 * Wires the activity's views and click handling. bind looks up each required view id in source,
 * casts it into the matching field of the target and, for five of them, attaches a click listener
 * that forwards the view to target.onClick. unbind clears all eight fields. The bind must run
 * after the layout is set, because every lookup needs its view to exist.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.peltetix.wejoy.R;

public class BuildCrowdActivity3$$ViewBinder <T extends BuildCrowdActivity3> implements ButterKnife.ViewBinder <T> {
    /**
     * The single view local is reused for each lookup. The description string passed to
     * findRequiredView and castView names the field and method, and appears only in the error
     * raised when an id is missing or the view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_delete_crowd_name, "field 'etName' and method 'onClick'");
        target.etName = finder.castView(view, R.id.et_delete_crowd_name, "field 'etName'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so onClick runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn1_build_crowd3, "field 'btnName' and method 'onClick'");
        target.btnName = finder.castView(view, R.id.btn1_build_crowd3, "field 'btnName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_introduct_crowd, "field 'etIntroduction' and method 'onClick'");
        target.etIntroduction = finder.castView(view, R.id.et_introduct_crowd, "field 'etIntroduction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onClick'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The counter text and the tag group get fields only, with no click listener.
        view = finder.findRequiredView(source, R.id.tv_num_see, "field 'tvNumOfIndroduct'");
        target.tvNumOfIndroduct = finder.castView(view, R.id.tv_num_see, "field 'tvNumOfIndroduct'");
        view = finder.findRequiredView(source, R.id.group_label_list, "field 'groupLabelList'");
        target.groupLabelList = finder.castView(view, R.id.group_label_list, "field 'groupLabelList'");
        view = finder.findRequiredView(source, R.id.iv_crowd_head, "field 'ivHeader' and method 'onClick'");
        target.ivHeader = finder.castView(view, R.id.iv_crowd_head, "field 'ivHeader'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // civHeader gets no listener, so taps on the image shown after a pick do nothing; only
        // ivHeader opens the picker.
        view = finder.findRequiredView(source, R.id.civ_crowd_head, "field 'civHeader'");
        target.civHeader = finder.castView(view, R.id.civ_crowd_head, "field 'civHeader'");
    }

    /**
     * Nulls every bound field so the activity stops holding its views after ButterKnife.unbind in
     * onDestroy. Listeners already set on the views are left in place.
     */
    @Override public void unbind(T target) {
        target.etName = null;
        target.btnName = null;
        target.etIntroduction = null;
        target.tvTag = null;
        target.tvNumOfIndroduct = null;
        target.groupLabelList = null;
        target.ivHeader = null;
        target.civHeader = null;
    }
}
