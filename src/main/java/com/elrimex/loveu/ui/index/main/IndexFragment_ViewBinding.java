/*
 * Binds six views from IndexFragment's layout into the fragment's fields when constructed, and
 * clears them in unbind. The constructor looks up each view by id inside the given source view.
 * unbind nulls the same fields so the fragment stops holding its views, and it may be called only
 * once.
 */
package com.elrimex.loveu.ui.index.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing from source or
   * the view has another type, so the layout must contain all six ids.
   */
  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.ll_heart = Utils.findRequiredViewAsType(source, R.id.ll_heart, "field 'll_heart'", LinearLayout.class);
    target.tv_heart_count = Utils.findRequiredViewAsType(source, R.id.tv_heart_count, "field 'tv_heart_count'", TextView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.fl_top_container = Utils.findRequiredViewAsType(source, R.id.fl_top_container, "field 'fl_top_container'", FrameLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_heart = null;
    target.tv_heart_count = null;
    target.mActionBar = null;
    target.fl_top_container = null;
    target.rv_list = null;
    target.sl_refresh = null;
  }
}
