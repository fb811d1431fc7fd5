/*
 * Asks Gift/iscontact whether contact details should be collected and hands the info value to
 * onSuccessResult as a string.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftIsContactRequest implements ISuccessResult<String> {



    /**

     是否收集联系方式

     出错时返回 "0"

     */
    public void GiftIsContact(){

            API.buildRequest(API.getUserParams(), "Gift/iscontact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            String info;
                            try {

                                info = JSON.parseObject(s).getString("info");
                            }catch (Exception e){

                                // On a parse error the caller gets "0", so the callback still
                                // fires once. A parsed body without info passes null instead.
                                info = "0";
                                e.printStackTrace();
                            }
                            // This call is outside the try, so exceptions thrown by the callback
                            // are not caught.
                            onSuccessResult(info);
                        }
                    });

    }


}
