/*
 * Assigns BasicActivity's action bar and list fields from views found under a root, by default the
 * window's decor view, and nulls both in unbind. Lookups throw if an id is missing or has the
 * wrong view type, and calling unbind a second time throws.
 */
package com.elrimex.loveu.ui.entry.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class BasicActivity_ViewBinding implements Unbinder {
  private BasicActivity target;

  @UiThread
  public BasicActivity_ViewBinding(BasicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicActivity_ViewBinding(BasicActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    // mList must be a RecyclerView in the layout, otherwise binding fails at once with the field
    // named in the error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, even mid-unbind, this binding no longer refers to the
    // activity.
    this.target = null;

    target.mActionBar = null;
    target.mList = null;
  }
}
