/*
 * Calls Gift/nocontact with only the user parameters and signals completion with an empty string;
 * the response body is never read.
 */
package com.elrimex.loveu.request;

import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftNocontactRequest implements ISuccessResult<String> {



    /**

     Gift/nocontact，请求完成后回调空字符串

     */
    public void GiftNocontact(){

            API.buildRequest(API.getUserParams(), "Gift/nocontact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                // The empty string comes after any successful response, whatever
                                // its content. An exception from onSuccessResult is caught and
                                // printed.
                                onSuccessResult("");
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }


}
