package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.GiftPayDetailResult;
import com.elrimex.loveu.result.ISuccessResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads one page of pay detail records for type as a list.
 */
public abstract class GiftPayDetailRequest implements ISuccessResult<List<GiftPayDetailResult>> {

    private List<GiftPayDetailResult> giftPayDetailResult;

    /**

     type 查询类型
     page 页码
     */
    public void GiftPayDetail(String type, String page){

        HttpParams params = API.getUserParams();
        params.put("type", type);
        params.put("page", page);
            API.buildRequest(params, "Gift/paydetail")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                // There is no code check here. A missing info array or a body that
                                // is not JSON lands in the catch; the call back comes once after.
                                giftPayDetailResult=JSON.parseArray(JSON.parseObject(s).getJSONArray("info").toJSONString(), GiftPayDetailResult.class);

                            }catch (Exception e){

                                // On failure, callers get an empty list, the same as a page with
                                // no records, and nothing is printed.
                                giftPayDetailResult=new ArrayList<>();
                            }
                            onSuccessResult(giftPayDetailResult);
                        }
                    });
    }
}
