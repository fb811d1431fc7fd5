/*
 * Runs the blacklist requests for BlackContract.View. doFetch loads one page of rows and doRemove
 * sends type 2 for one user to index/blackuser; each reports success or failure to the view.
 */
package com.elrimex.loveu.ui.me.black;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.lzy.okgo.model.HttpParams;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class BlackPresenter extends BasePresenter<BlackContract.View> implements BlackContract.Presenter {

    BlackPresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doFetch(int page) {
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "user/blacklist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray data) {
                // Rows stay plain JSONObjects, which the adapter later reads by key.
                getView().onFetchSuccess(data.toJavaList(JSONObject.class));
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doRemove(JSONObject user) {
        HttpParams params = API.getUserParams();
        // getIntValue gives 0 when "uid" is absent. The same object is handed back on success so
        // the view can find and remove that row.
        params.put("buid", user.getIntValue("uid"));
        params.put("type", 2);
        API.buildRequest(params, "index/blackuser").execute(new HTTPCallback<Object>(getProvider()) {
            @Override
            public void onSuccess(Object data) {
                getView().onRemoveSuccess(user);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }
}
