/*
 * Binds the views of PullWiresResultActivity from a source view into the activity's fields and
 * attaches click listeners to two of them. Both listeners forward to onViewClicked. unbind clears
 * the fields and removes those listeners, and it may run only once per binding. The field names
 * passed to Utils appear in the failure message when a view is missing or has the wrong type.
 */
package com.elrimex.loveu.ui.message.pullwiresnresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class PullWiresResultActivity_ViewBinding implements Unbinder {
  private PullWiresResultActivity target;

  /**
   * Both raw views are kept so unbind can remove their listeners after the activity's fields are
   * cleared.
   */
  private View pullWiresResultSubmintView;
  private View pullWiresResultSubmintResultPhoneView;

  @UiThread
  public PullWiresResultActivity_ViewBinding(PullWiresResultActivity target) {
    // Uses the window's decor view as the source, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PullWiresResultActivity_ViewBinding(final PullWiresResultActivity target, View source) {
    this.target = target;

    View view;
    target.pullWiresResultActioonbar = Utils.findRequiredViewAsType(source, R.id.pull_wires_result_actioonbar, "field 'pullWiresResultActioonbar'", LightActionBar.class);
    target.pullWiresResultName = Utils.findRequiredViewAsType(source, R.id.pull_wires_result_name, "field 'pullWiresResultName'", TextView.class);
    // The plain view is found first because it is needed both for the cast field and for attaching
    // the click listener.
    view = Utils.findRequiredView(source, R.id.pull_wires_result_submint, "field 'pullWiresResultSubmint' and method 'onViewClicked'");
    target.pullWiresResultSubmint = Utils.castView(view, R.id.pull_wires_result_submint, "field 'pullWiresResultSubmint'", RelativeLayout.class);
    pullWiresResultSubmintView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that follow too quickly after a
    // previous one, so a fast double tap sends one confirmation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullWiresResultSubmintResultTime = Utils.findRequiredViewAsType(source, R.id.pull_wires_result_submint_result_time, "field 'pullWiresResultSubmintResultTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pull_wires_result_submint_result_phone, "field 'pullWiresResultSubmintResultPhone' and method 'onViewClicked'");
    target.pullWiresResultSubmintResultPhone = Utils.castView(view, R.id.pull_wires_result_submint_result_phone, "field 'pullWiresResultSubmintResultPhone'", TextView.class);
    pullWiresResultSubmintResultPhoneView = view;
    // The phone view gets the same forwarding listener, although onViewClicked ignores its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullWiresResultSubmintResult = Utils.findRequiredViewAsType(source, R.id.pull_wires_result_submint_result, "field 'pullWiresResultSubmintResult'", RelativeLayout.class);
    target.pullWiresResultContent = Utils.findRequiredViewAsType(source, R.id.pull_wires_result_content, "field 'pullWiresResultContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PullWiresResultActivity target = this.target;
    // Guards against a double unbind: the first call sets target to null, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullWiresResultActioonbar = null;
    target.pullWiresResultName = null;
    target.pullWiresResultSubmint = null;
    target.pullWiresResultSubmintResultTime = null;
    target.pullWiresResultSubmintResultPhone = null;
    target.pullWiresResultSubmintResult = null;
    target.pullWiresResultContent = null;

    // The listeners capture target, so removing them keeps the views from holding the activity
    // after unbind.
    pullWiresResultSubmintView.setOnClickListener(null);
    pullWiresResultSubmintView = null;
    pullWiresResultSubmintResultPhoneView.setOnClickListener(null);
    pullWiresResultSubmintResultPhoneView = null;
  }
}
