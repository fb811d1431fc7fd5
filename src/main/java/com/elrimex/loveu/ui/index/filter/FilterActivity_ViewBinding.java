/*
 * Binds FilterActivity's eight view fields and wires two buttons: reset calls resetFilter and OK
 * calls sendEvent. Both buttons are kept in private fields so unbind can detach their listeners,
 * because the activity holds no fields for them. Required lookups make a missing id or a wrong
 * view type fail as soon as binding runs. unbind nulls the fields, clears both listeners and may
 * run only once.
 */
package com.elrimex.loveu.ui.index.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;
import com.elrimex.loveu.view.TextEditTextView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * The reset button, held only so its listener can be cleared in unbind.
   */
  private View btResetView;

  /**
   * The OK button, kept for the same reason.
   */
  private View btOkView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    // Bound as the app's own TextEditTextView, so the layout must use that class at this id or
    // binding fails.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", TextEditTextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", FrameLayout.class);
    target.rv_basic = Utils.findRequiredViewAsType(source, R.id.rv_basic, "field 'rv_basic'", RecyclerView.class);
    target.rv_exact = Utils.findRequiredViewAsType(source, R.id.rv_exact, "field 'rv_exact'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'resetFilter'");
    btResetView = view;
    // Debounced, so a quick double tap does not run resetFilter several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'sendEvent'");
    btOkView = view;
    // Also debounced, so sendEvent is not triggered repeatedly by a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.ivClear = null;
    target.sv_content = null;
    target.et_search = null;
    target.mask = null;
    target.rv_basic = null;
    target.rv_exact = null;
    target.tvSearch = null;

    // Listeners are removed before the fields are nulled, so the buttons stop referencing the
    // activity.
    btResetView.setOnClickListener(null);
    btResetView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
