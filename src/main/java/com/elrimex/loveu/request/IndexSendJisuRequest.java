/*
 * Sends content to the user with id vuid through Index/sendjisu and reports the outcome. The body
 * maps onto IndexSendJisuResult. Code "1" hands the whole result object to onSuccessResult, and
 * any other code hands code and msg to onErrorResult. Unlike the list requests, the success case
 * passes the wrapper itself rather than just its info.
 */
package com.elrimex.loveu.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.result.IndexSendJisuResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexSendJisuRequest implements ISuccessResult<IndexSendJisuResult>, IErrrorResult {

    public void IndexSendJisu(int vuid, String content) {
        HttpParams params = API.getUserParams();
        params.put("vuid", vuid);
        params.put("content", content);
        API.buildRequest(params, "Index/sendjisu")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Logs under the same tag as the userJisu request, so both appear together
                        // in logcat.
                        Log.i("userJisu", s);
                        IndexSendJisuResult indexSendJisuResult = JSON.parseObject(s, IndexSendJisuResult.class);
                        // A body with no code field gives null here, which falls to the error
                        // branch.
                        if ("1".equals(indexSendJisuResult.getCode())) {
                            IndexSendJisuRequest.this.onSuccessResult(indexSendJisuResult);
                        } else {
                            IndexSendJisuRequest.this.onErrorResult(indexSendJisuResult.getCode(), indexSendJisuResult.getMsg());
                        }
                    }
                });
    }
}
