/*
 * Binds the renewal settings screen's views to the activity's fields and wires the cancel and
 * agreement text views to onViewClicked. Lookups start from a root view, by default the window's
 * decor view, and throw if an id is missing or has the wrong type. The two clickable views are
 * also kept in this object, so unbind can remove their listeners after clearing the activity's
 * fields. unbind may be called only once.
 */
package com.elrimex.loveu.ui.me.market.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class AutomaticRenewalSettingsActivity_ViewBinding implements Unbinder {
  private AutomaticRenewalSettingsActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View activityAutomaticrenewalsettingsCencelView;
  private View activityAutomaticrenewalsettingsAgreementView;

  @UiThread
  public AutomaticRenewalSettingsActivity_ViewBinding(AutomaticRenewalSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutomaticRenewalSettingsActivity_ViewBinding(final AutomaticRenewalSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", LightActionBar.class);
    // The lookup is split into findRequiredView and then castView, so the untyped view can go into
    // the typed field and also keep its listener reference here.
    view = Utils.findRequiredView(source, R.id.activity_automaticrenewalsettings_cencel, "field 'activityAutomaticrenewalsettingsCencel' and method 'onViewClicked'");
    target.activityAutomaticrenewalsettingsCencel = Utils.castView(view, R.id.activity_automaticrenewalsettings_cencel, "field 'activityAutomaticrenewalsettingsCencel'", TextView.class);
    activityAutomaticrenewalsettingsCencelView = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession. A fast
    // double tap therefore does not open two dialogs or two browser pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.activityAutomaticrenewalsettingsMoney = Utils.findRequiredViewAsType(source, R.id.activity_automaticrenewalsettings_money, "field 'activityAutomaticrenewalsettingsMoney'", TextView.class);
    target.activityAutomaticrenewalsettingsWay = Utils.findRequiredViewAsType(source, R.id.activity_automaticrenewalsettings_way, "field 'activityAutomaticrenewalsettingsWay'", TextView.class);
    target.activityAutomaticrenewalsettingsTime = Utils.findRequiredViewAsType(source, R.id.activity_automaticrenewalsettings_time, "field 'activityAutomaticrenewalsettingsTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_automaticrenewalsettings_agreement, "field 'activityAutomaticrenewalsettingsAgreement' and method 'onViewClicked'");
    target.activityAutomaticrenewalsettingsAgreement = Utils.castView(view, R.id.activity_automaticrenewalsettings_agreement, "field 'activityAutomaticrenewalsettingsAgreement'", TextView.class);
    activityAutomaticrenewalsettingsAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aviLayout = Utils.findRequiredViewAsType(source, R.id.avi_layout, "field 'aviLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutomaticRenewalSettingsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.activityAutomaticrenewalsettingsCencel = null;
    target.activityAutomaticrenewalsettingsMoney = null;
    target.activityAutomaticrenewalsettingsWay = null;
    target.activityAutomaticrenewalsettingsTime = null;
    target.activityAutomaticrenewalsettingsAgreement = null;
    target.aviLayout = null;

    // Removing the listeners ends their hold on the activity, which each of them captures as
    // target.
    activityAutomaticrenewalsettingsCencelView.setOnClickListener(null);
    activityAutomaticrenewalsettingsCencelView = null;
    activityAutomaticrenewalsettingsAgreementView.setOnClickListener(null);
    activityAutomaticrenewalsettingsAgreementView = null;
  }
}
