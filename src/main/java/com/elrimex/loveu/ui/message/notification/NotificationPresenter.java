/*
 * Sends the notification requests for the fragment. Each method starts from API.getUserParams,
 * adds its own keys, sends the request to one user endpoint and reports back through the view.
 * Callbacks use the lifecycle provider given at construction. Failures of all three calls go to
 * the view's onError, so a failed read or delete also clears the refresh spinner and the load-more
 * state there.
 */
package com.elrimex.loveu.ui.message.notification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Notification;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class NotificationPresenter extends BasePresenter<NotificationContract.View> implements NotificationContract.Presenter {

    NotificationPresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doFetch(int page, int type) {
        HttpParams params = API.getUserParams();
        params.put("type", type);
        // The page comes straight from the fragment's cursor, which starts at 1.
        params.put("page", page);
        API.buildRequest(params, "user/pushlist")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // The array is written back to JSON text and parsed as a list of
                        // Notification beans, one per element. An empty array gives an empty list,
                        // which ends paging in the fragment.
                        getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), Notification.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doRead(int id) {
        HttpParams params = API.getUserParams();
        params.put("pushid", id);
        API.buildRequest(params, "user/pushread")
                .execute(new HTTPCallback<String>(getProvider()) {
                    // The response body is not used, because the fragment has already marked the
                    // item read.
                    @Override
                    public void onSuccess(String data) {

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
        params.put("pushid", id);
        API.buildRequest(params, "user/pushdel")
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
