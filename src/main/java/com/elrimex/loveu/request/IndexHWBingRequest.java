/*
 * Binds the given openid through Index/hwbing and reports back on one of two paths. Success goes
 * to onSuccessResult with an IndexHWBingResult; failure goes to onErrorResult with the code and
 * msg. The class implements both ISuccessResult and IErrrorResult, so both calls reach the
 * subclass.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.result.IndexHWBingResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexHWBingRequest implements ISuccessResult<IndexHWBingResult>, IErrrorResult {



    /**
     绑定接口

     openid
     */
    public void IndexHWBing(String openid){

            HttpParams params = API.getUserParams();
            params.put("openid", openid);
            API.buildRequest(params, "Index/hwbing")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {


                            // Code 1 carries info; any other code goes to onErrorResult with msg.
                            JSONObject object = JSON.parseObject(s);
                            String code = object.getString("code");
                            // A missing code reads as null and also takes the error path, calling
                            // onErrorResult(null, msg).
                            if (!"1".equals(code)) {
                                onErrorResult(code, object.getString("msg"));
                                return;
                            }
                            // info is turned to text with toString and parsed again. A missing
                            // info makes get return null and toString throw, and nothing in this
                            // method catches it.
                            IndexHWBingResult indexHWBingResult = JSON.parseObject(object.get("info").toString(), IndexHWBingResult.class);


                            onSuccessResult(indexHWBingResult);


                        }
                    });

    }
}
