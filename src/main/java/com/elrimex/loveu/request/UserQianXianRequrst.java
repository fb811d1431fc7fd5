/*
 * Asks User/qianxian to match with user buid and reports the raw code and msg through
 * onErrorResult for every response, success included. Implementations must therefore branch on the
 * code themselves.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求牵线；结果都经 onErrorResult 回调：1 已发送，0 显示 msg，5 牵线次数不足
 */
public abstract class UserQianXianRequrst implements IErrrorResult {

    /**
     buid 对方ID
     */
    public void UserQianXian(int buid) {
        HttpParams params = API.getUserParams();
        params.put("buid", buid);
        API.buildRequest(params, "User/qianxian")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        // Nothing is filtered or translated here: the implementation receives each
                        // code and msg exactly as the server sent them.
                        onErrorResult(object.getString("code"), object.getString("msg"));
                    }
                });
    }
}
