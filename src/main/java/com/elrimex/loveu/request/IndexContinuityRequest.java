/*
 * Reports a completed signing to Index/continuity with the payment's requestId, pactNo and
 * paychannel. It hands the raw response body to onSuccessResult unparsed.
 */
package com.elrimex.loveu.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexContinuityRequest implements ISuccessResult<String> {



    /**
     签约成功

     requestId   支付的 requestId
     pactNo      支付的 pactNo
     paychannel  支付方式

     回调原始响应字符串

     */
    public void IndexContinuity(String requestId,String pactNo,String paychannel){

        HttpParams params = API.getUserParams();
            params.put("requestId", requestId,new boolean[0]);
            params.put("pactNo", pactNo,new boolean[0]);
            params.put("paychannel",paychannel ,new boolean[0]);

            API.buildRequest(params, "Index/continuity")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {



                                // The caller gets the body for any response OkGo treats as a
                                // success, so it must check the code itself. An exception from
                                // onSuccessResult is printed and swallowed.
                                onSuccessResult(s);
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
