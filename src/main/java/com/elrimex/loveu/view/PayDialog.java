/*
 * A payment sheet showing the price, an optional coupon row and payment buttons; which buttons
 * appear depends on the channel name and Config.ONLY_ALIPAY. Price, id, category and the coupon as
 * JSON travel in the arguments, while the activity, the pay listener and the Huawei callback are
 * fields set by chained setters. Each button closes the sheet first and then opens the coupon
 * list, hands Huawei payment to the caller, or calls pay. pay places the order on the server and
 * passes the returned data to PayManager along with the caller's PayListener.
 */
package com.elrimex.loveu.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.Config;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.PointManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.StartIntentActivity;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.result.CouponPayDialogResult;
import com.elrimex.loveu.util.CommonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付弹窗：价格、优惠券（选券以 requestCode 1 回到 Activity）、支付方式。华为渠道交给调用方
 */
public class PayDialog extends NoTitleDialogFragment {

    /**
     * The activity given to getNewInstance; if this is null in onCreateView, as it is after
     * recreation, getActivity is used instead.
     */
    private Activity mActivity;
    /**
     * Rebuilt from the JSON in the arguments each time the view is created.
     */
    private CouponPayDialogResult mCoupon;
    private IPayDialog iPayDialog;
    private PayManager.PayListener mListener;

    public static PayDialog getNewInstance(Activity activity, String price, String id, String cate, CouponPayDialogResult couponPayDialogResult) {
        PayDialog dialog = new PayDialog();
        dialog.mActivity = activity;
        Bundle args = new Bundle();
        args.putString("price", price);
        args.putString("id", id);
        args.putString("cate", cate);
        // A null coupon is replaced with an empty object, so onCreateView always parses an object
        // rather than null.
        args.putString("coupon", JSON.toJSONString(couponPayDialogResult == null ? new CouponPayDialogResult() : couponPayDialogResult));
        dialog.setArguments(args);
        return dialog;
    }

    public PayDialog setiPayDialog(IPayDialog iPayDialog) {
        this.iPayDialog = iPayDialog;
        return this;
    }

    public PayDialog setPayListener(PayManager.PayListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Called after super.onStart, when the dialog's window exists; the window is made full
            // width with its height wrapping the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mActivity == null) mActivity = getActivity();
        String price = getArguments().getString("price");
        String id = getArguments().getString("id");
        String cate = getArguments().getString("cate");
        mCoupon = JSON.parseObject(getArguments().getString("coupon"), CouponPayDialogResult.class);
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        ((TextView) view.findViewById(R.id.dialog_pay_price)).setText(getString(R.string.hint_price_format, price));
        View couponRow = view.findViewById(R.id.dialog_pay_coupon);
        // The coupon row is shown only when the coupon has a title.
        couponRow.setVisibility(TextUtils.isEmpty(mCoupon.getTitle()) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_pay_coupon_title)).setText(mCoupon.getTitle());
        couponRow.setOnClickListener(v -> {
            dismiss();
            // The current coupon id is passed to the coupon list; "2" and true are passed as they
            // stand.
            StartIntentActivity.StartCouponListActivity(mActivity, price, "2", cate, true, couponId(mCoupon));
        });
        // The channel name must equal "HUAWEI" exactly; on that channel only the Huawei button is
        // shown.
        boolean huawei = "HUAWEI".equals(CommonUtils.getChannelName(mActivity));
        view.findViewById(R.id.dialog_pay_huawei).setVisibility(huawei ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.dialog_pay_alipay).setVisibility(huawei ? View.GONE : View.VISIBLE);
        // WeChat is hidden on the Huawei channel or when ONLY_ALIPAY is set; for example, a
        // non-Huawei build with ONLY_ALIPAY true shows only Alipay.
        view.findViewById(R.id.dialog_pay_wechat).setVisibility(huawei || Config.ONLY_ALIPAY ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.dialog_pay_huawei).setOnClickListener(v -> {
            dismiss();
            // Without a Huawei callback the tap only closes the sheet.
            if (iPayDialog != null) iPayDialog.HuaWeiPay(id, cate, mCoupon);
        });
        view.findViewById(R.id.dialog_pay_alipay).setOnClickListener(v -> {
            dismiss();
            // If no listener was set, pay returns before sending anything, so the tap only closes
            // the sheet.
            pay(mActivity, 1, id, cate, couponId(mCoupon), mListener);
        });
        view.findViewById(R.id.dialog_pay_wechat).setOnClickListener(v -> {
            dismiss();
            pay(mActivity, 2, id, cate, couponId(mCoupon), mListener);
        });
        view.findViewById(R.id.dialog_pay_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private static String couponId(CouponPayDialogResult coupon) {
        // Returns an empty id when the coupon has no id or its title is "未选择"; for example, title
        // "未选择" with id "12" gives "".
        return coupon.getMy_coupon_id() == null || "未选择".equals(coupon.getTitle()) ? "" : coupon.getMy_coupon_id();
    }

    /**
     * 下单（index/paytype，1 支付宝 / 2 微信）后交给 PayManager；失败回调服务器的 msg
     */
    static void pay(Activity activity, int payType, String id, String cate, String myCouponId, PayManager.PayListener listener) {
        // With no listener there is no one to report to, so no order is placed.
        if (listener == null) return;
        // The listener hears of the start before the request is sent.
        listener.onPayStart();
        HttpParams params = API.getUserParams();
        params.put("apptype", 1);
        // Build.BRAND is the device's brand string.
        params.put("teltype", Build.BRAND);
        params.put("mobile", 1);
        params.put("paytype", payType);
        // The same id is sent under three keys: cvid, jisuid and beanid.
        params.put("cvid", id);
        params.put("jisuid", id);
        params.put("beanid", id);
        params.put("my_coupon_id", myCouponId);
        params.put("cate", cate);
        // Ids of PointManager's current buy point and register point.
        params.put("point", PointManager.getInstance().getBuyPoint().getId());
        params.put("rpoint", PointManager.getInstance().getRegisterPoint().getId());
        API.buildRequest(params, "index/paytype").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The whole response is parsed as a JSON object; code "1" means the order was
                // created, and any other code sends msg to onPayFailure.
                JSONObject object = JSON.parseObject(s);
                if (!"1".equals(object.getString("code"))) {
                    listener.onPayFailure(object.getString("msg"));
                } else if (payType == 1) {
                    // For Alipay, info is a string passed to PayManager as is.
                    PayManager.getInstance().startAliPay(activity, object.getString("info"), listener);
                } else {
                    // For WeChat, info is an object whose fields are passed to PayManager in this
                    // order.
                    JSONObject info = object.getJSONObject("info");
                    PayManager.getInstance().startWeChatPay(activity, info.getString("appid"), info.getString("partnerid"),
                            info.getString("prepayid"), info.getString("package"), info.getString("noncestr"),
                            info.getString("timestamp"), info.getString("sign"), listener);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors report the exception message, or null when there is no exception.
                listener.onPayFailure(e == null ? null : e.getMessage());
            }
        });
    }

    public interface IPayDialog {
        void HuaWeiPay(String id, String cate, CouponPayDialogResult couponPayDialogResult);
    }
}
