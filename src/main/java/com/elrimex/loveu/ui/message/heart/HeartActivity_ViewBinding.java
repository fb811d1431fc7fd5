/*
 * Binds HeartActivity's vp_pager from a view tree and clears it again on unbind.
 */
package com.elrimex.loveu.ui.message.heart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;

public class HeartActivity_ViewBinding implements Unbinder {
  private HeartActivity target;

  @UiThread
  public HeartActivity_ViewBinding(HeartActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartActivity_ViewBinding(HeartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if vp_pager is missing or has another type, and names the
    // field in the message.
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartActivity target = this.target;
    // A second unbind throws because the target is cleared before its field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_pager = null;
  }
}
