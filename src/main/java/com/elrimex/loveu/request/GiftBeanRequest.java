/*
 * Fetches Gift/bean with only the user parameters and maps its info object to a GiftBeanResult for
 * onSuccessResult. On any failure the exception is printed and no callback is made.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.GiftBeanResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftBeanRequest implements ISuccessResult<GiftBeanResult> {

    /**
     * Holds the most recently parsed result; each response overwrites it just before the callback.
     */
    private GiftBeanResult giftBeanResult;

    public void GiftBean(){

            API.buildRequest(API.getUserParams(), "Gift/bean")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {



                                // A missing info makes getJSONObject return null and toJSONString
                                // throw, which lands in the catch.
                                giftBeanResult=JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(),GiftBeanResult.class);
                                onSuccessResult(giftBeanResult);
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
