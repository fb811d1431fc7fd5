/*
 * Sends a reminder of the given type to the user uid through index/sendpush. The server's msg is
 * passed to onSuccessResult for every response, because the code field is never read.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 给对方发提醒，回调服务器的 msg
 */
public abstract class SendPushRequest implements ISuccessResult<String> {

    /**
     uid  对方ID
     type 提醒类型
     */
    public void SendPush(String uid, String type) {
        HttpParams params = API.getUserParams();
        params.put("vuid", uid);
        params.put("type", type);
        API.buildRequest(params, "index/sendpush")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Exceptions from parsing, and from onSuccessResult itself, are only
                        // printed, so a malformed body produces no callback at all.
                        try {
                            onSuccessResult(JSON.parseObject(s).getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
