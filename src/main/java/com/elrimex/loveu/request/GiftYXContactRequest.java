/*
 * Looks up contact details for the user given as yxuser through Gift/yxcontact and maps the info
 * object to a GiftYXContactResult. There is no code check, and any parse failure yields an empty
 * GiftYXContactResult. onSuccessResult is therefore called once per response with a non-null
 * value.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.GiftYXContactResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftYXContactRequest implements ISuccessResult<GiftYXContactResult> {

    /**
     * Holds the last result passed on and is replaced on each response.
     */
    private GiftYXContactResult giftYXContactResult;

    /**

     yxuser   对方ID

     */
    public void GiftYXContact(String yxuser){

        HttpParams params = API.getUserParams();
        params.put("yxuser", yxuser);

            API.buildRequest(params, "Gift/yxcontact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {


                                giftYXContactResult=JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(),
                                        GiftYXContactResult.class);


                            }catch (Exception e){
                                // A missing info or a non-JSON body lands here, and the empty
                                // object is what the caller receives in that case.
                                giftYXContactResult=new GiftYXContactResult();
                                e.printStackTrace();

                            }
                            // This call is outside the try, so the callback's own exceptions
                            // escape.
                            onSuccessResult(giftYXContactResult);
                        }
                    });
    }


}
