/*
 * Asks User/randommsg for a random sample greeting. The info string is passed to onSuccessResult
 * only when code is "1".
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 随机一条打招呼示例内容
 */
public abstract class UserRandomMsgRequest implements ISuccessResult<String> {

    public void UserRandomMsg() {
        API.buildRequest(API.getUserParams(), "User/randommsg")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = JSON.parseObject(s);
                            // Any other code, and any parse exception, ends silently, so no
                            // callback arrives; callers should not wait for one to clear a loading
                            // state.
                            if ("1".equals(object.getString("code"))) {
                                onSuccessResult(object.getString("info"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
