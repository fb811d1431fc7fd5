/*
 * Connects FilterActivity's layout to the activity. Three views are stored in its fields. Four
 * clickable views each get a listener that forwards the clicked view to the activity's
 * onViewClicked. The clickable views are also kept here so unbind can detach their listeners;
 * unbind then nulls everything, and a second call throws.
 */
package com.elrimex.loveu.ui.matching.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity holds no field for it.
   */
  private View addressView;

  private View ageView;

  private View clearView;

  private View submitView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", LightActionBar.class);
    target.matchingFilterAddressValue = Utils.findRequiredViewAsType(source, R.id.matching_filter_address_value, "field 'matchingFilterAddressValue'", TextView.class);
    target.matchingFilterAgeValue = Utils.findRequiredViewAsType(source, R.id.matching_filter_age_value, "field 'matchingFilterAgeValue'", TextView.class);
    // findRequiredView throws IllegalStateException if the id is absent, and the message names
    // onViewClicked as the member that needs it.
    view = Utils.findRequiredView(source, R.id.matching_filter_address, "method 'onViewClicked'");
    addressView = view;
    // All four views share one handler, so the passed view is the only thing that tells them
    // apart. DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.matching_filter_age, "method 'onViewClicked'");
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.matching_filter_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.matching_filter_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.matchingFilterAddressValue = null;
    target.matchingFilterAgeValue = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    addressView.setOnClickListener(null);
    addressView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
