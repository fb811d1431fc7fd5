/*
 * Binds three layout fields of SplashActivity and routes three buttons to the single onViewClicked
 * handler. Each button's view is kept in its own field so unbind can remove its listener. Lookups
 * are required, so a missing id or a wrong view type fails at binding time.
 */
package com.elrimex.loveu.ui.entry.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view_bt_signin;

  private View view_bt_look;

  private View view_bt_sign_huawei;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'splashLayout'", LinearLayout.class);
    target.bt_sign_huawei_layout = Utils.findRequiredViewAsType(source, R.id.bt_sign_huawei_layout, "field 'bt_sign_huawei_layout'", LinearLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    // The local view variable is reused for each button; the field assignment right after it keeps
    // each button for unbind.
    view = Utils.findRequiredView(source, R.id.bt_signin, "method 'onViewClicked'");
    view_bt_signin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the clicked view, so the shared handler receives which of the three buttons
        // fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_look, "method 'onViewClicked'");
    view_bt_look = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_huawei, "method 'onViewClicked'");
    view_bt_sign_huawei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashLayout = null;
    target.bt_sign_huawei_layout = null;
    target.mActionBar = null;

    // Each listener is cleared so the buttons no longer hold a reference to the activity after
    // unbinding.
    view_bt_signin.setOnClickListener(null);
    view_bt_signin = null;
    view_bt_look.setOnClickListener(null);
    view_bt_look = null;
    view_bt_sign_huawei.setOnClickListener(null);
    view_bt_sign_huawei = null;
  }
}
