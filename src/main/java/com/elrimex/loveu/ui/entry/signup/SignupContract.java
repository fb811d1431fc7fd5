/*
 * Pairs the signup screen's view callbacks with the presenter requests that trigger them.
 * doSendCode answers through onSendSuccess or onSendFailure, doRegister through onRegisterSuccess,
 * and doRetrieve through onRetrieveSuccess.
 */
package com.elrimex.loveu.ui.entry.signup;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class SignupContract
{
  interface View
    extends IView
  {
    void onSendSuccess();
    
    void onSendFailure(Throwable e);
    
    void onRegisterSuccess(int uid);
    
    void onRetrieveSuccess();
  }
  
  interface Presenter
    extends IPresenter<SignupContract.View>
  {
    void doSendCode(String phone);
    
    void doRegister(Context context, String mobile, String checkCode, String password, String openid);
    
    void doRetrieve(String mobile, String checkCode, String password);
  }
}
