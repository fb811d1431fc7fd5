/*
 * Fetches the user's profile from the user/userinfo endpoint, stores it in Realm and hands it to
 * the view. doUpdate builds the request from API.getUserParams. The HTTPCallback is tied to the
 * presenter's lifecycle provider, and it routes the reply either into a Realm transaction or to
 * the view's onError.
 */
package com.elrimex.loveu.ui.me.main;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * Presenter of the me page
 */
class MePresenter extends BasePresenter<MeContract.View> implements MeContract.Presenter {

  /**
   * Instantiates a new presenter
   *
   * @param provider provider
   */
  MePresenter(LifecycleProvider provider) {
    super(provider);
  }

  /**
   * 更新自己信息
   */
  @Override
  public void doUpdate() {
    HttpParams params = API.getUserParams();
    API.buildRequest(params, "user/userinfo").execute(new HTTPCallback<JSONObject>(getProvider()){

      @Override
      public void onSuccess(JSONObject object) {
        // createOrUpdateObjectFromJson upserts by primary key, so a repeated fetch overwrites the
        // stored User instead of adding another one. The view is told inside the transaction and
        // gets the managed object.
        App.realm.executeTransaction(realm -> {
          User result = realm.createOrUpdateObjectFromJson(User.class,object.toJSONString());
          getView().onUpdateSuccess(result);
        });

      }

      @Override
      public void onFailure(Throwable t) {
        getView().onError(t);
      }
    });
  }
}
