/*
 * Requests one page from "dynamic/remind" with the shared user parameters and hands the parsed
 * list to the view, or the failure to its error callback.
 */
package com.elrimex.loveu.ui.dynamic.remind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.DynamicRemind;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * Fetches one page of likes and comments on my posts.
 */
class RemindPresenter extends BasePresenter<RemindContract.View> implements RemindContract.Presenter {

    RemindPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page) {
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "dynamic/remind")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // The reply arrives as a JSONArray and is written back to text so that
                        // fastjson can map each entry onto DynamicRemind.
                        getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), DynamicRemind.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }
}
