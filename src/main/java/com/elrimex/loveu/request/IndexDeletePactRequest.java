/*
 * Calls Index/deletePact with only the user parameters and passes the server's msg text to
 * onSuccessResult.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IndexDeletePactRequest implements ISuccessResult<String> {



    /**
     解除签约

     */
    public void IndexDeletePact(){

            API.buildRequest(API.getUserParams(), "Index/deletePact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {



                                // msg is passed on whatever the result code, and is null when
                                // absent. A body that isn't JSON is caught and printed, with no
                                // callback.
                                onSuccessResult(JSON.parseObject(s).getString("msg"));
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
