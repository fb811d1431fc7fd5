/*
 * Tests the visitors list of a signed-in non-VIP. In the shared setup, two visits are recorded and
 * the test expects the visit recorded last on row 0. On that row, the content opens DetailActivity
 * with the visitor's id, greet stores one greet and shows the greeting dialog, and chat puts the
 * visitor's IM account on top of recent chats. The chat button on row 1 shows the VIP dialog
 * instead. Other cases cover a visitor with an empty IM account and a page request that fails and
 * is then retried.
 */
package com.elrimex.loveu.ui.message.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.view.GreetSbOneDialog;
import com.elrimex.loveu.view.VipDialog;

import org.junit.Test;

import backend.MessageRoutes;

/** Who visited me; open, greet and chat on the first row, the rest ask a non-VIP to pay. */
public class GuestTest extends MessageCase {

    /**
     * Set by visitedBy or by failedPageIsAskedAgain before any row is read.
     */
    private GuestActivity activity;
    private RecyclerView list;

    /**
     * The other visitor is recorded before the visitor passed in, and the tests expect the
     * passed-in visitor on row 0.
     */
    private void visitedBy(JSONObject first) {
        JSONObject me = signedIn("13800000001", 4);
        record("visits", member("13800000203", "贝拉"), me);
        record("visits", first, me);
        activity = start(GuestActivity.class);
        list = activity.findViewById(R.id.list);
        waitFor("two visitors", () -> items(list) == 2);
    }

    @Test
    public void openGreetChatAndPayForMore() {
        JSONObject ann = member("13800000202", "安妮");
        visitedBy(ann);
        View first = row(list, 0);
        // Row 0 must show the name, the new mark and a visit count of one.
        assertTrue(texts(first).containsAll(java.util.Arrays.asList("安妮", "新", "来访1次")));

        first.findViewById(R.id.ll_content).performClick();
        Intent detail = next(activity);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ann.getIntValue("u_id"), detail.getIntExtra("data", 0));

        first.findViewById(R.id.message_guest_dzh).performClick();
        waitFor("the greeting dialog", () -> showing(activity, GreetSbOneDialog.class) != null);
        // Exactly one greet addressed to the visitor must be stored.
        assertEquals(1, backend.store().where("greets", "buid", ann.getIntValue("u_id")).size());

        first.findViewById(R.id.message_guest_chat).performClick();
        settle();
        assertEquals(ann.getString("nimAccount"), topChat());

        // The same button on the second row is expected to stop at the VIP dialog.
        row(list, 1).findViewById(R.id.message_guest_chat).performClick();
        settle();
        assertTrue(showing(activity, VipDialog.class) != null);
    }

    @Test
    public void memberWithoutChatAccountIsReported() {
        JSONObject ann = member("13800000202", "安妮");
        // An empty IM account must make the chat button report the user as abnormal, not open a
        // chat.
        ann.put("nimAccount", "");
        visitedBy(ann);
        row(list, 0).findViewById(R.id.message_guest_chat).performClick();
        waitFor("the banner", () -> "该用户存在异常".equals(banner()));
    }

    @Test
    public void failedPageIsAskedAgain() {
        JSONObject me = signedIn("13800000001", 4);
        // i runs from 10 to 20, which makes eleven visitors. The first page shows ten, so the
        // eleventh needs a second page request.
        for (int i = 10; i <= 20; i++) record("visits", member("138000002" + i, "访客" + i), me);
        activity = start(GuestActivity.class);
        list = activity.findViewById(R.id.list);
        waitFor("a page of visitors", () -> items(list) == 10);
        pageFailsThenComes(list, "user/visitor", new MessageRoutes(), () -> "网络错误".equals(banner()), 11);
    }
}
