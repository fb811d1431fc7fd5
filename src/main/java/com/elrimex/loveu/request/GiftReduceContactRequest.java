/*
 * Sends buid and type to Gift/reducecontact. When a response arrives it echoes the given type back
 * through onSuccessResult without reading the body.
 */
package com.elrimex.loveu.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftReduceContactRequest implements ISuccessResult<String> {



    /**

     buid  对方ID
     type  请求完成后原样回调

     */
    public void GiftReduceContact(String buid,String type){

        HttpParams params = API.getUserParams();
            params.put("buid", buid);
            params.put("type", type);
            API.buildRequest(params, "Gift/reducecontact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {
                                // type is captured by the anonymous callback, so it must stay
                                // effectively final. A call with type "1" reports "1" whatever the
                                // server answered.
                                onSuccessResult(type);
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
