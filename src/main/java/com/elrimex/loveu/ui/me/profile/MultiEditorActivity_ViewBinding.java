/*
 * Assigns the multi-line editor screen's action bar, text field and counter from the layout. The
 * lookup throws when a required id is absent or the view has another type. unbind drops those
 * three references and cannot run twice.
 */
package com.elrimex.loveu.ui.me.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class MultiEditorActivity_ViewBinding implements Unbinder {
  private MultiEditorActivity target;

  @UiThread
  public MultiEditorActivity_ViewBinding(MultiEditorActivity target) {
    // Searches from the window's decor view, so the ids may be anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiEditorActivity_ViewBinding(final MultiEditorActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiEditorActivity target = this.target;
    // target is set to null right after this check, so the check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mEditor = null;
    target.mCount = null;
  }
}
