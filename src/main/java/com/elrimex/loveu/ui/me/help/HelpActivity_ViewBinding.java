/*
 * Binds HelpActivity's action bar and WebView fields to views in its layout, and wires the feed
 * view's click to launchFeed through a debouncing listener. unbind clears those fields and the
 * listener and may run only once.
 */
package com.elrimex.loveu.ui.me.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View feedView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.feed, "method 'launchFeed'");
    // Kept so unbind can detach the click listener later.
    feedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchFeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mWeb = null;

    feedView.setOnClickListener(null);
    feedView = null;
  }
}
