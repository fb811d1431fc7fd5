/*
 * Sends a recharge amount, a pay type and an optional coupon id to Coupon/pay_dialog and turns the
 * reply into a CouponPayDialogResult. Code "0" shows msg to the user as a short toast and makes no
 * callback. Any other code yields exactly one callback, parsed from info when info is an object
 * and an empty result otherwise.
 */
package com.elrimex.loveu.request;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.result.ISuccessResult;
import com.elrimex.loveu.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CouponPayDialogRequest implements ISuccessResult<CouponPayDialogResult> {



    /**
     * 是否使用优惠券
     my_coupon_id 优惠券id，为空时不传
     money 充值金额
     pay_type

     */
    public void CouponPayDialog(String money,String pay_type,String my_coupon_id){

        HttpParams params = API.getCouponParams();
            params.put("money", money);
            params.put("pay_type", pay_type);
        // TextUtils.isEmpty treats null and "" alike, so neither of them sends my_coupon_id.
        if(!TextUtils.isEmpty(my_coupon_id)){
            params.put("my_coupon_id", my_coupon_id);
        }

            API.buildRequest(params, "Coupon/pay_dialog")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            try {


                                if("0".equals(JSON.parseObject(s).getString("code"))){
                                    ToastUtils.getInstance().show(JSON.parseObject(s).getString("msg"),Toast.LENGTH_SHORT);

                                }else {
                                    // Any code but "0" lands here, including a missing code,
                                    // because "0".equals(null) is false. Info such as "[]" or ""
                                    // gives an empty CouponPayDialogResult, so the caller still
                                    // gets a callback. A missing info, however, throws into the
                                    // catch and gives none.
                                    if(JSON.parseObject(s).getString("info").startsWith("{")
                                            && JSON.parseObject(s).getString("info").endsWith("}")){
                                        onSuccessResult(JSON.parseObject(JSON.parseObject(s).getString("info"), CouponPayDialogResult.class));
                                    }else {
                                        onSuccessResult(new CouponPayDialogResult());

                                    }

                                }
                            }catch (Exception e){

                                e.printStackTrace();
                            }
                        }
                    });
    }
}
