/*
 * Signs a user in and stores the result locally for the sign-in screen. doLogin posts the
 * credentials, derives a local token from the returned uid and hands off to saveUser, which
 * replaces every stored User row before telling the view. doGetInfo fetches the full profile, sets
 * its push alias and merges it into Realm. doNimLogin separately logs into the chat SDK. Callbacks
 * are tied to the lifecycle provider given to the constructor.
 */
package com.elrimex.loveu.ui.entry.signin;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.TokenUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import io.realm.Realm;

class SigninPresenter extends BasePresenter<SigninContract.View>
  implements SigninContract.Presenter
{
  SigninPresenter(LifecycleProvider provider)
  {
    super(provider);
  }
  
  public void doLogin(Context context, final String mobile, final String password, String openid)
  {
    HttpParams params = API.getParams();
    params.put("mobile", mobile);
    params.put("password", password);
    params.put("openid", openid);
    // The login endpoint replies with only the numeric user id, and failures go to the view's
    // onError.
    API.buildRequest(params, "index/login")
      .execute(new HTTPCallback<Integer>(getProvider())
      {
          public void onSuccess(Integer uid)
          {
            // The token is computed on the device from the uid, e.g. uid 42 passes "42TOKEN_SALT"
            // to TokenUtils.generate.
            String token = TokenUtils.generate(uid +"TOKEN_SALT");

            SigninPresenter.this.saveUser(uid, mobile, token);

          }
        
        public void onFailure(Throwable throwable)
        {
          SigninPresenter.this.getView().onError(throwable);
        }
      });
  }
  
  public void doGetInfo(Context context, int uid, String token)
  {
    API.buildRequest(API.getUserParams(), "user/userinfo")
      .execute(new HTTPCallback<JSONObject>(getProvider())
      {
        public void onSuccess(final JSONObject data)
        {
          // This parses a detached User only to read the push id; the stored copy is built
          // separately inside the transaction.
          User user = JSONObject.parseObject(data.toJSONString(), User.class);
          JPushInterface.setAlias(context, user.getU_pushid_t(), null);
          App.realm.executeTransaction(new Realm.Transaction()
          {
            public void execute(Realm realm)
            {
              // This updates the row with the same primary key or creates one, and the view gets
              // the managed object from inside the transaction.
              User u = realm.createOrUpdateObjectFromJson(User.class, data.toJSONString());
              SigninPresenter.this.getView().onInfoSuccess(u);
            }
          });
        }
        
        public void onFailure(Throwable throwable)
        {

          SigninPresenter.this.getView().onError(throwable);
        }
      });
  }
  
  public void doNimLogin(final String account, final String token)
  {
    // The call is skipped when the chat client already reports LOGINED. Outcomes are only logged
    // and never reach the view.
    if (NIMClient.getStatus() != StatusCode.LOGINED) {
      NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>()
      {
        public void onSuccess(LoginInfo loginInfo)
        {
          Log.i("NimUIKit", account + "\n聊天系统登录成功");
        }
        
        public void onFailed(int code)
        {
          Log.i("NimUIKit", account + "\n聊天系统登录失败" +code);
        }
        
        public void onException(Throwable throwable)
        {
          Log.i("NimUIKit", account + "\n聊天系统登录异常" +throwable.getMessage());
        }
      });
    }
  }
  
  private void saveUser(final int uid, final String phone, final String token)
  {
    // Clearing all User rows first keeps at most one stored user, so no earlier account's row
    // survives a new login.
    App.realm.executeTransaction(new Realm.Transaction()
    {
      public void execute(Realm realm)
      {
        realm.delete(User.class);
      }
    });
    final User user = new User();
    user.setId(uid);
    user.setTel(phone);
    user.setToken(token);
    App.realm.executeTransaction(new Realm.Transaction()

    {
      public void execute(Realm realm)
      {
        realm.insert(user);
      }
    });
    // This runs after both transactions commit, so the view receives a user that is already
    // persisted.
    getView().onLoginSuccess(user);
  }
}
