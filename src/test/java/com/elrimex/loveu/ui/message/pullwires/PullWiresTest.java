/*
 * Drives the pull-wire package screen end to end. A signed-in member opens it and the test waits
 * for two list items and the coupon offer. It then taps the package row, picks Alipay in the pay
 * dialog and expects the pay_failure toast. Afterwards the first stored order must be "unpaid",
 * the account's u_matching must still be 0, and the screen must still be open.
 */
package com.elrimex.loveu.ui.message.pullwires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.view.CouponDialog;
import com.elrimex.loveu.view.PayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buying a pull-wire package; the billing stand-in leaves it unpaid. */
public class PullWiresTest extends MessageCase {

    @Test
    public void packageStaysUnpaid() {
        JSONObject me = signedIn("13800000001", 4);
        publicInfo();
        PullWiresActivity activity = start(PullWiresActivity.class);
        RecyclerView list = activity.findViewById(R.id.pull_wires_recycler);
        waitFor("the packages", () -> list.getAdapter() != null && items(list) == 2);
        waitFor("the coupon offer", () -> showing(activity, CouponDialog.class) != null);
        View first = row(list, 1);
        assertTrue(texts(first).contains("牵线1次 + 极速联络0次"));

        first.performClick();
        waitFor("the pay dialog", () -> showing(activity, PayDialog.class) != null);
        showing(activity, PayDialog.class).getView().findViewById(R.id.dialog_pay_alipay).performClick();
        // The expected toast is the pay_failure format filled in with the pay_unavailable text, so
        // the check depends on both resources keeping that pairing.
        String failure = activity.getString(R.string.pay_failure, activity.getString(R.string.pay_unavailable));
        waitFor("the failure", () -> ShadowToast.showedToast(failure));
        assertEquals("unpaid", backend.store().list("orders").get(0).getString("status"));
        // me is the account object returned at sign-in; u_matching still reading 0 after the
        // failed payment shows the order added nothing to it.
        assertEquals(0, me.getIntValue("u_matching"));
        assertTrue(!activity.isFinishing());
    }
}
