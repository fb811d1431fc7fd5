/*
 * Sends the heart screen's four network requests and hands each result to the fragment's view
 * callbacks. Every request takes one form: it builds parameters, calls an endpoint through API,
 * sends success to the matching onXxxSuccess, and sends failure to the shared onError. The
 * fragment chains the requests, so this class keeps no state of its own beyond the view and
 * lifecycle provider held by BasePresenter.
 */
package com.elrimex.loveu.ui.message.myheart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.MyHeartResult;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class MyHeartPresenter extends BasePresenter<MyHeartContract.View> implements MyHeartContract.Presenter {

    MyHeartPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page) {
        // Uses the user parameter set plus the page number, so the server returns the signed-in
        // user's hearts one page at a time.
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "user/mylike")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // Converts the array to a string and parses it again with fastjson to get
                        // a typed list of MyHeartResult.
                        getView().onFetchSuccess(JSON.parseArray(data.toString(), MyHeartResult.class));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().onError(throwable);
                    }
                });
    }

    @Override
    public void doDelete(int id) {
        HttpParams params = API.getUserParams();
        // The server expects the item id under the "lid" key. The response body is ignored, and
        // only success or failure matters.
        params.put("lid", id);
        API.buildRequest(params, "user/likedel").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                getView().onDeleteSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doAdvertisement() {
        // Uses the plain parameter set rather than the user one, so the advert request does not
        // carry the user parameters that the other three requests send.
        HttpParams params = API.getParams();
        params.put("type", 3);
        params.put("teltype", 2);
        API.buildRequest(params, "index/adlist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                getView().onAdvertisementSuccess(JSON.parseArray(jsonArray.toJSONString(), Advertisement.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                getView().onError(throwable);
            }
        });
    }

    @Override
    public void doGetInfo() {
        API.buildRequest(API.getUserParams(), "user/userinfo")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The user JSON is written into Realm, which requires User to have a
                        // primary key for createOrUpdate. onInfoSuccess runs inside the open
                        // transaction, so the fetch it starts is issued before the transaction
                        // commits.
                        App.realm.executeTransaction(realm -> getView().onInfoSuccess(realm.createOrUpdateObjectFromJson(User.class, data.toJSONString())));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getView().onError(t);
                    }
                });
    }

}
