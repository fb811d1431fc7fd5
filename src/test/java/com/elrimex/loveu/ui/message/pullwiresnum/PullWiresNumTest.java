/*
 * Checks the screen listing a member's pull-wire credits and records. A fresh member sees a count
 * of "0". The no-records footer opens MyHeartActivity with a plain start. The right-hand title
 * action starts PullWiresActivity for a result with isHide set. With eleven records, a failed
 * request for the second page is asked again.
 */
package com.elrimex.loveu.ui.message.pullwiresnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.ui.message.myheart.MyHeartActivity;
import com.elrimex.loveu.ui.message.pullwires.PullWiresActivity;

import org.junit.Test;

import backend.UserRoutes;

/** My pull-wire credits and records; none yet leads to my likes, "购买" to the packages. */
public class PullWiresNumTest extends MessageCase {

    @Test
    public void creditsRecordsAndBuy() {
        signedIn("13800000001", 4);
        PullWiresNumActivity activity = start(PullWiresNumActivity.class);
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        waitFor("the records", () -> list.getAdapter() != null);
        row(list, 0);
        assertEquals("0", ((android.widget.TextView) activity.findViewById(R.id.head_pull_wires_num)).getText().toString());

        activity.findViewById(R.id.footer_qxlist_no_tomylike).performClick();
        // next(activity) reads a plain start, unlike the buy action below, which is read from the
        // activities started for a result.
        assertEquals(MyHeartActivity.class.getName(), next(activity).getComponent().getClassName());

        activity.findViewById(R.id.lab_right_text).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PullWiresActivity.class.getName(), buy.getComponent().getClassName());
        // getBooleanExtra falls back to false, so a missing isHide extra fails this check instead
        // of passing.
        assertTrue(buy.getBooleanExtra("isHide", false));
    }

    @Test
    public void failedPageIsAskedAgain() {
        JSONObject me = signedIn("13800000001", 4);
        // i runs from 10 to 20, giving eleven pull-wires with distinct phone numbers 13800000710
        // to 13800000720. With ten rows a page, the first page fills 10 rows and one is left for
        // page two.
        for (int i = 10; i <= 20; i++) pullWire(me, member("138000007" + i, "会员" + i));
        PullWiresNumActivity activity = start(PullWiresNumActivity.class);
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        waitFor("a page of records", () -> list.getAdapter() != null && items(list) == 10);
        // The banner reading 网络错误 marks the failed page request, and 11 is the row count expected
        // once the retried page arrives.
        pageFailsThenComes(list, "User/qxlist", new UserRoutes(), () -> "网络错误".equals(banner()), 11);
    }
}
