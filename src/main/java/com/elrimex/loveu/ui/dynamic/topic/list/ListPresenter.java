/*
 * Fetches one page of topics from dynamic/topiclist, using the user's base parameters plus the
 * page number, and hands the parsed list or the failure to the view.
 */
package com.elrimex.loveu.ui.dynamic.topic.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.SimpleTopic;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class ListPresenter extends BasePresenter<ListContract.View> implements ListContract.Presenter {

    ListPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page) {
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "dynamic/topiclist")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // The response array is turned back into a string and parsed into
                        // SimpleTopic objects. An empty array reaches the view as an empty list,
                        // which the list screen treats as the last page.
                        getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), SimpleTopic.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }
}
