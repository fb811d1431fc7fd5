/*
 * Covers the wallet's bean packs and the gift records. wallet() follows the Me tab's wallet
 * intent, retargets it to a chosen subclass and waits for three packs; buy() taps the 6 yuan pack.
 * On a plain wallet the Alipay attempt is refused and leaves an unpaid order. HuaweiWallet shows
 * only the Huawei button, and that payment is cancelled. PaidBilling replaces
 * PayManager.startAliPay, so the order is marked paid in the store and 60 beans reach the account.
 */
package com.elrimex.loveu.ui.me.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.PayManager;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.me.PayCase;
import com.elrimex.loveu.ui.me.mywallet.records.RecordsActivity;
import com.elrimex.loveu.view.PayDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import backend.PayRoutes;
import backend.Store;

/** The wallet, its bean packs and the records. */
public class WalletTest extends PayCase {

    /**
     * The same resource swap as the market's: channel_name reads HUAWEI in this activity only, and
     * its pay dialog then hides the Alipay button.
     */
    public static class HuaweiWallet extends MyWalletActivity {
        @Override
        public Resources getResources() {
            return huawei(this, super.getResources());
        }
    }

    /** Test-only billing that answers paid: the provider tells the backend, then the app. */
    @Implements(value = PayManager.class, isInAndroidSdk = false)
    public static class PaidBilling {
        /**
         * A static field, filled by paidBeanPackIsGranted before the wallet opens and read when
         * startAliPay runs.
         */
        static Store store;

        @Implementation
        protected void startAliPay(Activity activity, String orderInfo, PayManager.PayListener listener) {
            // Holds the store's monitor while the order is marked paid.
            synchronized (store) {
                // The regex keeps only the out_trade_no value. For orderInfo
                // out_trade_no=123&amount=6 it yields 123, the id handed to PayRoutes.paid. A
                // string that does not start with out_trade_no= passes through unchanged.
                PayRoutes.paid(store, orderInfo.replaceFirst("^out_trade_no=([^&]*).*", "$1"));
            }
            // Success is reported only after the store is updated, so the app's next request
            // already finds the order paid.
            listener.onPaySuccess();
        }
    }

    private MyWalletActivity wallet(Class<? extends MyWalletActivity> type) {
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_qianbao).performClick();
        Intent intent = opened(main, MyWalletActivity.class);
        // setClass retargets the Me tab's intent to the given subclass while keeping its extras.
        MyWalletActivity wallet = start(type, intent.setClass(main, type));
        waitFor("the packs", () -> items(wallet.findViewById(R.id.activity_mywallet_recyclerview)) == 3);
        return wallet;
    }

    private static String bean(Activity a) {
        return ((TextView) a.findViewById(R.id.activity_mywallet_u_bean)).getText().toString();
    }

    /** Taps the 6 yuan pack (60 beans) and returns the pay dialog. */
    private static PayDialog buy(MyWalletActivity wallet) {
        // Row 1 is the 6 yuan pack of 60 beans; the balance of 60 after a paid purchase confirms
        // it.
        row(wallet.findViewById(R.id.activity_mywallet_recyclerview), 1).performClick();
        return shown(wallet, PayDialog.class);
    }

    @Test
    public void beanPackPaymentFails() {
        JSONObject me = signedIn("13800000001", 4);
        MyWalletActivity wallet = wallet(MyWalletActivity.class);
        assertEquals("0", bean(wallet));
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("6元套餐"));
        buy(wallet).getView().findViewById(R.id.dialog_pay_alipay).performClick();
        toastSays("支付失败：当前版本暂不支持在线支付");
        assertEquals("0", me.getString("u_bean"));
        assertEquals("unpaid", backend.store().list("orders").get(0).getString("status"));
        // A failed payment leaves the result at RESULT_CANCELED, whereas the paid test expects 1.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wallet).getResultCode());
    }

    @Test
    public void huaweiPayIsCancelled() {
        JSONObject me = signedIn("13800000001", 4);
        MyWalletActivity wallet = wallet(HuaweiWallet.class);
        PayDialog dialog = buy(wallet);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.dialog_pay_alipay).getVisibility());
        dialog.getView().findViewById(R.id.dialog_pay_huawei).performClick();
        toastSays("取消支付");
        // The order is still created, with paytype 5, although the payment is cancelled; the
        // balance stays 0.
        assertEquals("5", backend.store().list("orders").get(0).getString("paytype"));
        assertEquals("0", me.getString("u_bean"));
    }

    @Test
    @Config(shadows = PaidBilling.class, instrumentedPackages = "com.elrimex.loveu.PayManager")
    public void paidBeanPackIsGranted() {
        // Set first, so that the shadow holds the store by the time Alipay is tapped.
        PaidBilling.store = backend.store();
        JSONObject me = signedIn("13800000001", 4);
        MyWalletActivity wallet = wallet(MyWalletActivity.class);
        buy(wallet).getView().findViewById(R.id.dialog_pay_alipay).performClick();
        toastSays("支付成功");
        waitFor("the new balance", () -> "60".equals(bean(wallet)));
        assertEquals(1, shadowOf(wallet).getResultCode());
        assertEquals("60", me.getString("u_bean"));
    }

    @Test
    public void myGiftsListsWhatIReceived() {
        JSONObject me = signedIn("13800000001", 4);
        JSONObject her = backend.store().createAccount("13800000002", "abc123", "");
        her.put("nickName", "小美");
        // A catalogue gift is cloned and given sender uid, receiver buid, gid copied from g_id,
        // and a time. It then shows among my received gifts as 玫瑰 · 小美 with 1豆.
        JSONObject gift = (JSONObject) backend.store().list("gift_catalogue").get(0).clone();
        gift.put("gid", gift.get("g_id"));
        gift.put("uid", her.getIntValue("u_id"));
        gift.put("buid", me.getIntValue("u_id"));
        gift.put("time", "2024-05-01 10:00:00");
        backend.store().list("gifts").add(gift);
        MainActivity main = meTab(true);
        main.findViewById(R.id.ll_gift).performClick();
        // The gift row starts RecordsActivity through the application rather than for a result, so
        // the intent is taken from the application's next started activity; the pager opens on
        // page 1.
        RecordsActivity records = start(RecordsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, ((ViewPager) records.findViewById(R.id.activity_records_pager)).getCurrentItem());
        waitFor("the gift", () -> texts(records.getWindow().getDecorView()).containsAll(Arrays.asList("玫瑰 · 小美", "1豆")));
    }
}
