/*
 * Connects MessageFragment's action bar, contact list and five badge TextViews to the views under
 * a given root, and routes taps on the six entry views to onViewClicked. The entry views are kept
 * so that unbind can detach their listeners. Unbind also nulls every fragment field and refuses to
 * run twice.
 */
package com.elrimex.loveu.ui.message.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Held only so unbind can remove the click listeners set on these views.
   */
  private View viewGuest;
  private View viewLike;
  private View viewMatching;
  private View viewMyheart;
  private View viewQx;
  private View viewNotification;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mGuestNum = Utils.findRequiredViewAsType(source, R.id.message_guest_num, "field 'mGuestNum'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.message_like_num, "field 'mLikeNum'", TextView.class);
    target.mMatchingNum = Utils.findRequiredViewAsType(source, R.id.message_matching_num, "field 'mMatchingNum'", TextView.class);
    target.mQxNum = Utils.findRequiredViewAsType(source, R.id.message_qx_num, "field 'mQxNum'", TextView.class);
    target.mNotificationNum = Utils.findRequiredViewAsType(source, R.id.message_notification_num, "field 'mNotificationNum'", TextView.class);
    // All six entries share one handler, which tells them apart by view id.
    viewGuest = click(source, R.id.message_guest, target);
    viewLike = click(source, R.id.message_like, target);
    viewMatching = click(source, R.id.message_matching, target);
    viewMyheart = click(source, R.id.message_myheart, target);
    viewQx = click(source, R.id.message_qx, target);
    viewNotification = click(source, R.id.message_notification, target);
  }

  /**
   * Requires the view to exist, installs ButterKnife's debouncing listener, which filters rapid
   * repeat clicks, and returns the view for later cleanup.
   */
  private static View click(View source, int id, final MessageFragment target) {
    View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, as target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mList = null;
    target.mGuestNum = null;
    target.mLikeNum = null;
    target.mMatchingNum = null;
    target.mQxNum = null;
    target.mNotificationNum = null;

    // Clearing each listener drops the reference it holds to the fragment.
    viewGuest.setOnClickListener(null);
    viewGuest = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewMatching.setOnClickListener(null);
    viewMatching = null;
    viewMyheart.setOnClickListener(null);
    viewMyheart = null;
    viewQx.setOnClickListener(null);
    viewQx = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
