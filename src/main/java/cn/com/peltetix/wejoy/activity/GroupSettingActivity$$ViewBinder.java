/*
 * Wires GroupSettingActivity's views at bind time. Nine views are looked up by resource ID; each
 * required lookup fails if its view is missing, and the found view is cast and stored in the
 * matching field. Six of them, the four rl layouts, llGout and no_message_layout, also get a
 * debouncing click listener that forwards the clicked view to onSettingClick, which tells them
 * apart by ID. The two image views and tvGout only get their fields set. unbind nulls all nine
 * fields.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.peltetix.wejoy.R;

public class GroupSettingActivity$$ViewBinder<T extends GroupSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field and method, so the error for a
   * missing view says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_group_basic_info, "field 'rlBasicInfo' and method 'onSettingClick'");
    target.rlBasicInfo = finder.castView(view, R.id.layout_group_basic_info, "field 'rlBasicInfo'");
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap reaches onSettingClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_group_delete_all_msg, "field 'rlDeleteAllMsg' and method 'onSettingClick'");
    target.rlDeleteAllMsg = finder.castView(view, R.id.layout_group_delete_all_msg, "field 'rlDeleteAllMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_report_group, "field 'rlReportGroup' and method 'onSettingClick'");
    target.rlReportGroup = finder.castView(view, R.id.layout_report_group, "field 'rlReportGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_group_help, "field 'rlGrouoHelp' and method 'onSettingClick'");
    target.rlGrouoHelp = finder.castView(view, R.id.layout_group_help, "field 'rlGrouoHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gout_group, "field 'llGout' and method 'onSettingClick'");
    target.llGout = finder.castView(view, R.id.ll_gout_group, "field 'llGout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    // These three are display-only: the activity changes their visibility, background or text, but
    // no click handler is bound to them.
    view = finder.findRequiredView(source, R.id.iv_dimiss_trouble, "field 'ivDismissTrouble'");
    target.ivDismissTrouble = finder.castView(view, R.id.iv_dimiss_trouble, "field 'ivDismissTrouble'");
    view = finder.findRequiredView(source, R.id.iv_message_come, "field 'ivMewssageCome'");
    target.ivMewssageCome = finder.castView(view, R.id.iv_message_come, "field 'ivMewssageCome'");
    view = finder.findRequiredView(source, R.id.tv_join_group, "field 'tvGout'");
    target.tvGout = finder.castView(view, R.id.tv_join_group, "field 'tvGout'");
    // The rl_dismiss_trouble row uses the same handler; onSettingClick uses taps on it to swap the
    // visibility of the two image views bound above.
    view = finder.findRequiredView(source, R.id.rl_dismiss_trouble, "field 'no_message_layout' and method 'onSettingClick'");
    target.no_message_layout = finder.castView(view, R.id.rl_dismiss_trouble, "field 'no_message_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
  }

  /**
   * Clearing every bound field releases the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.rlBasicInfo = null;
    target.rlDeleteAllMsg = null;
    target.rlReportGroup = null;
    target.rlGrouoHelp = null;
    target.llGout = null;
    target.ivDismissTrouble = null;
    target.ivMewssageCome = null;
    target.tvGout = null;
    target.no_message_layout = null;
  }
}
