/*
 * Butter Knife binder for GenderActivity that fills the activity's three view fields from a root
 * view and later clears them. The one-argument constructor uses the window's decor view as that
 * root; each lookup fails at bind time if its id is missing or has the wrong type.
 */
package com.elrimex.loveu.ui.entry.look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class GenderActivity_ViewBinding implements Unbinder {
  private GenderActivity target;

  @UiThread
  public GenderActivity_ViewBinding(GenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderActivity_ViewBinding(GenderActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.iv_female = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'iv_female'", ImageView.class);
    target.iv_male = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'iv_male'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.iv_female = null;
    target.iv_male = null;
  }
}
