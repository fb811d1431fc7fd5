/*
 * Sends the heart list's network requests and reports the outcome to the view. doFetch asks for
 * one page and parses the JSON array into Heart objects, and doDelete removes one entry by id.
 * Both start from API.getUserParams() and pass every failure to the view's onError, which the
 * fragment uses for fetch and delete alike.
 */
package com.elrimex.loveu.ui.message.heart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Heart;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class HeartPresenter extends BasePresenter<HeartContract.View> implements HeartContract.Presenter {

    HeartPresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doFetch(int page, int which) {
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "user/blike")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // The array is turned back into text, and fastjson parses that text as a
                        // list of Heart.
                        getView().onFetchSuccess(JSON.parseArray(data.toString(), Heart.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doDelete(int id) {
        HttpParams params = API.getUserParams();
        // The entry id goes under "lid". The reply body is not read; success alone calls
        // onDeleteSuccess.
        params.put("lid", id);
        API.buildRequest(params, "user/likedel")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }
}
