/*
 * Tests the screen of the user's own likes grouped by day. One like must give one day row, with
 * its summary text and a nested list holding the liked member. Clicking that member without
 * pull-wire credit must show a dialog whose confirm opens PullWiresActivity, and no pull-wire may
 * be stored. A second case gives each of eleven likes its own day, so the days fill more than one
 * page, and checks that a failed page request is asked again.
 */
package com.elrimex.loveu.ui.message.myheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import backend.MessageRoutes;

/** My likes by day; asking for a pull-wire without credit offers the purchase. */
public class MyHeartTest extends MessageCase {

    @Test
    public void pullWireWithoutCreditOffersPurchase() {
        JSONObject me = signedIn("13800000001", 4);
        record("likes", me, member("13800000402", "安妮"));
        MyHeartActivity activity = start(MyHeartActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor("the day of likes", () -> items(list) == 1);
        // Adapter positions count headers. With one item, the day row is read at position 1.
        View day = row(list, 1);
        assertTrue(texts(day).contains("新增动心1人，月老为您牵姻缘"));
        // Each day row holds its own RecyclerView of the members liked that day.
        View person = row((RecyclerView) day.findViewById(R.id.myheart_recycler), 0);
        assertTrue(texts(person).contains("安妮"));

        person.performClick();
        // Without credit, the click shows a dialog instead of creating a pull-wire.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您的牵线次数不足，需要先购买哦→", ((TextView) ask.findViewById(R.id.ios_dialog_message)).getText().toString());
        ask.findViewById(R.id.ios_dialog_confirm).performClick();
        assertEquals(PullWiresActivity.class.getName(), next(activity).getComponent().getClassName());
        // Confirming only opens the purchase screen. The qianxian list must stay empty.
        assertTrue(backend.store().list("qianxian").isEmpty());
    }

    @Test
    public void failedPageIsAskedAgain() {
        JSONObject me = signedIn("13800000001", 4);
        for (int i = 10; i <= 20; i++) {
            record("likes", me, member("138000004" + i, "会员" + i));
            // Like number i gets day i of one month, so the eleven likes form eleven day rows: ten
            // on the first page and one on the next.
            backend.store().list("likes").get(i - 10).put("time", "2024-01-" + i + " 10:00:00");
        }
        MyHeartActivity activity = start(MyHeartActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor("a page of days", () -> items(list) == 10);
        pageFailsThenComes(list, "user/mylike", new MessageRoutes(), () -> ShadowToast.showedToast("网络错误"), 11);
    }
}
