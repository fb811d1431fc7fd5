/*
 * Tests the quick-contact screen for another member and the credit purchase it leads to. open()
 * signs in, sets the credit count on the server account only, creates the other member and starts
 * UserJisuActivity with her u_id. With credits, sending spends one on the server and stores the
 * message. Without credits, an empty message brings a banner and a filled one starts
 * UserJisuPayActivity, whose payment fails and leaves both the count and the jisu list unchanged.
 */
package com.elrimex.loveu.ui.index.userjisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.ui.index.userjisupay.UserJisuPayActivity;
import com.elrimex.loveu.view.PayDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quick contact to a member and buying its credits, which the billing stand-in leaves unpaid. */
public class UserJisuTest extends AppTest {

    /**
     * Kept so tests can read u_jisu after the server has changed it.
     */
    private JSONObject me;

    private UserJisuActivity open(int credits) {
        me = signedIn("13800000001", 4);
        me.put("u_jisu", credits); // on the server only, as when bought elsewhere
        JSONObject her = backend.store().createAccount("13900000002", "abc123", "");
        // Stores a newly constructed Settings object so a row exists before the screen starts.
        App.realm.executeTransaction(r -> r.insertOrUpdate(new Settings()));
        UserJisuActivity jisu = start(UserJisuActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserJisuActivity.class)
                .putExtra("data", her.getIntValue("u_id")));
        settle();
        return jisu;
    }

    @Test
    public void quickContactSpendsTheCreditTheServerCounts() {
        UserJisuActivity jisu = open(2);
        // The count label shows 2, proving it was read from the server account rather than local
        // state.
        assertEquals(jisu.getString(R.string.text_jisu_count, "2"), ((TextView) jisu.findViewById(R.id.tv_count)).getText().toString());
        ((EditText) jisu.findViewById(R.id.et_content)).setText("你好，想认识你");
        jisu.findViewById(R.id.bt_send).performClick();
        waitFor("the message sent", jisu::isFinishing);
        // One send lowers the server count from 2 to 1.
        assertEquals(1, me.getIntValue("u_jisu"));
        assertEquals("你好，想认识你", backend.store().list("jisu").get(0).getString("content"));
    }

    @Test
    public void quickContactWithoutCreditsGoesToAPurchaseThatStaysUnpaid() {
        UserJisuActivity jisu = open(0);
        // With empty content, the first send only shows the text_no_content banner and starts no
        // purchase.
        jisu.findViewById(R.id.bt_send).performClick();
        settle();
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(jisu.getString(R.string.text_no_content), ((TextView) banner.getContentView()).getText().toString());
        ((EditText) jisu.findViewById(R.id.et_content)).setText("你好，想认识你");
        jisu.findViewById(R.id.bt_send).performClick();
        // With content but no credits, the screen starts the purchase for a result, flagged with
        // isJisu.
        Intent buy = shadowOf(jisu).getNextStartedActivityForResult().intent;
        assertTrue(buy.getBooleanExtra("isJisu", false));

        UserJisuPayActivity pay = start(UserJisuPayActivity.class, buy);
        RecyclerView packages = pay.findViewById(R.id.user_jisu_pay_recysler);
        waitFor("the packages", () -> packages.getChildCount() > 0);
        // Picking the first package brings the PayDialog, whose Alipay button starts the payment
        // that fails.
        packages.getChildAt(0).performClick();
        waitFor("the pay dialog", () -> pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PayDialog));
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayDialog) f.getView().findViewById(R.id.dialog_pay_alipay).performClick();
        }
        waitFor("the billing answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertTrue(pay.isFinishing());
        // After the failed payment the credit count stays 0 and no message was stored.
        assertEquals(0, me.getIntValue("u_jisu"));
        assertEquals(0, backend.store().list("jisu").size());
    }
}
