/*
 * Connects BrowserActivity's action bar and web view fields to the views with matching ids, and
 * clears them again on unbind.
 */
package com.elrimex.loveu.ui.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // With no root given, lookup starts from the window's decor view, which covers the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mWeb = null;
  }
}
