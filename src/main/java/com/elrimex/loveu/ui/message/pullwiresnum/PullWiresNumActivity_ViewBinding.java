/*
 * Binds the activity's action bar, recycler and refresh layout by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given view. unbind works once; a second call throws because target is already null.
 */
package com.elrimex.loveu.ui.message.pullwiresnum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class PullWiresNumActivity_ViewBinding implements Unbinder {
  private PullWiresNumActivity target;

  @UiThread
  public PullWiresNumActivity_ViewBinding(PullWiresNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PullWiresNumActivity_ViewBinding(PullWiresNumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so a mismatched layout fails during binding.
    target.qxlistActionbar = Utils.findRequiredViewAsType(source, R.id.list_actionbar, "field 'qxlistActionbar'", LightActionBar.class);
    target.qxlistRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'qxlistRecycler'", RecyclerView.class);
    target.qxlistRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'qxlistRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PullWiresNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qxlistActionbar = null;
    target.qxlistRecycler = null;
    target.qxlistRefresh = null;
  }
}
