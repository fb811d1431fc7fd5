/*
 * Butter Knife binder for FilterActivity: the constructor finds the action bar, the list, the four
 * search-type rows and their four check images in a root view and assigns them to the activity's
 * fields, and unbind clears the same fields. Binding must happen before onViewInit, which sets
 * listeners on these views straight away.
 */
package com.elrimex.loveu.ui.entry.look.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.NoFocusRecyclerView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, which
    // contains the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or the view has another type, with
    // the quoted field name in the message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", NoFocusRecyclerView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.ll_nearby = Utils.findRequiredViewAsType(source, R.id.ll_nearby, "field 'll_nearby'", LinearLayout.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.ll_conditions = Utils.findRequiredViewAsType(source, R.id.ll_conditions, "field 'll_conditions'", LinearLayout.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.iv_nearby = Utils.findRequiredViewAsType(source, R.id.iv_nearby, "field 'iv_nearby'", ImageView.class);
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
    target.iv_conditions = Utils.findRequiredViewAsType(source, R.id.iv_conditions, "field 'iv_conditions'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // target acts as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are no longer
    // needed.
    target.mActionBar = null;
    target.mList = null;
    target.ll_all = null;
    target.ll_nearby = null;
    target.ll_recommend = null;
    target.ll_conditions = null;
    target.iv_all = null;
    target.iv_nearby = null;
    target.iv_recommend = null;
    target.iv_conditions = null;
  }
}
