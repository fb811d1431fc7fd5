/*
 * Singleton with two payment entry points that ignore all their order arguments. Both go to
 * unpaid, which calls onPayStart and then at once onPayFailure with the pay_unavailable string, so
 * nothing in this class ever calls onPaySuccess.
 */
package com.elrimex.loveu;

import android.app.Activity;

/**
 * 功能:支付。没有真实的支付宝/微信 SDK：这是普通的计费替身，每次支付都以未支付结束
 * (先 onPayStart，再 onPayFailure)。
 */
public class PayManager {

    public interface PayListener {
        void onPayStart();

        void onPaySuccess();

        void onPayFailure(String message);
    }

    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void startAliPay(Activity activity, String orderInfo, PayListener listener) {
        unpaid(activity, listener);
    }

    public void startWeChatPay(Activity activity, String appid, String partnerid, String prepayid,
                               String packageValue, String noncestr, String timestamp, String sign,
                               PayListener listener) {
        unpaid(activity, listener);
    }

    private void unpaid(Activity activity, PayListener listener) {
        // With a null listener nothing is reported, not even the start.
        if (listener == null) {
            return;
        }
        listener.onPayStart();
        listener.onPayFailure(App.getContext().getString(R.string.pay_unavailable));
    }
}
