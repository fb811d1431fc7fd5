/*
 * Fetches the Index/hometc value for the current user and hands it to the subclass through
 * onSuccessResult. Calling IndexHomeTc starts an asynchronous request, and the value arrives later
 * in OkGo's success callback.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexHomeTcRequest implements ISuccessResult<String> {
    public void IndexHomeTc() {
        API.buildRequest(API.getUserParams(), "Index/hometc")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String info;
                        try {
                            info = JSON.parseObject(s).getString("info");
                        } catch (Exception e) {
                            // A body that cannot be parsed falls back to "1", so a failed parse
                            // still reaches the subclass as a value.
                            info = "1";
                        }
                        IndexHomeTcRequest.this.onSuccessResult(info);
                    }
                });
    }
}
