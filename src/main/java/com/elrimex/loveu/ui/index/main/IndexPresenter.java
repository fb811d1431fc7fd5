/*
 * Sends the home screen's network requests and hands each result to the view: a page of the user
 * list, the advertisement list, a top request and like toggles. Each of these four builds API
 * parameters plus a path and runs them through an HTTPCallback tied to the lifecycle provider. On
 * success the JSON is parsed into beans and the matching view method is called; a failure goes to
 * the view's onError. doChat opens a chat directly. The last two methods start request classes and
 * pass their string result straight to the view.
 */
package com.elrimex.loveu.ui.index.main;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.SimpleUser;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.GiftIsContactRequest;
import com.elrimex.loveu.request.IndexHomeTcRequest;
import com.elrimex.loveu.util.ChatLauncher;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * 首页列表、广告、置顶、喜欢等请求，结果交给 IndexFragment
 */
class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    /**
     * The provider given here is what getProvider() supplies to each HTTPCallback below.
     */
    IndexPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page, int showtype, FilterEvent filter) {
        HttpParams params = API.getUserParams();
        params.put("page", page);
        params.put("showtype", showtype);
        // With a null filter the page is requested without filter parameters; otherwise the filter
        // writes its own entries into params.
        if (filter != null) filter.putParams(params);
        API.buildRequest(params, "index/userlist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray data) {
                // The array is serialized back to a JSON string and parsed again to get typed
                // SimpleUser objects.
                getView().onFetchSuccess(JSON.parseArray(data.toJSONString(), SimpleUser.class));
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doAdvertisement() {
        HttpParams params = API.getParams();
        params.put("type", 1);
        params.put("teltype", 2);
        API.buildRequest(params, "index/adlist").execute(new HTTPCallback<JSONArray>(getProvider()) {
            @Override
            public void onSuccess(JSONArray data) {
                getView().onAdvertisementSuccess(JSON.parseArray(data.toJSONString(), Advertisement.class));
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doTop() {
        API.buildRequest(API.getUserParams(), "index/applytop").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                getView().onTopSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doLike(SimpleUser simpleUser, LinearLayout like_btn) {
        // index/likeuser 切换喜欢状态：原来未喜欢则变为喜欢
        final boolean like = simpleUser.getLikeStatus() != 1;
        // The new state is worked out before sending: a status of 1 means the request unlikes, and
        // any other status means it likes.
        HttpParams params = API.getUserParams();
        params.put("buid", simpleUser.getId());
        API.buildRequest(params, "index/likeuser").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject data) {
                // The bean is changed only after the server accepts, so a failed request leaves
                // the like state as it was. For example, status 1 becomes 0, and status 0 becomes
                // 1.
                simpleUser.setLikeStatus(like ? 1 : 0);
                getView().onLikeSuccess(like, like_btn);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }

    @Override
    public void doChat(Context context, String targetId) {
        // A context that is not an Activity, such as an application context, is ignored and no
        // chat opens.
        if (context instanceof Activity) {
            ChatLauncher.init().launchChat((Activity) context, targetId);
        }
    }

    @Override
    public void GiftIsContact() {
        // The request starts right after the anonymous subclass is created, and only its success
        // result is forwarded to the view.
        new GiftIsContactRequest() {
            @Override
            public void onSuccessResult(String s) {
                getView().GiftIsContactReturn(s);
            }
        }.GiftIsContact();
    }

    @Override
    public void IndexHomeTc() {
        new IndexHomeTcRequest() {
            @Override
            public void onSuccessResult(String s) {
                getView().IndexHomeTcReturn(s);
            }
        }.IndexHomeTc();
    }
}
