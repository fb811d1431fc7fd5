/*
 * Connects PullWiresRequestDialog to its inflated layout: the constructor finds four views by id,
 * assigns them to the dialog's fields and routes clicks on the confirm button to onViewClicked.
 * unbind reverses this once, setting the fields and the listener to null.
 */
package com.elrimex.loveu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrimex.loveu.R;

public class PullWiresRequestDialog_ViewBinding implements Unbinder {
  private PullWiresRequestDialog target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View viewIknow;

  @UiThread
  public PullWiresRequestDialog_ViewBinding(PullWiresRequestDialog target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or the view has the wrong type, and the message
    // names the field.
    target.dialogPullWiresRequestMyavatar = Utils.findRequiredViewAsType(source, R.id.dialog_pull_wires_request_myavatar, "field 'dialogPullWiresRequestMyavatar'", RoundedImageView.class);
    target.dialogPullWiresRequestOthreavatar = Utils.findRequiredViewAsType(source, R.id.dialog_pull_wires_request_othreavatar, "field 'dialogPullWiresRequestOthreavatar'", RoundedImageView.class);
    target.wcFqxTitle = Utils.findRequiredViewAsType(source, R.id.wc_fqx_title, "field 'wcFqxTitle'", TextView.class);
    target.wcFqxContent = Utils.findRequiredViewAsType(source, R.id.wc_fqx_content, "field 'wcFqxContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_pull_wires_request_iknow, "method 'onViewClicked'");
    viewIknow = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PullWiresRequestDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogPullWiresRequestMyavatar = null;
    target.dialogPullWiresRequestOthreavatar = null;
    target.wcFqxTitle = null;
    target.wcFqxContent = null;

    viewIknow.setOnClickListener(null);
    viewIknow = null;
  }
}
