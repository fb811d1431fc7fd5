/*
 * Looks up the three views of PullWiresActivity in a source view by id and stores them in the
 * activity's fields, then sets those fields back to null on unbind. A binding object can be
 * unbound only once.
 */
package com.elrimex.loveu.ui.message.pullwires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class PullWiresActivity_ViewBinding implements Unbinder {
  private PullWiresActivity target;

  @UiThread
  public PullWiresActivity_ViewBinding(PullWiresActivity target) {
    // The one-argument form uses the window's decor view as the source, so the activity's layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PullWiresActivity_ViewBinding(PullWiresActivity target, View source) {
    this.target = target;

    target.pullWiresActionbar = Utils.findRequiredViewAsType(source, R.id.pull_wires_actionbar, "field 'pullWiresActionbar'", LightActionBar.class);
    target.pullWiresRefresh = Utils.findRequiredViewAsType(source, R.id.pull_wires_refresh, "field 'pullWiresRefresh'", SwipeRefreshLayout.class);
    target.pullWiresRecycler = Utils.findRequiredViewAsType(source, R.id.pull_wires_recycler, "field 'pullWiresRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PullWiresActivity target = this.target;
    // A second unbind on the same binding throws here, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullWiresActionbar = null;
    target.pullWiresRefresh = null;
    target.pullWiresRecycler = null;
  }
}
