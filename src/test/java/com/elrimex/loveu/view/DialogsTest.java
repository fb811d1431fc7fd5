/*
 * Shows two dialog fragments on a bare FragmentActivity and checks that each one closes itself.
 * Tapping WeChat on the pay-type sheet must report type 2 through its callback and dismiss the
 * sheet. The pull-wire request notice, built from the publicinfo record, must show its title and
 * content and go away on its iknow button.
 */
package com.elrimex.loveu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;

import org.junit.Test;

/** The pay-method sheet and the pull-wire request notice. */
public class DialogsTest extends AppTest {

    @Test
    public void payTypeIsPicked() {
        FragmentActivity host = start(FragmentActivity.class);
        // A one-element array lets the lambda store the picked type, since a local it captures
        // must be effectively final.
        int[] picked = new int[1];
        PayTypeDialog sheet = PayTypeDialog.getNewInstance().setiPayTypeDialog(type -> picked[0] = type);
        sheet.show(host.getSupportFragmentManager(), null);
        waitFor("the sheet", () -> sheet.getView() != null);
        sheet.getView().findViewById(R.id.dialog_paytype_wechat).performClick();
        settle();
        assertEquals(2, picked[0]);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void pullWireNoticeIsAcknowledged() {
        FragmentActivity host = start(FragmentActivity.class);
        JSONObject pub = backend.store().object("publicinfo");
        // The title and content come from the backend's publicinfo record; the first two arguments
        // are left empty.
        PullWiresRequestDialog notice = PullWiresRequestDialog.getNewInstance("", "", pub.getString("wc_fqx_title"), pub.getString("wc_fqx_content"));
        notice.show(host.getSupportFragmentManager(), null);
        waitFor("the notice", () -> notice.getView() != null);
        assertTrue(texts(notice.getView()).containsAll(java.util.Arrays.asList("牵线请求已发出", "红娘会尽快为您联系对方")));
        notice.getView().findViewById(R.id.dialog_pull_wires_request_iknow).performClick();
        settle();
        assertFalse(notice.isAdded());
    }
}
