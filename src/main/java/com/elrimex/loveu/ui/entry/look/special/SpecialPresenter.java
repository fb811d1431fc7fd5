/*
 * Loads one page of preview profiles from the index/looklist endpoint. The request combines the
 * page, the current city stored in Settings, a generated uid and the requested gender. The JSON
 * array in the reply is turned into SimpleUser objects and passed to the view, and a failure goes
 * to the view's onError.
 */
package com.elrimex.loveu.ui.entry.look.special;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.util.TokenUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class SpecialPresenter extends BasePresenter<SpecialContract.View> implements SpecialContract.Presenter {

    SpecialPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page, String gender) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        // Needs a stored Settings row; a null result would throw here before any request is sent.
        Settings settings = App.realm.where(Settings.class).findFirst();
        params.put("city", settings.getCurrentCity());
        params.put("uid", TokenUtils.generateUUID());
        params.put("sex", gender);
        API.buildRequest(params, "index/looklist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray data) {
                // The array is written back to a string and parsed again so that fastjson maps
                // each element to SimpleUser.
                getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), SimpleUser.class));
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }
}
