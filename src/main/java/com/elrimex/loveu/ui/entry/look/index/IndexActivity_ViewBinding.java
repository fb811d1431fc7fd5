/*
 * Connects IndexActivity's view fields and click handlers to the laid-out views. The two-argument
 * constructor finds each required view by id and assigns it to the activity field. For the four
 * image buttons it also installs a debouncing listener that calls the matching activity method.
 * unbind later clears every field and listener, and may run only once.
 */
package com.elrimex.loveu.ui.entry.look.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;
import com.zc.swiple.SwipeFlingView;

public class IndexActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private IndexActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own field has been cleared.
   */
  private View viewIvReverse;

  private View viewIvDislike;

  private View viewIvLike;

  private View viewIvHelp;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.fv_stack = Utils.findRequiredViewAsType(source, R.id.fv_stack, "field 'fv_stack'", SwipeFlingView.class);
    View view;
    // findRequiredView throws when the id is absent, naming both the field and the handler in its
    // message. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_reverse, "field 'iv_reverse' and method 'onReverseClick'");
    target.iv_reverse = Utils.castView(view, R.id.iv_reverse, "field 'iv_reverse'", ImageView.class);
    viewIvReverse = view;
    // ButterKnife's debouncing listener ignores taps that follow in quick succession, then calls
    // the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReverseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dislike, "field 'iv_dislike' and method 'onDislikeClick'");
    target.iv_dislike = Utils.castView(view, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
    viewIvDislike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDislikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onLikeClick'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'onHelpClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // The target is cleared first, so a repeat call hits the exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.fv_stack = null;
    target.iv_reverse = null;
    target.iv_dislike = null;
    target.iv_like = null;
    target.iv_help = null;
    target.sl_refresh = null;

    // The listeners are removed from the views themselves because each one holds the activity
    // reference.
    viewIvReverse.setOnClickListener(null);
    viewIvReverse = null;
    viewIvDislike.setOnClickListener(null);
    viewIvDislike = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
  }
}
