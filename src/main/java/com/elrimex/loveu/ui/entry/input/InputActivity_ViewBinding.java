/*
 * Butter Knife binding for InputActivity: the constructor finds each bound view under the decor
 * view or a given root and stores it in the activity's fields. It also wires iv_clear to doClear
 * and bt_next to doNext through debouncing click listeners. unbind undoes this by clearing the
 * fields and listeners, and it can run only once.
 */
package com.elrimex.loveu.ui.entry.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewIvClear;

  private View viewBtNext;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw if a view is missing or of the wrong type, and
    // the quoted text names the field in that error.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_line = Utils.findRequiredView(source, R.id.et_phone_line, "field 'et_phone_line'");
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'doClear'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    viewIvClear = view;
    // The debouncing listener ignores clicks that arrive right after another, so a quick double
    // tap runs doClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'doNext'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.et_phone = null;
    target.et_phone_line = null;
    target.iv_clear = null;
    target.bt_next = null;

    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
