/*
 * Binds the activity's action bar, recycler view and refresh layout from the layout by id into its
 * fields, and unbind sets them back to null.
 */
package com.elrimex.loveu.ui.message.matching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class MatchingListActivity_ViewBinding implements Unbinder {
  private MatchingListActivity target;

  @UiThread
  public MatchingListActivity_ViewBinding(MatchingListActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingListActivity_ViewBinding(MatchingListActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent or the view has
    // another type.
    target.listActionbar = Utils.findRequiredViewAsType(source, R.id.list_actionbar, "field 'listActionbar'", LightActionBar.class);
    target.listRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'listRecycler'", RecyclerView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingListActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listActionbar = null;
    target.listRecycler = null;
    target.listRefresh = null;
  }
}
