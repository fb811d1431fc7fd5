/*
 * Sends requests for one topic's page of posts, for like toggles and for deletions, and reports
 * each outcome to the bound view. Every method starts from API.getUserParams(), adds its own keys
 * and runs the request with an HTTPCallback. Success becomes a typed view callback, and any
 * failure goes to the view's onError. The like toggle edits the SimpleDynamic it is given, so the
 * view gets back the same object it already holds, now updated.
 */
package com.elrimex.loveu.ui.dynamic.topic.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.SimpleTopic;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.List;

class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {

    DetailPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page, int tid) {
        HttpParams params = API.getUserParams();
        params.put("tid", tid);
        params.put("page", page);
        API.buildRequest(params, "dynamic/topicview")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                       SimpleTopic topic = data.getObject("topic", SimpleTopic.class);
                       // The 'dynamic' array is turned back into a JSON string and parsed again,
                       // so fastjson yields a typed List<SimpleDynamic>.
                       List<SimpleDynamic> dynamics = JSON.parseArray(data.getJSONArray("dynamic").toJSONString(), SimpleDynamic.class);
                       getView().onFetchSuccess(topic, dynamics);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doThumb(SimpleDynamic dynamic, TextView tv, ImageView iv) {
        HttpParams params = API.getUserParams();
        // Only the post id is sent; no like or unlike direction goes with it.
        params.put("tpid", dynamic.getTp_id());
        API.buildRequest(params, "dynamic/partzan")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The new state is the inverse of the local flag, and the count moves with
                        // it: a post at 5 likes that was not liked becomes liked with 6, and a
                        // second tap returns it to 5.
                        boolean like = !dynamic.isLike();
                        dynamic.setIslike(like);
                        if (like) {
                            dynamic.setTp_like(dynamic.getTp_like()+1);
                        } else {
                            dynamic.setTp_like(dynamic.getTp_like()-1);
                        }
                        // tv and iv are handed back unchanged so the view can redraw the row they
                        // belong to.
                        getView().onThumbSuccess(dynamic, tv, iv);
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
        params.put("tpid", id);
        API.buildRequest(params, "user/photodel")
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
