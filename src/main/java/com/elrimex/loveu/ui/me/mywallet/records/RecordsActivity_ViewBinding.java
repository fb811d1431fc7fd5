/*
 * Binds RecordsActivity's tab strip, back icon and pager fields with ButterKnife and clears them
 * again on unbind. The constructor looks up each view by id under a root view. unbind must run
 * only once, because a second call throws after the target has been cleared.
 */
package com.elrimex.loveu.ui.me.mywallet.records;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;

public class RecordsActivity_ViewBinding implements Unbinder {
  private RecordsActivity target;

  @UiThread
  public RecordsActivity_ViewBinding(RecordsActivity target) {
    // With no root given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordsActivity_ViewBinding(RecordsActivity target, View source) {
    this.target = target;

    target.activityRecordsTab = Utils.findRequiredViewAsType(source, R.id.activity_records_tab, "field 'activityRecordsTab'", TabLayout.class);
    target.activityRecordsBack = Utils.findRequiredViewAsType(source, R.id.activity_records_back, "field 'activityRecordsBack'", ImageView.class);
    target.activityRecordsPager = Utils.findRequiredViewAsType(source, R.id.activity_records_pager, "field 'activityRecordsPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsActivity target = this.target;
    // A null target marks the bindings as already released, so a repeated unbind fails fast
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityRecordsTab = null;
    target.activityRecordsBack = null;
    target.activityRecordsPager = null;
  }
}
