/*
 * Requests one page of photos from the user/photolist endpoint and hands either the parsed list or
 * the error to the view.
 */
package com.elrimex.loveu.ui.me.all;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.PhotoItem;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class AllPresenter extends BasePresenter<AllContract.View> implements AllContract.Presenter {
    AllPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int type, int page) {
        // Starts from the shared user parameters and adds the mode as "type" and the page number.
        HttpParams params = API.getUserParams();
        params.put("type", type);
        params.put("page", page);
        API.buildRequest(params, "user/photolist")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // Serializes the JSONArray back to text so fastjson can map each element
                        // onto a PhotoItem.
                        getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), PhotoItem.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The view's onError also rolls back mPage when a load-more was in
                        // progress.
                        getView().onError(e);
                    }
                });
    }
}
