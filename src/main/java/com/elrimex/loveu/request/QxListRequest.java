/*
 * Fetches one page of the matchmaking list from User/qxlist. When code is "1", the info array is
 * parsed into QxListUser objects and passed to onSuccessResult. Otherwise the code and msg go to
 * onErrorResult.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.bean.QxListUser;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 牵线列表，page 页码
 */
public abstract class QxListRequest implements ISuccessResult<List<QxListUser>>, IErrrorResult {

    public void qxList(int page) {
        HttpParams params = API.getUserParams();
        // The page number is sent exactly as given; the client applies no range check, so any int
        // reaches the server unchanged.
        params.put("page", page);
        API.buildRequest(params, "User/qxlist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            // The info field is read as a string and parsed again into a typed
                            // list, with each array element becoming one QxListUser in server
                            // order.
                            QxListRequest.this.onSuccessResult(JSON.parseArray(object.getString("info"), QxListUser.class));
                        } else {
                            QxListRequest.this.onErrorResult(code, object.getString("msg"));
                        }
                    }
                });
    }
}
