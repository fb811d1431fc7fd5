/*
 * Links SigninActivity's annotated fields to the views in its layout by resource id, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. Each lookup is required, so a missing id or a view of the wrong type fails during
 * binding instead of leaving a null field.
 */
package com.elrimex.loveu.ui.entry.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class SigninActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as released.
   */
  private SigninActivity target;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.bt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'bt_ok'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_retrieve = Utils.findRequiredViewAsType(source, R.id.tv_retrieve, "field 'tv_retrieve'", TextView.class);
    target.iv_visibility = Utils.findRequiredViewAsType(source, R.id.iv_visibility, "field 'iv_visibility'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // A second call to unbind throws rather than quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.et_password = null;
    target.tv_s = null;
    target.bt_ok = null;
    target.tv_hint = null;
    target.tv_retrieve = null;
    target.iv_visibility = null;
  }
}
