/*
 * Binds MyHeartActivity's vp_pager field to its view by id and clears it again on unbind. Binding
 * has to happen before the activity reads the field, and unbind can be called only once.
 */
package com.elrimex.loveu.ui.message.myheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;

public class MyHeartActivity_ViewBinding implements Unbinder {
  private MyHeartActivity target;

  @UiThread
  public MyHeartActivity_ViewBinding(MyHeartActivity target) {
    // With no root view given, the lookup runs from the window's decor view, which covers the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHeartActivity_ViewBinding(MyHeartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or if it is not a ViewPager.
    // The quoted name is used in that error message.
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHeartActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding supports exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_pager = null;
  }
}
