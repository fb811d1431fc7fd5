/*
 * Connects SettingsActivity's annotated view fields and click handlers to its layout, and undoes
 * that in unbind. The constructor resolves every required view by id and assigns the activity's
 * fields. For each clickable row it installs a debouncing listener that calls the matching
 * activity method, and it keeps each clickable view in a private field of this class. unbind
 * reverses this: it nulls the activity's fields, removes every listener and drops the stored
 * views, and it may run only once.
 */
package com.elrimex.loveu.ui.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, which is null after unbind; that is how a repeated unbind is detected.
   */
  private SettingsActivity target;

  /**
   * These private copies of the clicked views exist so unbind can remove their listeners. ll_tel
   * is the only one that is also an activity field.
   */
  private View llTel;

  private View llPush;

  private View llDzhsz;

  private View llBlack;

  private View llUpdate;

  private View llWechat;

  private View llClean;

  private View llAbout;

  private View llUnregister;

  private View tvLogout;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.sw_push = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'sw_push'", Switch.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    // ll_tel is both a field and a click target, so it is looked up once as a plain View and then
    // cast to LinearLayout. The cast throws if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.ll_tel, "field 'll_tel' and method 'onTelClick'");
    target.ll_tel = Utils.castView(view, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    llTel = view;
    // Debouncing drops rapid repeated taps, so a burst of clicks reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelClick();
      }
    });
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // ll_push and the rows after it are click targets only, and the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_push, "method 'onPushClick'");
    llPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dzhsz, "method 'onDzhszClick'");
    llDzhsz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDzhszClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black, "method 'onBlackClick'");
    llBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onUpdateClick'");
    llUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onWechatClick'");
    llWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "method 'onCleanClick'");
    llClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'");
    llAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unregister, "method 'onUnregisterClick'");
    llUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnregisterClick();
      }
    });
    // Logout goes through onLogoutClick, which decides whether to show the confirmation dialog.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
    tvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from referencing these views after the layout is torn
    // down.
    target.mActionBar = null;
    target.sw_push = null;
    target.tv_account = null;
    target.ll_tel = null;
    target.tv_wechat = null;
    target.iv_wechat = null;
    target.tv_tel = null;
    target.tv_bind = null;
    target.tv_cache = null;
    target.iv_update = null;
    target.tv_version = null;

    // Each listener refers to the activity, so removing them lets the views drop that reference.
    llTel.setOnClickListener(null);
    llTel = null;
    llPush.setOnClickListener(null);
    llPush = null;
    llDzhsz.setOnClickListener(null);
    llDzhsz = null;
    llBlack.setOnClickListener(null);
    llBlack = null;
    llUpdate.setOnClickListener(null);
    llUpdate = null;
    llWechat.setOnClickListener(null);
    llWechat = null;
    llClean.setOnClickListener(null);
    llClean = null;
    llAbout.setOnClickListener(null);
    llAbout = null;
    llUnregister.setOnClickListener(null);
    llUnregister = null;
    tvLogout.setOnClickListener(null);
    tvLogout = null;
  }
}
