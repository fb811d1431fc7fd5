/*
 * Places an auto-renew (withholding) order. HuaWeiPay records the buy point and sends the order
 * fields to index/paytype. A code of "1" turns the returned info into a Huawei WithholdRequest,
 * which goes to onSuccessResult. Any other code goes to onErrorResult together with the server's
 * msg. Callers subclass this class to supply both callbacks, then call HuaWeiPay once per
 * purchase.
 */
package com.elrimex.loveu.request;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.api.entity.pay.WithholdRequest;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.bean.PayHuaWei;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.result.IErrrorResult;
import com.elrimex.loveu.result.ISuccessResult;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 华为自动续费（代扣）下单，PayTypeRequest 的代扣版
 */
public abstract class PayTypeWithRequest implements ISuccessResult<WithholdRequest>, IErrrorResult {

    public void HuaWeiPay(String id, String cate, CouponPayDialogResult couponPayDialogResult) {
        // The buy point is set first because the "point" parameter below reads it back; if this
        // moved later, the previously stored point would be sent.
        PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
        HttpParams params = API.getUserParams();
        params.put("apptype", 1);
        params.put("teltype", Build.BRAND);
        params.put("mobile", 1);
        params.put("paytype", 5);
        params.put("withhold", 1);
        params.put("cvid", id);
        // A coupon whose title is "未选择" sends an empty my_coupon_id. couponPayDialogResult is
        // dereferenced directly, so passing null throws before any request is built.
        params.put("my_coupon_id", "未选择".equals(couponPayDialogResult.getTitle()) ? "" : couponPayDialogResult.getMy_coupon_id());
        params.put("cate", cate);
        params.put("point", PointManager.getInstance().getBuyPoint().getId());
        params.put("rpoint", PointManager.getInstance().getRegisterPoint().getId());
        API.buildRequest(params, "index/paytype")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a code equal to the string "1" counts as success. A missing code is
                        // null, so it takes the error branch and is passed on as a null code.
                        JSONObject object = JSON.parseObject(s);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            PayHuaWei payHuaWei = JSON.parseObject(object.getString("info"), PayHuaWei.class);
                            PayTypeWithRequest.this.onSuccessResult(createWithholdRequest(payHuaWei));
                        } else {
                            PayTypeWithRequest.this.onErrorResult(code, object.getString("msg"));
                        }
                    }
                });
    }

    /**
     * Copies the nine fields supplied by the server one to one. sdkChannel, urlVer and
     * serviceCatalog are fixed here on the client, so no server response can change those three.
     */
    private WithholdRequest createWithholdRequest(PayHuaWei payHuaWei) {
        WithholdRequest request = new WithholdRequest();
        request.productName = payHuaWei.getProductName();
        request.productDesc = payHuaWei.getProductDesc();
        request.merchantId = payHuaWei.getMerchantId();
        request.applicationID = payHuaWei.getApplicationID();
        request.amount = payHuaWei.getAmount();
        request.requestId = payHuaWei.getRequestId();
        request.country = payHuaWei.getCountry();
        request.currency = payHuaWei.getCurrency();
        request.merchantName = payHuaWei.getMerchantName();
        request.sdkChannel = 1;
        request.urlVer = "2";
        request.serviceCatalog = "X5";
        return request;
    }
}
