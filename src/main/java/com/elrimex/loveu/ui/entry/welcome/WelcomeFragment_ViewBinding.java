/*
 * Binds the image, title and subtitle views of a WelcomeFragment's layout. Unlike the activity
 * bindings, there is only the two-argument constructor, so the caller must supply the root view to
 * search.
 */
package com.elrimex.loveu.ui.entry.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
