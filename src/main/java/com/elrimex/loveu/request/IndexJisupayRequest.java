/*
 * Requests the jisupay list for a given type and routes the answer by its code field. Code "1"
 * sends the parsed info list to onSuccessResult, and any other code sends code and msg to
 * onErrorResult. The parameters start from the shared user parameters, with type added on top. The
 * subclass supplies both callbacks, and only the HTTP success path is handled here.
 */
package com.elrimex.loveu.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.result.IndexJisupayResult;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexJisupayRequest implements ISuccessResult<List<IndexJisupay>>, IErrrorResult {

    public void IndexJisupay(String type) {
        HttpParams params=API.getUserParams();
        params.put("type",type);
        API.buildRequest(params, "Index/jisupay")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("IndexJisupay", s);
                        // The whole body maps onto IndexJisupayResult, whose info holds the list.
                        // A body that is not JSON throws here, and neither callback in this method
                        // runs.
                        IndexJisupayResult indexJisupayResult = JSON.parseObject(s, IndexJisupayResult.class);
                        // Putting "1" first keeps a missing code, which is null, on the error path
                        // instead of throwing.
                        if ("1".equals(indexJisupayResult.getCode())) {
                            IndexJisupayRequest.this.onSuccessResult(indexJisupayResult.getInfo());
                        } else {
                            IndexJisupayRequest.this.onErrorResult(indexJisupayResult.getCode(), indexJisupayResult.getMsg());
                        }
                    }
                });

    }
}
