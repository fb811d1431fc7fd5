/*
 * Drives the VIP market from the Me tab. market() waits for three plans and pay() opens the pay
 * dialog on the 68 yuan plan. The tests cover the coupon offer shown on entry, and a refused
 * payment that leaves an unpaid order and no VIP. They also cover choosing and clearing a coupon
 * through the coupon list's result, and cancelling auto-renewal. HuaweiMarket swaps in resources
 * whose channel_name is HUAWEI, and autoRenewalIsCancelled runs on it.
 */
package com.elrimex.loveu.ui.me.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.me.PayCase;
import com.elrimex.loveu.ui.me.coupon.CouponListActivity;
import com.elrimex.loveu.ui.me.market.settings.AutomaticRenewalSettingsActivity;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.DialogAutomaticRenewalSetting;
import com.elrimex.loveu.view.PayDialog;

import org.junit.Test;

import java.util.Arrays;

/** The VIP market, its coupon offer, the pay dialog and auto-renewal. */
public class MarketTest extends PayCase {

    /**
     * getResources goes through PayCase.huawei, so this activity alone reads HUAWEI as its
     * channel_name; the shared map keeps one wrapped Resources per activity.
     */
    public static class HuaweiMarket extends MarketActivity {
        @Override
        public Resources getResources() {
            return huawei(this, super.getResources());
        }
    }

    private MarketActivity market() {
        MainActivity main = meTab(true);
        main.findViewById(R.id.rl_vip).performClick();
        // The row's intent is replayed into a started MarketActivity, which counts as ready once
        // its plan list holds three items.
        MarketActivity market = start(MarketActivity.class, opened(main, MarketActivity.class));
        waitFor("the plans", () -> items(market.findViewById(R.id.nv_market)) == 3);
        return market;
    }

    private static String couponRow(MarketActivity m) {
        return text(shown(m, PayDialog.class).getView(), R.id.dialog_pay_coupon_title);
    }

    /** Taps "pay" on the 68 yuan plan and returns the pay dialog. */
    private static PayDialog pay(MarketActivity market) {
        // Row 1 of the plan list is the plan the dialog prices at ¥68.
        row(market.findViewById(R.id.nv_market), 1).findViewById(R.id.pay).performClick();
        return shown(market, PayDialog.class);
    }

    @Test
    public void couponOfferIsClaimed() {
        JSONObject me = signedIn("13800000001", 4);
        MarketActivity market = market();
        // The offer dialog appears by itself as the market opens. Claiming it adds one my_coupons
        // row for the account and sets coupon_num to 1.
        CouponDialog offer = shown(market, CouponDialog.class);
        assertEquals("会员立减10元", text(offer.getView(), R.id.dialog_coupon_title));
        offer.getView().findViewById(R.id.dialog_coupon_get).performClick();
        toastSays("领取成功");
        assertEquals(1, backend.store().where("my_coupons", "uid", me.getIntValue("u_id")).size());
        assertEquals(1, me.getIntValue("coupon_num"));
    }

    @Test
    public void vipPaymentFailsAndNothingIsGranted() {
        JSONObject me = signedIn("13800000001", 4);
        MarketActivity market = market();
        PayDialog dialog = pay(market);
        assertEquals("¥68", text(dialog.getView(), R.id.dialog_pay_price));
        // Outside the HUAWEI channel the Huawei button is hidden. The Alipay attempt is refused,
        // which leaves the order unpaid, vip at 0 and the header reading VIP特权.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.dialog_pay_huawei).getVisibility());
        dialog.getView().findViewById(R.id.dialog_pay_alipay).performClick();
        toastSays("支付失败：当前版本暂不支持在线支付");
        assertEquals("unpaid", backend.store().list("orders").get(0).getString("status"));
        assertEquals(0, me.getIntValue("vip"));
        assertEquals("VIP特权", text(market, R.id.tv_not_vip));
    }

    @Test
    public void pickingACouponRebuildsThePayDialog() {
        JSONObject me = signedIn("13800000001", 4);
        // One claimed coupon of pay_type 2 makes the dialog offer 1张可用 for this plan.
        JSONObject coupon = claimedCoupon(me, "2");
        MarketActivity market = market();
        PayDialog dialog = pay(market);
        assertEquals("1张可用", text(dialog.getView(), R.id.dialog_pay_coupon_title));
        dialog.getView().findViewById(R.id.dialog_pay_coupon).performClick();
        // The coupon row starts the list for a result. The test launches it by hand, taps the
        // coupon and goes back, and the rebuilt dialog then names the coupon.
        CouponListActivity list = start(CouponListActivity.class, shadowOf(market).getNextStartedActivityForResult().intent);
        waitFor("my coupon", () -> items(list.findViewById(R.id.list)) == 1);
        row(list.findViewById(R.id.list), 0).performClick();
        back(market, list);
        waitFor("the coupon chosen", () -> "会员立减10元".equals(couponRow(market)));
        shown(market, PayDialog.class).getView().findViewById(R.id.dialog_pay_alipay).performClick();
        toastSays("支付失败：当前版本暂不支持在线支付");
        // The 10 yuan coupon turns the 68 yuan plan into a 58.00 order; the failed payment leaves
        // the coupon unused.
        assertEquals("58.00", backend.store().list("orders").get(0).getString("amount"));
        assertEquals(0, coupon.getIntValue("used"));

        // no coupon this time: the row reads 未选择
        pay(market).getView().findViewById(R.id.dialog_pay_coupon).performClick();
        CouponListActivity again = start(CouponListActivity.class, shadowOf(market).getNextStartedActivityForResult().intent);
        // coupon_none returns without a coupon, so the row falls back to 未选择.
        again.findViewById(R.id.coupon_none).performClick();
        back(market, again);
        waitFor("未选择", () -> "未选择".equals(couponRow(market)));

        // the coupon was spent elsewhere meanwhile: the server's refusal is shown
        coupon.put("used", 1);
        // The coupon is first marked used in the store, then its id is fed to the market as a
        // request-code-1 result. The server's refusal, 该优惠券不可用, appears as a toast.
        shadowOf(market).receiveResult(list.getIntent(), 1, new Intent().putExtra("my_coupon_id", coupon.getString("my_coupon_id")));
        toastSays("该优惠券不可用");
    }

    @Test
    public void autoRenewalIsCancelled() {
        JSONObject me = signedIn("13800000001", 4);
        // The pact's money, paychannel and time are the three values the settings screen must
        // show. Cancelling removes the pact, sets result 1 and clears the market's setting text.
        backend.store().list("pacts").add(JSON.parseObject("{paychannel:'华为支付',money:'68.00',time:'2030-01-01',uid:" + me.get("u_id") + "}"));
        meTab(true);
        // Started directly with isClose false; the content layout is visible and the setting text
        // appears once the pact has been read.
        MarketActivity market = start(HuaweiMarket.class, new Intent().putExtra("isClose", false));
        assertEquals(View.VISIBLE, market.findViewById(R.id.activity_market_content_layout).getVisibility());
        TextView setting = market.findViewById(R.id.activity_market_setting);
        waitFor("自动续费设置", () -> "自动续费设置".equals(setting.getText().toString()));
        setting.performClick();
        AutomaticRenewalSettingsActivity settings = start(AutomaticRenewalSettingsActivity.class, shadowOf(market).getNextStartedActivityForResult().intent);
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("68.00", "华为支付", "2030-01-01")));
        settings.findViewById(R.id.activity_automaticrenewalsettings_cencel).performClick();
        DialogAutomaticRenewalSetting confirm = shown(settings, DialogAutomaticRenewalSetting.class);
        assertEquals("会员到期时间：2030-01-01，到期将不再自动续费", text(confirm.getView(), R.id.dialog_renewal_message));
        confirm.getView().findViewById(R.id.dialog_renewal_confirm).performClick();
        toastSays("已取消自动续费，会员到期后不再扣费");
        assertTrue(backend.store().list("pacts").isEmpty());
        assertEquals(1, shadowOf(settings).getResultCode());
        back(market, settings);
        waitFor("the setting gone", () -> setting.getText().length() == 0);
    }
}
