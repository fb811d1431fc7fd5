/*
 * Loads the exact-search items for the filter screen from the "index/searchlist" endpoint with
 * type "2". On success the JSON array is converted to SearchItem objects and passed to the view's
 * onFetchSuccess; on failure the error goes to onError.
 */
package com.elrimex.loveu.ui.entry.look.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.SearchItem;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class FilterPresenter extends BasePresenter<FilterContract.View> implements FilterContract.Presenter {

    FilterPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch() {
        API.buildRequest(new HttpParams("type", String.valueOf(2)), "index/searchlist")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // Serializing the array back to text and parsing it with SearchItem.class
                        // turns the raw JSON into typed items.
                        getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), SearchItem.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }
}
