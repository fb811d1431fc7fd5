/*
 * Fetches the signing details from Index/continuityinfo as a ContinuityinfoResult. Code "1" maps
 * the info object. Any other code, or any exception while parsing, gives an empty
 * ContinuityinfoResult. The finally block then hands whichever value was set to onSuccessResult
 * exactly once.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ContinuityinfoResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexContinuityInfoRequest implements ISuccessResult<ContinuityinfoResult> {

    /**
     * Holds the value the finally block passes on; every branch sets it before finally runs.
     */
    private ContinuityinfoResult continuityinfoResult;

    /**
     签约详情

     失败时回调空的 ContinuityinfoResult

     */
    public void IndexContinuityInfo(){

            API.buildRequest(API.getUserParams(), "Index/continuityinfo")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {
                                if("1".equals(JSON.parseObject(s).getString("code"))) {
                                    continuityinfoResult = JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(), ContinuityinfoResult.class);
                                }else {
                                    continuityinfoResult=new ContinuityinfoResult();

                                }

                            }catch (Exception e){

                                // Unlike the other requests, nothing is printed here. A reply with
                                // code "1" but no info also ends up in this branch.
                                continuityinfoResult=new ContinuityinfoResult();

                            }finally {
                                // An exception thrown by the callback inside finally is not caught
                                // and leaves onSuccess.
                                onSuccessResult(continuityinfoResult);
                            }
                        }
                    });
    }


}
