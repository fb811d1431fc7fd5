/*
 * Asks New/matchmaker for matchmaker data, optionally filtered by city and age, and returns the
 * raw info as a string. Code "1" sends the text form of info to onSuccessResult, and other codes
 * send code and msg to onErrorResult. The subclass has to parse the string itself.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class NewMatchmakerRequest implements ISuccessResult<String>, IErrrorResult {

    public void NewMatchmaker(String city, String age) {
        HttpParams params = API.getUserParams();
        // An empty city is left out rather than sent blank. "".equals(null) is false, though, so a
        // null city is still put into the parameters.
        if (!"".equals(city)) {
            params.put("city", city);
        }
        if (!"".equals(age)) {
            params.put("age", age);
        }
        API.buildRequest(params, "New/matchmaker")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            // get returns null when info is absent, so toString would throw on a
                            // success code that carries no info.
                            NewMatchmakerRequest.this.onSuccessResult(object.get("info").toString());
                        } else {
                            NewMatchmakerRequest.this.onErrorResult(code, object.getString("msg"));
                        }
                    }
                });
    }
}
