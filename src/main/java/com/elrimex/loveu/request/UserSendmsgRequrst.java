/*
 * Sends greetings either to a comma-separated list of users through User/sendmsg or to one user
 * through User/onesendmsg. Both methods build their parameters and hand them to send, which
 * reports the server's code and msg through onErrorResult for every response.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 打招呼；成功（code 1）也经 onErrorResult 回调
 */
public abstract class UserSendmsgRequrst implements IErrrorResult {

    /**
     群发打招呼
     uidarr 对方ID，逗号分隔
     content 内容
     */
    public void UserSendmsg(String uidarr, String content) {
        HttpParams params = API.getUserParams();
        params.put("uidarr", uidarr);
        params.put("content", content);
        send(params, "User/sendmsg");
    }

    /**
     单个打招呼
     uid 对方ID
     content 内容，为空时由服务器代发
     */
    public void UserOnesendmsg(String uid, String content) {
        HttpParams params = API.getUserParams();
        // The single-user endpoint takes the target id as buid, whereas the bulk endpoint takes
        // uidarr; the two keys are not interchangeable.
        params.put("buid", uid);
        params.put("content", content);
        send(params, "User/onesendmsg");
    }

    /**
     * Shared by both public methods so the two endpoints report results the same way; only the
     * path differs between them.
     */
    private void send(HttpParams params, String path) {
        API.buildRequest(params, path)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        onErrorResult(object.getString("code"), object.getString("msg"));
                    }
                });
    }
}
