/*
 * Fetches the user's coupons from Coupon/coupon_show and maps the info object to a CouponResult
 * for the subclass's onSuccessResult. That happens only when the reply carries code "1" and info
 * holds an object. The request always carries appversign 0, and pay_type is added only when it is
 * not "0".
 */
package com.elrimex.loveu.request;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CouponCouponShowRequest implements ISuccessResult<CouponResult> {



    /**
     * 我的优惠券
     pay_type 为 "0" 时不传
     */
    public void CouponCouponShow(String pay_type){

        HttpParams params = API.getCouponParams();
            params.put("appversign",0);
        // For example, "0" sends no pay_type, while "2" or null is put as given, since
        // "0".equals(null) is false.
        if(!"0".equals(pay_type)){
            params.put("pay_type", pay_type);
        }

            API.buildRequest(params, "Coupon/coupon_show")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                // Only code "1" with info text that starts with "{" and ends with
                                // "}" reaches onSuccessResult. An array, plain text or any other
                                // code gives no callback at all, and a missing info makes
                                // startsWith throw into the catch.
                                if("1".equals(JSON.parseObject(s).getString("code")) && JSON.parseObject(s).getString("info").startsWith("{")
                                        && JSON.parseObject(s).getString("info").endsWith("}")){
                                    onSuccessResult(JSON.parseObject(s).getObject("info",CouponResult.class));
                                }

                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
