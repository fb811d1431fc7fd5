/*
 * Opens PayActivity with data "1", taps pay and waits for PayDialog2's three plans before a pay
 * method is tapped. Both tests expect the payment to end in a failure toast. The first also checks
 * the stored order and that vip stays 0.
 */
package com.elrimex.loveu.ui.entry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.me.PayCase;
import com.elrimex.loveu.view.PayDialog2;

import org.junit.Test;

/** A duration is chosen in PayDialog2 (from PayActivity) and paid by WeChat. */
public class PayTest extends PayCase {

    private PayDialog2 open() {
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("data", "1"));
        pay.findViewById(R.id.bt_pay).performClick();
        PayDialog2 dialog = shown(pay, PayDialog2.class);
        RecyclerView list = dialog.getView().findViewById(R.id.rv_list);
        waitFor("the plans", () -> items(list) == 3);
        // Row 1 must be shown before a pay method is tapped.
        row(list, 1);
        return dialog;
    }

    @Test
    public void recommendedDurationIsPaidAndFails() {
        JSONObject me = signedIn("13800000001", 3);
        open().getView().findViewById(R.id.tv_wechat).performClick();
        toastSays("支付失败：当前版本暂不支持在线支付");
        JSONObject order = backend.store().list("orders").get(0);
        // The WeChat tap is expected to record paytype "2". The preselected recommended plan is
        // expected to be the 3-month one.
        assertEquals("2", order.getString("paytype"));
        assertEquals("3个月会员", order.getJSONObject("item").getString("name"));
        assertEquals(0, me.getIntValue("vip"));
    }

    @Test
    public void noDurationChosenIsRefused() {
        signedIn("13800000001", 3);
        // Clearing every plan's recommend flag leaves no duration preselected, so paying is
        // refused with the choose-a-duration message.
        for (JSONObject plan : backend.store().list("vip_plans")) plan.put("recommend", false);
        open().getView().findViewById(R.id.ll_alipay).performClick();
        toastSays("支付失败：请选择您的购买时长");
    }
}
