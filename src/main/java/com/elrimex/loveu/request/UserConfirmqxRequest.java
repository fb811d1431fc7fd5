/*
 * Confirms the matchmaking record qid at User/confirmqx. A code of "1" maps the info object into a
 * UserConfirmqxResult for onSuccessResult. Any other code goes to onErrorResult with the msg.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.result.UserConfirmqxResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认牵线，qid 牵线记录ID
 */
public abstract class UserConfirmqxRequest implements ISuccessResult<UserConfirmqxResult>, IErrrorResult {

    public void UserConfirmqx(int qid) {
        HttpParams params = API.getUserParams();
        params.put("qid", qid);
        API.buildRequest(params, "User/confirmqx")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parsing here is not wrapped, so a body that isn't JSON throws out of
                        // this callback instead of reaching either result method. The success path
                        // parses the info string a second time into the result type.
                        JSONObject object = JSON.parseObject(s);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            UserConfirmqxRequest.this.onSuccessResult(JSON.parseObject(object.getString("info"), UserConfirmqxResult.class));
                        } else {
                            UserConfirmqxRequest.this.onErrorResult(code, object.getString("msg"));
                        }
                    }
                });
    }
}
