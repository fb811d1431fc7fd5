/*
 * Calls New/surplus with only the shared user parameters. On code "1" it passes info as text;
 * otherwise it passes code and msg. With no arguments, repeat calls send the same request, and
 * each answer triggers its own callback.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class NewsurplusRequest implements ISuccessResult<String>, IErrrorResult {
    public void Newsurplus() {
        API.buildRequest(API.getUserParams(), "New/surplus")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            // Text form of info, whatever its JSON type; a missing info throws
                            // here instead of calling back.
                            NewsurplusRequest.this.onSuccessResult(object.get("info").toString());
                        } else {
                            NewsurplusRequest.this.onErrorResult(code, object.getString("msg"));
                        }
                    }
                });
    }
}
