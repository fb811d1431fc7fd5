/*
 * Loads one page of gift records of a given type from Gift/giftdetail as a GiftGiftDetailResult.
 * There is no code check: the info object is mapped directly. On failure an empty result with an
 * empty list replaces it, so onSuccessResult receives a non-null value either way.
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.GiftGiftDetailResult;
import com.elrimex.loveu.result.ISuccessResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GiftGiftDetailRequest implements ISuccessResult<GiftGiftDetailResult> {

    /**
     * Holds the last result passed to the callback and is replaced on every response.
     */
    private GiftGiftDetailResult giftGiftDetailResult;

    /**

     type 查询类型
     page 页码
     */
    public void GiftGiftDetail(String type, String page){

        HttpParams params = API.getUserParams();
        params.put("type", type);
        params.put("page", page);
            API.buildRequest(params, "Gift/giftdetail")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                // Any parse failure, such as a missing info object or a body that
                                // is not JSON, falls to the catch; the call back comes once after.
                                giftGiftDetailResult=JSON.parseObject(JSON.parseObject(s).getJSONObject("info").toJSONString(),GiftGiftDetailResult.class);

                            }catch (Exception e){

                                // The lists value is set to an empty list rather than left unset.
                                // A reply whose info is missing therefore shows the caller zero
                                // records.
                                giftGiftDetailResult=new GiftGiftDetailResult();
                                giftGiftDetailResult.setLists(new ArrayList<>());
                                e.printStackTrace();
                            }
                            // This call sits outside the try, so an exception from onSuccessResult
                            // is not caught here.
                            onSuccessResult(giftGiftDetailResult);
                        }
                    });
    }
}
