/*
 * Tests the list of members who liked the signed-in user. Two likes are recorded, and the test
 * expects the one recorded last on row 0. Liking back from that row must store one like by the
 * user and show the mutual-like dialog, whose chat button opens that member's chat. The same
 * action on row 1 must show the VIP dialog. A second case fills more than one page and checks that
 * a failed page request is asked again.
 */
package com.elrimex.loveu.ui.message.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.view.AllLikeRequestDialog;
import com.elrimex.loveu.view.VipDialog;

import org.junit.Test;

import backend.MessageRoutes;


/** Who liked me; liking back makes a mutual like and offers the chat. */
public class HeartTest extends MessageCase {

    @Test
    public void likeBackMakesMutualLikeAndChat() {
        JSONObject me = signedIn("13800000001", 4);
        // The other like is recorded first, so the member under test sits on row 0.
        record("likes", member("13800000303", "贝拉"), me);
        JSONObject ann = member("13800000302", "安妮");
        record("likes", ann, me);
        HeartActivity activity = start(HeartActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor("two likes", () -> items(list) == 2);
        View first = row(list, 0);
        assertTrue(texts(first).contains("安妮"));

        // Liking back is waited for because the dialog shows only after the backend answers.
        first.findViewById(R.id.item_message_heart_status).performClick();
        waitFor("the mutual like", () -> showing(activity, AllLikeRequestDialog.class) != null);
        View dialog = showing(activity, AllLikeRequestDialog.class).getView();
        assertTrue(texts(dialog).contains("您与 安妮 已相互动心"));
        // The store must hold exactly one like made by the user, the one just sent.
        assertEquals(1, backend.store().where("likes", "uid", me.getIntValue("u_id")).size());

        dialog.findViewById(R.id.dialog_all_like_chat).performClick();
        settle();
        assertEquals(ann.getString("nimAccount"), topChat());

        // The second row is beyond what a non-VIP may act on, so the VIP dialog shows.
        row(list, 1).findViewById(R.id.item_message_heart_status).performClick();
        settle();
        assertNotNull(showing(activity, VipDialog.class));
    }

    @Test
    public void failedPageIsAskedAgain() {
        JSONObject me = signedIn("13800000001", 4);
        // Eleven likes, with i from 10 to 20, fill one page of ten and leave one for the next
        // page.
        for (int i = 10; i <= 20; i++) record("likes", member("138000003" + i, "会员" + i), me);
        HeartActivity activity = start(HeartActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor("a page of likes", () -> items(list) == 10);
        pageFailsThenComes(list, "user/blike", new MessageRoutes(), () -> "网络错误".equals(banner()), 11);
    }
}
