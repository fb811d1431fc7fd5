/*
 * Loads one page of the coupons usable for a given amount, flag and pay type from
 * Coupon/user_coupon. With code "1", the info array is converted to a list of CouponResult for
 * onSuccessResult. Any other code shows msg as a long toast, and no callback follows.
 */
package com.elrimex.loveu.request;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.CouponResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.util.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CouponUserCouponRequest implements ISuccessResult<List<CouponResult>> {



    /**
     * 用户可用的优惠券列表
     money 充值金额
     flag
     pay_type 为空时不传
     page 页码
     */
    public void CouponUserCoupon(String money,String flag,String pay_type,String page){

        HttpParams params = API.getCouponParams();
            params.put("money", money);
            params.put("flag", flag);
        // An empty pay_type is left out, but null is not equal to "" and is still put.
        if(!"".equals(pay_type)){
            params.put("pay_type", pay_type);
        }
            params.put("page", page);

            API.buildRequest(params, "Coupon/user_coupon")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {

                                if("1".equals(JSON.parseObject(s).getString("code"))){
                                    // The array is serialised back to text and parsed again as
                                    // CouponResult elements, so an empty array gives an empty
                                    // list. A missing info makes getJSONArray return null and
                                    // throws into the catch, leaving the caller with no callback.
                                    onSuccessResult(JSON.parseArray(JSON.parseObject(s).getJSONArray("info").toJSONString(), CouponResult.class));
                                }else {
                                    ToastUtils.getInstance().show(JSON.parseObject(s).getString("msg"),Toast.LENGTH_LONG);


                                }
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
