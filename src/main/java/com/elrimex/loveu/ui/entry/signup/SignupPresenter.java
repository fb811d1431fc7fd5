/*
 * Sends the signup screen's three requests: a verification code for a phone number, registration
 * with a code and password, and a password reset. Successful registration saves a single local
 * User, whose token is derived from the returned uid, before the view is told. A successful reset
 * instead deletes every stored User. Errors from registration and reset go to the view's onError.
 */
package com.elrimex.loveu.ui.entry.signup;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.TokenUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import io.realm.Realm;

class SignupPresenter extends BasePresenter<SignupContract.View>
  implements SignupContract.Presenter
{
  SignupPresenter(LifecycleProvider provider)
  {
    super(provider);
  }
  
  public void doSendCode(String phone)
  {
    // Code requests and resets use the user parameter set, while registration uses the general
    // one.
    HttpParams params = API.getUserParams();
    params.put("mobile", phone);
    API.buildRequest(params, "index/sendcode")
      .execute(new HTTPCallback<String>(getProvider())
      {
        public void onSuccess(String s)
        {
          SignupPresenter.this.getView().onSendSuccess();
        }
        
        public void onFailure(Throwable throwable)
        {
          SignupPresenter.this.getView().onSendFailure(throwable);
        }
      });
  }
  
  public void doRegister(Context context, final String mobile, String checkCode, String password, String openid)
  {
    HttpParams params = API.getParams();
    params.put("mobile", mobile);
    params.put("checkcode", checkCode);
    params.put("password", password);
    params.put("openid", openid);
    API.buildRequest(params, "index/register")
      .execute(new HTTPCallback<JSONObject>(getProvider())
      {
        public void onSuccess(JSONObject object)
        {
          // The register endpoint returns an object whose "u_id" field holds the new user id.
          int uid = object.getInteger("u_id");
          // Uses the same derivation as sign-in, e.g. uid 7 passes "7TOKEN_SALT" to generate.
          String token = TokenUtils.generate(uid +"TOKEN_SALT");
          SignupPresenter.this.saveUser(uid, mobile, token);
          // This runs after saveUser's transactions commit, so the next screen can read the stored
          // user.
          SignupPresenter.this.getView().onRegisterSuccess(uid);
        }
        
        public void onFailure(Throwable throwable)
        {
          SignupPresenter.this.getView().onError(throwable);
        }
      });
  }
  
  public void doRetrieve(String mobile, String checkCode, String password)
  {
    HttpParams params = API.getUserParams();
    params.put("mobile", mobile);
    params.put("checkcode", checkCode);
    params.put("password", password);
    API.buildRequest(params, "index/forget")
      .execute(new HTTPCallback<String>(getProvider())
      {
        public void onSuccess(String data)
        {
          App.realm.executeTransaction(new Realm.Transaction()
          {
            public void execute(Realm realm)
            {
              // After a reset no User row remains, so any earlier stored login is dropped.
              realm.where(User.class).findAll().deleteAllFromRealm();
            }
          });
          SignupPresenter.this.getView().onRetrieveSuccess();
        }
        
        public void onFailure(Throwable throwable)
        {
          SignupPresenter.this.getView().onError(throwable);
        }
      });
  }
  
  private void saveUser(final int uid, String phoneNumber, String token)
  {
    App.realm.executeTransaction(new Realm.Transaction()
    {
      public void execute(Realm realm)
      {
        // Deleting all rows first leaves the new user as the only stored one.
        realm.where(User.class).findAll().deleteAllFromRealm();
      }
    });
    final User user = new User();
    user.setId(uid);
    user.setTel(phoneNumber);
    user.setToken(token);
    App.realm.executeTransaction(new Realm.Transaction()
    {
      public void execute(Realm realm)
      {
        // insertOrUpdate accepts an existing row with the same id, though the delete above has
        // already removed every row.
        realm.insertOrUpdate(user);
      }
    });
  }
}
