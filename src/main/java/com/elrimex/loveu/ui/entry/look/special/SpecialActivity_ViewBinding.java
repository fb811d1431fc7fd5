/*
 * Binds SpecialActivity's six view fields and wires the login button to onLoginClick, and unbind
 * undoes both. Every lookup is required, so a layout that lacks one of these ids, or holds a view
 * of another type there, fails at binding time. The button is kept in a field here only so its
 * listener can be removed later.
 */
package com.elrimex.loveu.ui.entry.look.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.BottomBar;
import com.elrimex.loveu.view.LightActionBar;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  /**
   * Held so unbind can detach the click listener; the activity itself has no field for this
   * button.
   */
  private View view_bt_login;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_ViewBinding(final SpecialActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", RelativeLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomBar'", BottomBar.class);
    // Looked up as a plain View, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onLoginClick'");
    view_bt_login = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so onLoginClick is not triggered
    // several times by a quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mRefresh = null;
    target.mList = null;
    target.mCount = null;
    target.login = null;
    target.bottomBar = null;

    // Clearing the listener drops its reference to the activity before the view field itself is
    // nulled.
    view_bt_login.setOnClickListener(null);
    view_bt_login = null;
  }
}
