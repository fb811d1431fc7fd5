/*
 * Sends the user's qq, vx and tel values to Gift/contact and hands the server's msg text to
 * onSuccessResult, whatever the result code.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftContactRequest implements ISuccessResult<String> {



    /**
     提交联系方式

     qq  qq
     vx  微信
     tel  手机

     */
    public void GiftContact(String qq,String vx,String tel){

        HttpParams params = API.getUserParams();
            params.put("qq", qq);
            params.put("vx", vx);
            params.put("tel", tel);
            API.buildRequest(params, "Gift/contact")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {



                                // A reply without msg passes null. A body that isn't JSON is
                                // caught and printed with no callback, and anything
                                // onSuccessResult throws is swallowed the same way.
                                onSuccessResult(JSON.parseObject(s).getString("msg"));
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
