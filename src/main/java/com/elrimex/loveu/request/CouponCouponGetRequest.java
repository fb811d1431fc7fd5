/*
 * Claims one coupon. CouponCouponGet adds coupon_id to the coupon parameter set, sends it to
 * Coupon/coupon_get and hands the raw response body, unparsed, to the subclass's onSuccessResult.
 */
package com.elrimex.loveu.request;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CouponCouponGetRequest implements ISuccessResult<String> {



    /**
     * 领取优惠券
     coupon_id 优惠券id

     */
    public void CouponCouponGet(String coupon_id){

        HttpParams params = API.getCouponParams();
            params.put("coupon_id",coupon_id);
            API.buildRequest(params, "Coupon/coupon_get")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                // The body is passed on whether or not the server accepted the
                                // claim, so the caller must read its code itself. Anything
                                // onSuccessResult throws is caught and only printed below.
                                onSuccessResult(s);

                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
