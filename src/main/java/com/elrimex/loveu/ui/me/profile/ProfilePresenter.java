/*
 * Sends the profile screen's three requests through API.buildRequest, each built from
 * API.getUserParams, and hands every result to the view. Fetched info arrives as a JSONObject and
 * the upload response as a String. For saves, the view gets the first key/value pair that was
 * sent. Every failure goes to the view's onError. Each callback is created with getProvider(), the
 * lifecycle provider passed to the constructor.
 */
package com.elrimex.loveu.ui.me.profile;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.lzy.okgo.model.HttpParams;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.io.File;

class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter {

    ProfilePresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doFetch() {
        API.buildRequest(API.getUserParams(), "user/userinfo").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject data) {
                getView().onFetchSuccess(data);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doUpload(File file) {
        HttpParams params = API.getUserParams();
        params.put("type", 2);
        params.put("img", file.getName());
        params.put("img", file);
        API.buildRequest(params, "index/uploadimg").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                getView().onUploadSuccess(data);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doSave(String... keyValues) {
        HttpParams params = API.getUserParams();
        // Pairs are read two at a time and a trailing unpaired key is dropped: ("nickname", "Bo",
        // "sex") puts only nickname=Bo.
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        API.buildRequest(params, "user/editinfo").execute(new HTTPCallback<Object>(getProvider()) {
            @Override
            public void onSuccess(Object data) {
                // Only the first pair is reported, so callers pass at least one key and one value.
                getView().onSaveSuccess(keyValues[0], keyValues[1]);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }
}
