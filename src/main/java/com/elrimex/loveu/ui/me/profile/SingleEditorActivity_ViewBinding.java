/*
 * Binds SingleEditorActivity's action bar and its two EditText fields, editor and editor_single,
 * to views in the layout, and sets them back to null on unbind.
 */
package com.elrimex.loveu.ui.me.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class SingleEditorActivity_ViewBinding implements Unbinder {
  private SingleEditorActivity target;

  @UiThread
  public SingleEditorActivity_ViewBinding(SingleEditorActivity target) {
    // With no root given, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleEditorActivity_ViewBinding(final SingleEditorActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type throws, naming the quoted
    // field in the message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", EditText.class);
    target.mEditorSingle = Utils.findRequiredViewAsType(source, R.id.editor_single, "field 'mEditorSingle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleEditorActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mEditor = null;
    target.mEditorSingle = null;
  }
}
