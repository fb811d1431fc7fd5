/*
 * Wires SignupActivity's annotated fields to views in its layout, connects the three click
 * handlers, and undoes all of it in unbind. The constructor looks up each view under the given
 * root and fails if a required one is missing or has the wrong type. It keeps the three clickable
 * views so their listeners can be detached later. unbind may run only once: it clears the target
 * reference first, then nulls every bound field and listener.
 */
package com.elrimex.loveu.ui.entry.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.view.LightActionBar;

public class SignupActivity_ViewBinding implements Unbinder
{
  private SignupActivity target;
  private View sendCodeView;
  private View registerView;
  private View showPasswordView;
  
  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target)
  {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target, View source)
  {
    this.target = target;
    
    target.mActionBar = ((LightActionBar)Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", LightActionBar.class));
    target.tv_agree = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class));
    target.tv_hint = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class));
    target.tv_hint_password = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_hint_password, "field 'tv_hint_password'", TextView.class));
    target.et_code = ((EditText)Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class));
    target.et_password = ((EditText)Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class));
    target.tv_s0 = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_s0, "field 'tv_s0'", TextView.class));
    target.tv_s1 = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_s1, "field 'tv_s1'", TextView.class));
    
    // Each clickable view is found as a plain View first, so the same instance can be cast into
    // the field and also stored for listener removal.
    View view = Utils.findRequiredView(source, 2131296365, "field 'bt_send' and method 'sendCode'");
    target.bt_send = ((TextView)Utils.castView(view, 2131296365, "field 'bt_send'", TextView.class));
    this.sendCodeView = view;
    // The debouncing listener drops a click that follows another too closely, so one tap starts at
    // most one code request.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, 2131296358, "field 'bt_next' and method 'register'");
    target.bt_next = ((Button)Utils.castView(view, 2131296358, "field 'bt_next'", Button.class));
    this.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        // Routes to register, which picks signup or reset by the activity's mode.
        target.register();
      }
    });

    view = Utils.findRequiredView(source, 2131296854, "field 'iv_visibility' and method 'showPassword'");
    target.iv_visibility = ((ImageView)Utils.castView(view, 2131296854, "field 'iv_visibility'", ImageView.class));
    this.showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.showPassword();
      }
    });
    target.tv_call = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class));
    target.iv_clear = ((ImageView)Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class));
    target.rl_phone = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.et_phone = ((TextView)Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class));
  }
  
  @CallSuper
  public void unbind()
  {
    SignupActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.mActionBar = null;
    target.tv_agree = null;
    target.tv_hint = null;
    target.tv_hint_password = null;
    target.et_code = null;
    target.et_password = null;
    target.tv_s0 = null;
    target.tv_s1 = null;
    target.bt_send = null;
    target.bt_next = null;
    target.iv_visibility = null;
    target.tv_call = null;
    target.iv_clear = null;
    target.rl_phone = null;
    target.et_phone = null;
    
    // Removing the listeners stops these views from calling into the activity after unbinding.
    this.sendCodeView.setOnClickListener(null);
    this.sendCodeView = null;
    this.registerView.setOnClickListener(null);
    this.registerView = null;
    this.showPasswordView.setOnClickListener(null);
    this.showPasswordView = null;
  }
}
