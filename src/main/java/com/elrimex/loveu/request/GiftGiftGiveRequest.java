/*
 * Gives gift gid to user buid through Gift/giftgive and reports the outcome as text. The text is
 * the server's msg, or a fixed error message when the body can't be parsed.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftGiftGiveRequest implements ISuccessResult<String> {



    /**

     赠送礼物

     gid  礼物ID
     buid  对方ID

     */
    public void GiftGiftGive(String gid,String buid){

        HttpParams params = API.getUserParams();
            params.put("gid", gid);
            params.put("buid", buid);
            API.buildRequest(params, "Gift/giftgive")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            String msg;
                            try {

                                msg = JSON.parseObject(s).getString("msg");
                            }catch (Exception e){
                                // The fallback gives a non-null string when parsing fails, while a
                                // parsed body that lacks msg still yields null.
                                msg = "送礼物数据返回错误";

                            }
                            // Called once per response and outside the try, so the caller gets
                            // exactly one message and any exception it throws propagates.
                            onSuccessResult(msg);
                        }
                    });
    }
}
