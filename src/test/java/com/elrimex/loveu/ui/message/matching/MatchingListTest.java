/*
 * Tests the list of mutual likes. A backend answer with code 0 and no list must leave the list
 * empty. With two mutual likes, clicking the first row opens DetailActivity with that member's id,
 * and its chat button opens the member's chat. The greet button on the second row must show the
 * VIP dialog for a non-VIP user.
 */
package com.elrimex.loveu.ui.message.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.view.VipDialog;

import org.junit.Test;

/** Mutual likes; the first opens and chats, the next asks a non-VIP to pay. */
public class MatchingListTest extends MessageCase {

    @Test
    public void answerWithoutAListEndsIt() {
        signedIn("13800000001", 4);
        // Replacing the route returns only a code and a message, with no list field, so the screen
        // must end with zero rows.
        backend.route("User/matchinglist", req -> JSON.parseObject("{\"code\":0,\"msg\":\"服务器繁忙\"}"));
        MatchingListActivity activity = start(MatchingListActivity.class);
        settle();
        assertEquals(0, items(activity.findViewById(R.id.list_recycler)));
    }

    @Test
    public void openChatAndPayForMore() {
        JSONObject me = signedIn("13800000001", 4);
        JSONObject ann = member("13800000502", "安妮"), bea = member("13800000503", "贝拉");
        for (JSONObject other : new JSONObject[]{ann, bea}) {
            // A like in each direction makes each member a mutual like.
            record("likes", me, other);
            record("likes", other, me);
        }
        MatchingListActivity activity = start(MatchingListActivity.class);
        RecyclerView list = activity.findViewById(R.id.list_recycler);
        waitFor("two mutual likes", () -> items(list) == 2);
        View first = row(list, 0);
        assertTrue(texts(first).contains("安妮"));

        // A click on the whole row opens the member's detail with the u_id passed in the "data"
        // extra.
        first.performClick();
        Intent detail = next(activity);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ann.getIntValue("u_id"), detail.getIntExtra("data", 0));

        first.findViewById(R.id.item_matching_list_chat).performClick();
        settle();
        assertEquals(ann.getString("nimAccount"), topChat());

        // On the second row, the greet button is the one checked against the paywall.
        row(list, 1).findViewById(R.id.item_matching_list_dzh).performClick();
        settle();
        assertNotNull(showing(activity, VipDialog.class));
    }
}
