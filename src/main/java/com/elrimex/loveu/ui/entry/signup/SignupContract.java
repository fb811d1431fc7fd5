package com.elrimex.loveu.ui.entry.signup;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class SignupContract
{
  public static abstract interface View
    extends IView
  {
    public abstract void onSendSuccess();
    
    public abstract void onSendFailure(Throwable e);
    
    public abstract void onRegisterSuccess(int uid);
    
    public abstract void onRetrieveSuccess();
  }
  
  public static abstract interface Presenter
    extends IPresenter<SignupContract.View>
  {
    public abstract void doSendCode(String phone);
    
    public abstract void doRegister(Context context, String mobile, String checkCode, String password, String openid);
    
    public abstract void doRetrieve(String mobile, String checkCode, String password);
  }
}
