/*
 * Fills BlackActivity's @BindView fields for the action bar, refresh layout and list from the
 * layout, and nulls them in unbind, which throws on a second call.
 */
package com.elrimex.loveu.ui.me.black;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class BlackActivity_ViewBinding implements Unbinder {
  private BlackActivity target;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public BlackActivity_ViewBinding(BlackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another type makes the lookup throw IllegalStateException naming the
   * field.
   */
  @UiThread
  public BlackActivity_ViewBinding(BlackActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.mActionBar = null;
    target.mRefresh = null;
    target.mList = null;
  }
}
