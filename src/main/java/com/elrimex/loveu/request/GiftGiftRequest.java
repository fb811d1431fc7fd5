/*
 * Fetches the gift list from Gift/gift and maps the info object to a GiftGiftResult. Any failure
 * replaces it with an empty result whose list is empty. onSuccessResult therefore runs once per
 * response with a non-null value.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.GiftGiftResult;
import com.elrimex.loveu.result.ISuccessResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftGiftRequest implements ISuccessResult<GiftGiftResult> {

    /**
     * Holds the last result handed to the callback and is written on every response.
     */
    private GiftGiftResult giftGiftResult;

    /**

     礼物列表

     */
    public void GiftGift(){

            API.buildRequest(API.getUserParams(), "Gift/gift")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                giftGiftResult=JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(),
                                        GiftGiftResult.class);

                            }catch (Exception e){
                                // A missing info or a non-JSON body ends up here, giving the
                                // caller zero gifts rather than null.
                                giftGiftResult=new GiftGiftResult();
                                giftGiftResult.setLists(new ArrayList<>());

                                e.printStackTrace();

                            }
                            onSuccessResult(giftGiftResult);
                        }
                    });
    }


}
