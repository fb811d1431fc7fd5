/*
 * Sends the feed's network requests and turns the replies into screen callbacks. A page fetch
 * parses posts and topics from one JSON object, a like flips the post's local state once the
 * server accepts it, and a delete only reports success. Every request starts from the shared user
 * parameters and runs through an HTTPCallback bound to the lifecycle provider, and any failure
 * goes to the view's error callback.
 */
package com.elrimex.loveu.ui.dynamic.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.SimpleTopic;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.List;

/**
 * Feed presenter: one page of posts with the topic strip and the reminder flag, likes and deletes.
 */
class DynamicPresenter extends BasePresenter<DynamicContract.View> implements DynamicContract.Presenter {

    DynamicPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page) {
        // The page number joins the shared user parameters; the reply object carries the arrays
        // "dynamic" and "topic" and the int "show".
        HttpParams params = API.getUserParams();
        params.put("page", page);
        API.buildRequest(params, "dynamic/list")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // 键缺失时按空列表处理，空页表示没有更多
                        List<SimpleDynamic> dynamics = parse(data.getJSONArray("dynamic"), SimpleDynamic.class);
                        List<SimpleTopic> topics = parse(data.getJSONArray("topic"), SimpleTopic.class);
                        // getIntValue reads a missing "show" as 0, which the view treats as no
                        // unread reminders.
                        getView().onFetchSuccess(dynamics, topics, data.getIntValue("show"));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    /**
     * Same as the topic page: the new state is the opposite of the local flag.
     */
    @Override
    public void doThumb(SimpleDynamic dynamic, TextView tv, ImageView iv) {
        HttpParams params = API.getUserParams();
        params.put("tpid", dynamic.getTp_id());
        API.buildRequest(params, "dynamic/partzan")
                .execute(new HTTPCallback<JSONObject>(getProvider()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The flip happens only after the server accepts, so a failed request
                        // leaves the flag and the count untouched; for example, a post with the
                        // flag false and 7 likes becomes true with 8, and the next accepted tap
                        // brings it back to false and 7.
                        boolean like = !dynamic.isLike();
                        dynamic.setIslike(like);
                        dynamic.setTp_like(dynamic.getTp_like() + (like ? 1 : -1));
                        getView().onThumbSuccess(dynamic, tv, iv);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void doDelete(int dynamicId) {
        HttpParams params = API.getUserParams();
        // The post id goes out as "tpid"; the String reply is not read, and the view only hears
        // that the delete went through.
        params.put("tpid", dynamicId);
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

    /**
     * Round-trips through JSON text so fastjson can map the array onto the bean class; a null
     * array becomes "[]" and so an empty list, e.g. a reply with no "topic" key gives zero topics
     * instead of a crash.
     */
    private static <T> List<T> parse(JSONArray array, Class<T> clazz) {
        return JSON.parseArray(array == null ? "[]" : array.toJSONString(), clazz);
    }
}
