/*
 * Loads and deletes profile visitor records over the app's HTTP API. Both calls start from the
 * user's request parameters and add one value, page or vid. They send the request to user/visitor
 * or user/visitordel, and each result goes to the view's onSuccess, onDeleteSuccess or onError.
 */
package com.elrimex.loveu.ui.message.guest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Guest;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class GuestPresenter extends BasePresenter<GuestContract.View> implements GuestContract.Presenter {

    GuestPresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doFetch(int page) {
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "user/visitor")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // The JSON array is written back to a string and parsed again by fastjson
                        // into Guest objects, giving the view a typed list.
                        getView().onSuccess(JSON.parseArray(data.toJSONString(), Guest.class));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getView().onError(t);
                    }
                });
    }

    @Override
    public void doDelete(int id) {
        HttpParams params = API.getUserParams();
        // The id is sent under the key vid, the same name the contract uses for the parameter.
        params.put("vid", id);
        API.buildRequest(params, "user/visitordel")
                .execute(new HTTPCallback<String>(getProvider()) {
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
}
