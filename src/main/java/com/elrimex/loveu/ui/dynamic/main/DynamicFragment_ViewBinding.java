/*
 * Binds DynamicFragment's annotated view fields from the inflated layout and routes taps on the
 * publish button to chooseImage. unbind nulls those fields and detaches the listener.
 */
package com.elrimex.loveu.ui.dynamic.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  private View publishView;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", RecyclerView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_empty_bar, "field 'ivBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'chooseImage'");
    publishView = view;
    // The debouncing listener drops taps that follow another click too closely, so the gallery is
    // not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.sl_refresh = null;
    target.rv_dynamic = null;
    target.ivBar = null;

    // Removing the listener keeps the publish view from holding on to the fragment after unbind.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
