/*
 * Wires EntryActivity's three buttons to its signIn, signUp and lookThrough methods, and keeps
 * each button so unbind can detach its listener.
 */
package com.elrimex.loveu.ui.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;

public class EntryActivity_ViewBinding implements Unbinder {
  private EntryActivity target;

  private View signInView;
  private View signUpView;
  private View lookView;

  @UiThread
  public EntryActivity_ViewBinding(EntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryActivity_ViewBinding(final EntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and names the method in its message.
    view = Utils.findRequiredView(source, R.id.bt_signin, "method 'signIn'");
    signInView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
    // starts InputActivity once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_signup, "method 'signUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_look, "method 'lookThrough'");
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookThrough();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws; target is cleared first so the check catches the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before the view reference is dropped, so the buttons no longer call
    // into the activity.
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    lookView.setOnClickListener(null);
    lookView = null;
  }
}
