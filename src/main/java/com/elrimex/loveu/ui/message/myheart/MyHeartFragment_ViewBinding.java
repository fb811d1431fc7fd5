/*
 * Fills MyHeartFragment's refresh layout, list and action bar from a supplied root view, and
 * clears them on unbind.
 */
package com.elrimex.loveu.ui.message.myheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class MyHeartFragment_ViewBinding implements Unbinder {
  private MyHeartFragment target;

  @UiThread
  public MyHeartFragment_ViewBinding(MyHeartFragment target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or mistyped view throws.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // As on the heart screen, this action bar uses the heart_actionbar id.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.heart_actionbar, "field 'mActionBar'", LightActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHeartFragment target = this.target;
    // After one unbind the binding is spent; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mList = null;
    target.mActionBar = null;
  }
}
