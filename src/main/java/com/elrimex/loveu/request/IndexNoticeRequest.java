/*
 * Loads the notice for the current user from API.INDEXNOTICE and unwraps the nested info object
 * into an IndexNoticeResult for onSuccessResult. The last parsed result is also kept in a field.
 * There is no error callback, so a parse failure is only printed and the subclass hears nothing.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.result.IndexNoticeResult;
import com.trello.rxlifecycle.LifecycleProvider;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexNoticeRequest implements ISuccessResult<IndexNoticeResult> {

    private IndexNoticeResult indexNoticeResult;

    public void IndexNotice(LifecycleProvider provider) {
        HttpParams params = API.getUserParams();
        API.buildRequest(params, API.INDEXNOTICE).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // info is written back to text and parsed again so fastjson can bind it to
                    // IndexNoticeResult. A missing info makes getJSONObject return null, so
                    // toJSONString throws and control lands in the catch.
                    indexNoticeResult = JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(), IndexNoticeResult.class);
                    onSuccessResult(indexNoticeResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
