/*
 * Requests one page of the user's liked photos from the "user/zan" endpoint, with the user's
 * request params plus the page number. A JSON array reply is turned into a PhotoItem list for the
 * view. A failure goes to the view's onError.
 */
package com.elrimex.loveu.ui.me.like;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.PhotoItem;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class LikePresenter extends BasePresenter<LikeContract.View> implements LikeContract.Presenter {

    LikePresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetch(int page) {
        //获取当前用户的参数，设置当前页数，向服务器发送获取点赞列表的请求
        HttpParams params=API.getUserParams();
        params.put("page",page);
        API.buildRequest(params,"user/zan").execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // The array is written back to a JSON string and parsed again, which
                        // yields a typed PhotoItem list.
                        getView().onFetchSuccess(JSON.parseArray(data.toJSONString(),PhotoItem.class));
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                }
        );
    }

}
