/*
 * Assigns MainActivity's matching layout field from a view found under a root, defaulting to the
 * window's decor view, and clears that field in unbind. unbind may run only once; a second call
 * throws.
 */
package com.elrimex.loveu.ui.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Throws at bind time if main_matching is missing from the layout or is not a RelativeLayout.
    target.mainMatching = Utils.findRequiredViewAsType(source, R.id.main_matching, "field 'mainMatching'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMatching = null;
  }
}
