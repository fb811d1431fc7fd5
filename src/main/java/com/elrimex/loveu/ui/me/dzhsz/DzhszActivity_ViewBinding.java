/*
 * Wires DzhszActivity's annotated fields and click handler to the views in its layout, and clears
 * them again. The constructor looks up each view by id, casts it to the field's type, and gives
 * the two click targets listeners that forward to onViewClicked. unbind nulls every field and
 * removes those listeners, and may run only once.
 */
package com.elrimex.loveu.ui.me.dzhsz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class DzhszActivity_ViewBinding implements Unbinder {
  private DzhszActivity target;

  /**
   * The two click targets are kept here so unbind can detach their listeners.
   */
  private View viewDzhszShiliHuan;

  private View viewDzhszShili;

  @UiThread
  public DzhszActivity_ViewBinding(DzhszActivity target) {
    // With no source given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DzhszActivity_ViewBinding(final DzhszActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or wrong view type fails here with a message naming
    // the field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mPush = Utils.findRequiredViewAsType(source, R.id.dzhsz_push, "field 'mPush'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.dzhsz_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mPushSw = Utils.findRequiredViewAsType(source, R.id.dzhsz_push_sw, "field 'mPushSw'", Switch.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.dzhsz_content, "field 'mContent'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.dzhsz_count, "field 'mCount'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.dzhsz_commit, "field 'mCommit'", TextView.class);
    target.dzhszShiliContent = Utils.findRequiredViewAsType(source, R.id.dzhsz_shili_content, "field 'dzhszShiliContent'", TextView.class);
    // dzhsz_shili_huan is both a field and a click target, so it is found once and then cast;
    // dzhsz_shili below has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.dzhsz_shili_huan, "field 'dzhszShiliHuan' and method 'onViewClicked'");
    target.dzhszShiliHuan = Utils.castView(view, R.id.dzhsz_shili_huan, "field 'dzhszShiliHuan'", TextView.class);
    viewDzhszShiliHuan = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dzhsz_shili, "method 'onViewClicked'");
    viewDzhszShili = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DzhszActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mPush = null;
    target.mContentLayout = null;
    target.mPushSw = null;
    target.mContent = null;
    target.mCount = null;
    target.mCommit = null;
    target.dzhszShiliContent = null;
    target.dzhszShiliHuan = null;

    viewDzhszShiliHuan.setOnClickListener(null);
    viewDzhszShiliHuan = null;
    viewDzhszShili.setOnClickListener(null);
    viewDzhszShili = null;
  }
}
