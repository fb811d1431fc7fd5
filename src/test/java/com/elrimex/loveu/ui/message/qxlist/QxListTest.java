/*
 * Tests the pull-wire message list and how it links to the result screen. requested() signs a
 * member in, stores one pull-wire towards 安妮, opens the list and waits for its single row; the
 * first two tests build on that state. A row tap must start PullWiresResultActivity for a result
 * with type 1. Confirming there must change the stored wire, and the result fed back must redraw
 * the row as confirmed. Confirming with no record must show nothing, and a failed second page must
 * be asked for again.
 */
package com.elrimex.loveu.ui.message.qxlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.ui.message.pullwiresnresult.PullWiresResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import backend.UserRoutes;

/** Pull-wire messages; confirming an introduction marks its row confirmed. */
public class QxListTest extends MessageCase {

    private QxListActivity activity;
    private RecyclerView list;
    /**
     * Kept so the confirm test can read q_status and q_updatetime from it after the confirm
     * request.
     */
    private JSONObject wire;

    /**
     * Shared setup for the tests that need one pending pull-wire; it must run before list or
     * activity are used.
     */
    private void requested() {
        JSONObject me = signedIn("13800000001", 4);
        wire = pullWire(me, member("13800000602", "安妮"));
        publicInfo();
        activity = start(QxListActivity.class);
        list = activity.findViewById(R.id.list_recycler);
        waitFor("the pull-wire", () -> list.getAdapter() != null && items(list) == 1);
    }

    @Test
    public void listOpensTheRecord() {
        requested();
        View row = row(list, 0);
        // texts(row) gives the row's shown strings in order: the other member's name, then the
        // status 待确认.
        assertEquals("[安妮, 待确认]", texts(row).toString());
        row.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PullWiresResultActivity.class.getName(), opened.intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing type extra fails this check instead of
        // passing.
        assertEquals(1, opened.intent.getIntExtra("type", 0));
    }

    @Test
    public void confirmMarksTheRowConfirmed() {
        requested();
        row(list, 0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The recorded start does not run the activity, so the result screen is started here with
        // the captured intent.
        PullWiresResultActivity result = start(PullWiresResultActivity.class, opened.intent);
        result.findViewById(R.id.pull_wires_result_submint).performClick();
        View done = result.findViewById(R.id.pull_wires_result_submint_result);
        waitFor("the confirmed block", done::isShown);
        // The confirm must have set q_status to "3" on the stored wire, and the time stored with
        // it must show in the confirmed block.
        assertEquals("3", wire.getString("q_status"));
        assertTrue(texts(done).contains(wire.getString("q_updatetime")));
        assertEquals(1, shadowOf(result).getResultCode());

        // Hands the result screen's result intent back to the list with code 1, the code asserted
        // above; this is what must turn the row to 已确认.
        shadowOf(activity).receiveResult(opened.intent, 1, shadowOf(result).getResultIntent());
        assertEquals("[安妮, 已确认]", texts(row(list, 0)).toString());
    }

    @Test
    public void confirmWithoutRecordIsIgnored() {
        signedIn("13800000001", 4);
        publicInfo();
        // Started without the list's intent, so there is no record behind the confirm button.
        PullWiresResultActivity result = start(PullWiresResultActivity.class);
        result.findViewById(R.id.pull_wires_result_submint).performClick();
        // Lets pending work finish, so the hidden check below is not passed only because a reply
        // has not yet arrived.
        settle();
        assertTrue(!result.findViewById(R.id.pull_wires_result_submint_result).isShown());
    }

    @Test
    public void failedPageIsAskedAgain() {
        JSONObject me = signedIn("13800000001", 4);
        // Eleven pull-wires numbered 13800000610 to 13800000620: ten fill the first page and one
        // is left for the second.
        for (int i = 10; i <= 20; i++) pullWire(me, member("138000006" + i, "会员" + i));
        publicInfo();
        activity = start(QxListActivity.class);
        list = activity.findViewById(R.id.list_recycler);
        waitFor("a page of pull-wires", () -> list.getAdapter() != null && items(list) == 10);
        pageFailsThenComes(list, "User/qxlist", new UserRoutes(), () -> "网络错误".equals(banner()), 11);
    }
}
