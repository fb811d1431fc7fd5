/*
 * Binds the six layout views of UserJisuPayActivity into its fields and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root, the two-argument one
 * does the lookups, and unbind releases the references once.
 */
package com.elrimex.loveu.ui.index.userjisupay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class UserJisuPayActivity_ViewBinding implements Unbinder {
  private UserJisuPayActivity target;

  @UiThread
  public UserJisuPayActivity_ViewBinding(UserJisuPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserJisuPayActivity_ViewBinding(UserJisuPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so a
    // layout mismatch surfaces at bind time.
    target.userJisuPayActionbar = Utils.findRequiredViewAsType(source, R.id.user_jisu_pay_actionbar, "field 'userJisuPayActionbar'", LightActionBar.class);
    target.userJisuPayNum = Utils.findRequiredViewAsType(source, R.id.user_jisu_pay_num, "field 'userJisuPayNum'", TextView.class);
    target.userJisuPayNumBg = Utils.findRequiredViewAsType(source, R.id.user_jisu_pay_num_bg, "field 'userJisuPayNumBg'", ImageView.class);
    target.userJisuPayRecysler = Utils.findRequiredViewAsType(source, R.id.user_jisu_pay_recysler, "field 'userJisuPayRecysler'", RecyclerView.class);
    target.userJisuPayContent1 = Utils.findRequiredViewAsType(source, R.id.user_jisu_pay_content1, "field 'userJisuPayContent1'", TextView.class);
    target.userJisuPayContent2 = Utils.findRequiredViewAsType(source, R.id.user_jisu_pay_content2, "field 'userJisuPayContent2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserJisuPayActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userJisuPayActionbar = null;
    target.userJisuPayNum = null;
    target.userJisuPayNumBg = null;
    target.userJisuPayRecysler = null;
    target.userJisuPayContent1 = null;
    target.userJisuPayContent2 = null;
  }
}
