/*
 * Butterknife view binding for the account-closing screen. The constructor looks up the action
 * bar, reason group and commit button by id and stores them in the activity's fields, and unbind
 * clears them again.
 */
package com.elrimex.loveu.ui.me.unregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class UnregisterActivity_ViewBinding implements Unbinder {
  private UnregisterActivity target;

  @UiThread
  public UnregisterActivity_ViewBinding(UnregisterActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnregisterActivity_ViewBinding(UnregisterActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.rg_reason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'rg_reason'", RadioGroup.class);
    target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnregisterActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.rg_reason = null;
    target.bt_commit = null;
  }
}
