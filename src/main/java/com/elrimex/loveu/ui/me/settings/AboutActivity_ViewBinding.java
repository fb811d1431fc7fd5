/*
 * Connects AboutActivity's annotated fields and click handlers to its inflated layout, and
 * releases them again. The constructor looks up every view by id, assigns the fields, and installs
 * debouncing click listeners that forward to launchStar and launchEmailClient. It keeps the
 * clicked views in llStar and llBusiness so unbind can detach those listeners later. unbind must
 * run at most once per binding.
 */
package com.elrimex.loveu.ui.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View llStar;

  private View llBusiness;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmail'", TextView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompany'", TextView.class);
    target.mWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'mWebsite'", TextView.class);
    // Throws if the id is absent from the layout, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_star, "field 'll_star' and method 'launchStar'");
    target.ll_star = view;
    llStar = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // launchStar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchStar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business, "method 'launchEmailClient'");
    llBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchEmailClient();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mEmail = null;
    target.mCompany = null;
    target.mWebsite = null;
    target.ll_star = null;

    llStar.setOnClickListener(null);
    llStar = null;
    llBusiness.setOnClickListener(null);
    llBusiness = null;
  }
}
