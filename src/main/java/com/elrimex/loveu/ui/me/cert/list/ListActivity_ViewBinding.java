/*
 * Connects the certification list screen's fields to views in its layout, and routes taps on the
 * image view to chooseImage and taps on the commit view to doCommit. The constructor looks up each
 * view once and keeps the two clickable views so that unbind can detach their listeners. unbind
 * then clears the screen's fields, and after that this binding cannot be used again.
 */
package com.elrimex.loveu.ui.me.cert.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  private View viewCertImage;

  private View viewCertCommit;

  @UiThread
  public ListActivity_ViewBinding(ListActivity target) {
    // Uses the window's decor view as the root, so every id below can be anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListActivity_ViewBinding(final ListActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.cert_status, "field 'mStatus'", TextView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.cert_hint, "field 'mHint'", TextView.class);
    // The same view fills the mImage field and receives the click listener, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.cert_image, "field 'mImage' and method 'chooseImage'");
    target.mImage = Utils.castView(view, R.id.cert_image, "field 'mImage'", ImageView.class);
    viewCertImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_commit, "method 'doCommit'");
    viewCertCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mStatus = null;
    target.mHint = null;
    target.mImage = null;

    viewCertImage.setOnClickListener(null);
    viewCertImage = null;
    viewCertCommit.setOnClickListener(null);
    viewCertCommit = null;
  }
}
