/*
 * Turns each action on the post page into one API call. Success is passed to the matching View
 * method, and failure from every call goes to the view's onError. Each HTTPCallback receives the
 * lifecycle provider given to the constructor.
 */
package com.elrimex.loveu.ui.dynamic.detail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.DynamicComment;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * Post page presenter: the post with its comments, commenting, likes and deleting.
 */
class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {

    DetailPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int tpid) {
        HttpParams params = API.getUserParams();
        params.put("tpid", tpid);
        API.buildRequest(params, "dynamic/detail")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        SimpleDynamic dynamic = data.getObject("dynamic", SimpleDynamic.class);
                        // A missing comment array becomes "[]", so the view gets an empty list
                        // instead of null. The post itself may still be null, and onFetchSuccess
                        // handles that case.
                        JSONArray comments = data.getJSONArray("comment");
                        getView().onFetchSuccess(dynamic, JSON.parseArray(comments == null ? "[]" : comments.toJSONString(), DynamicComment.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doComment(int tpid, int cid, String content) {
        HttpParams params = API.getUserParams();
        params.put("tpid", tpid);
        params.put("cid", cid);
        params.put("content", content);
        API.buildRequest(params, "dynamic/comment")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().onCommentSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doThumb(SimpleDynamic dynamic) {
        HttpParams params = API.getUserParams();
        params.put("tpid", dynamic.getTp_id());
        API.buildRequest(params, "dynamic/partzan")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The reply body is ignored and the like state is toggled locally on the
                        // object passed in. Example: a liked post with 10 likes becomes unliked
                        // with 9, and an unliked post with 10 becomes liked with 11.
                        boolean like = !dynamic.isLike();
                        dynamic.setIslike(like);
                        dynamic.setTp_like(dynamic.getTp_like() + (like ? 1 : -1));
                        getView().onThumbSuccess(dynamic);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doDelete(int tpid) {
        HttpParams params = API.getUserParams();
        params.put("tpid", tpid);
        // Deletion calls user/photodel with the post's tpid; on success the view closes the page
        // with the deleted result.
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
