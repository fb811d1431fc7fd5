/*
 * Fetches the jisu details for user vuid from Index/userjisu. The body maps onto UserJisuResult.
 * Code "1" passes its info, a UserJisu, to onSuccessResult. Any other code, null included, passes
 * code and msg to onErrorResult, and the subclass starts the request by calling userJisu.
 */
package com.elrimex.loveu.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.bean.UserJisu;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.result.UserJisuResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexUserJisuRequest implements IErrrorResult, ISuccessResult<UserJisu> {


    public void userJisu(int vuid) {
        HttpParams params = API.getUserParams();
        params.put("vuid", vuid);
        API.buildRequest(params, "Index/userjisu")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("userJisu", s);
                        // A body that is not JSON throws here before either callback is reached.
                        UserJisuResult userJisuResult = JSON.parseObject(s, UserJisuResult.class);
                        if ("1".equals(userJisuResult.getCode())) {
                            IndexUserJisuRequest.this.onSuccessResult(userJisuResult.getInfo());
                        } else {
                            IndexUserJisuRequest.this.onErrorResult(userJisuResult.getCode(), userJisuResult.getMsg());
                        }
                    }
                });
    }
}
