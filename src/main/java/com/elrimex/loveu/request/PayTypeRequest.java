/*
 * Starts a Huawei in-app payment. It sets the buy point to BUY_SERVICE, asks index/paytype for an
 * order with the given id, category and coupon, and turns the returned order into a signed PayReq.
 * The answer is stored in the payHuaWei field and createPayReq then reads that field, so
 * createPayReq only works after a successful answer has set it. Code "1" yields the PayReq through
 * onSuccessResult, and other codes give code and msg to onErrorResult.
 */
package com.elrimex.loveu.request;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.pay.PayReq;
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

public abstract class PayTypeRequest implements ISuccessResult<PayReq>, IErrrorResult {
    /**
     * Last order returned by the server. It is shared between the callback and createPayReq and is
     * overwritten by each successful answer.
     */
    private PayHuaWei payHuaWei;

    public void HuaWeiPay(String id, String cate, CouponPayDialogResult couponPayDialogResult) {
        // Set before the parameters are built, because the point parameter below reads the buy
        // point back from PointManager.
        PointManager.getInstance().setBuyPoint(PointManager.Point.BUY_SERVICE);
        HttpParams params = API.getUserParams();
        params.put("apptype", 1);
        params.put("teltype", Build.BRAND);
        params.put("mobile", 1);
        params.put("paytype", 5);
        // The same id is sent under three keys, so the caller passes one id whatever cate is.
        params.put("cvid", id);
        params.put("jisuid", id);
        params.put("beanid", id);
        // When the coupon dialog's title equals the fixed not-selected text, an empty coupon id is
        // sent instead of the dialog's id. couponPayDialogResult must not be null.
        params.put("my_coupon_id", "未选择".equals(couponPayDialogResult.getTitle()) ? "" : couponPayDialogResult.getMy_coupon_id());
        params.put("cate", cate);
        // point is the buy point set at the start, and rpoint is the registration point that
        // PointManager already holds.
        params.put("point", PointManager.getInstance().getBuyPoint().getId());
        params.put("rpoint", PointManager.getInstance().getRegisterPoint().getId());
        API.buildRequest(params, "index/paytype")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject object = JSON.parseObject(s);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            payHuaWei = JSON.parseObject(object.getString("info"), PayHuaWei.class);
                            PayTypeRequest.this.onSuccessResult(PayTypeRequest.this.createPayReq());
                        } else {
                            PayTypeRequest.this.onErrorResult(code, object.getString("msg"));
                        }
                    }
                });
    }

    /**
     * Copies the order fields from payHuaWei into the SDK request, adds fixed channel, URL
     * version, catalog and reserved values, and signs last. It needs payHuaWei to be set, or the
     * first getter throws.
     */
    private PayReq createPayReq() {
        PayReq payReq = new PayReq();
        payReq.productName = payHuaWei.getProductName();
        payReq.productDesc = payHuaWei.getProductDesc();
        payReq.merchantId = payHuaWei.getMerchantId();
        payReq.applicationID = payHuaWei.getApplicationID();
        payReq.amount = payHuaWei.getAmount();
        payReq.requestId = payHuaWei.getRequestId();
        payReq.country = payHuaWei.getCountry();
        payReq.currency = payHuaWei.getCurrency();
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";

        payReq.merchantName = payHuaWei.getMerchantName();
        payReq.serviceCatalog = "X5";
        payReq.extReserved = "Here to fill in the Merchant reservation information";

        // Signs the order on the client with the merchant's RSA private key
        String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY";
        // The string to sign is built from payReq as filled so far, so this must stay the last
        // step. A field changed afterwards would no longer match sign.
        payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), rsaPrivateKey);
        return payReq;
    }
}
