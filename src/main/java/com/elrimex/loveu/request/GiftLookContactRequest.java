/*
 * Requests another user's contact details from Gift/lookcontact for buid and type, mapping the
 * info object to a GiftLookContactResult. A failed parse gives an empty GiftLookContactResult
 * instead, so the callback comes once per response either way.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.GiftLookContactResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftLookContactRequest implements ISuccessResult<GiftLookContactResult> {

    /**
     * Holds the last result given to the callback and is replaced on each response.
     */
    private GiftLookContactResult giftLookContactResult;

    /**

     查看联系方式

     buid  对方ID
     type

     */
    public void GiftLookContact(String buid,String type){

        HttpParams params = API.getUserParams();
            params.put("buid", buid);
            params.put("type", type);
            API.buildRequest(params, "Gift/lookcontact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {



                                giftLookContactResult=JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(),
                                        GiftLookContactResult.class);


                            }catch (Exception e){

                                // Unlike the gift list requests, nothing is preset here, so the
                                // empty result keeps the defaults of its no-argument constructor.
                                giftLookContactResult=new GiftLookContactResult();

                                e.printStackTrace();

                            }
                            // This call runs outside the try, so an exception in the callback
                            // propagates.
                            onSuccessResult(giftLookContactResult);
                        }
                    });
    }


}
