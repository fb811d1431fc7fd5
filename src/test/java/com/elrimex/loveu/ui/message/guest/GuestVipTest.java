/*
 * Checks that a non-VIP who opens the second visitor row gets the VIP dialog with its plans.
 * Paying for the first plan must fail with a toast and leave the account's vip field at 0. The two
 * visits are written straight into the backend's visits list, for plain accounts made with
 * createAccount.
 */
package com.elrimex.loveu.ui.message.guest;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.me.PayCase;
import com.elrimex.loveu.view.VipDialog;

import org.junit.Test;

/** A masked visitor opens the VIP dialog; the purchase goes unpaid. */
public class GuestVipTest extends PayCase {

    @Test
    public void paywallOffersVipAndPaymentFails() {
        JSONObject me = signedIn("13800000001", 4);
        for (String tel : new String[]{"13800000002", "13800000003"}) {
            JSONObject visit = new JSONObject(true);
            visit.put("uid", backend.store().createAccount(tel, "abc123", "").getIntValue("u_id"));
            visit.put("buid", me.getIntValue("u_id"));
            // Both visits share one fixed time.
            visit.put("time", "2024-05-01 10:00:00");
            backend.store().list("visits").add(visit);
        }
        GuestActivity guests = start(GuestActivity.class);
        RecyclerView list = guests.findViewById(R.id.list);
        waitFor("two visitors", () -> items(list) == 2);
        // The content of row 1 opens the paywall, while the same area on row 0 of GuestTest opens
        // the detail screen.
        row(list, 1).findViewById(R.id.ll_content).performClick();
        VipDialog vip = shown(guests, VipDialog.class);
        assertEquals("开通会员，查看全部对你心动的人", ((TextView) vip.getView().findViewById(R.id.dialog_vip_title)).getText().toString());
        RecyclerView plans = vip.getView().findViewById(R.id.rv_list);
        // The dialog loads its plans after showing, so the test waits for all three rows.
        waitFor("the plans", () -> items(plans) == 3);
        // A plan must be selected before the pay button.
        row(plans, 0).findViewById(R.id.root).performClick();
        vip.getView().findViewById(R.id.dialog_vip_pay).performClick();
        toastSays("支付失败：当前版本暂不支持在线支付");
        // The failed payment must leave the account without VIP.
        assertEquals(0, me.getIntValue("vip"));
    }
}
