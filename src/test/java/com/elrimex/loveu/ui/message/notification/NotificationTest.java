/*
 * Tests the system notification list. One notification is stored for the signed-in user. Clicking
 * its row must open NotificationDetailActivity and set its read flag in the store, and that detail
 * screen must show the content. Delete must remove the notification from the store and show the
 * delete toast. A second case stores eleven notifications, one more than the first page of ten,
 * and checks that a failed page request is asked again.
 */
package com.elrimex.loveu.ui.message.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.message.MessageCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.MessageRoutes;
import backend.Store;

/** System notifications are read, opened and deleted. */
public class NotificationTest extends MessageCase {

    @Test
    public void readOpenAndDelete() {
        JSONObject me = signedIn("13800000001", 4);
        // The entry keeps its key order and needs an id, the owner uid, a type, title, content and
        // time to be listed.
        JSONObject push = new JSONObject(true);
        push.put("id", backend.store().nextId());
        push.put("uid", me.getIntValue("u_id"));
        push.put("type", "1");
        push.put("title", "资料审核通过");
        push.put("content", "您的头像已通过审核");
        push.put("time", Store.now());
        backend.store().list("push").add(push);

        NotificationActivity activity = start(NotificationActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor("the notification", () -> items(list) == 1);
        View row = row(list, 0);
        assertTrue(texts(row).contains("资料审核通过"));

        row.findViewById(R.id.item).performClick();
        Intent detail = next(activity);
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The read flag is written into this same object by the backend, so the test waits on it.
        waitFor("the read mark", () -> push.getBooleanValue("read"));
        // Starting the detail screen with the intent the row produced must show the notification
        // content.
        assertTrue(texts(start(NotificationDetailActivity.class, detail).findViewById(android.R.id.content))
                .contains("您的头像已通过审核"));

        // The delete button on the same row removes the entry, and a success toast confirms it.
        row.findViewById(R.id.delete).performClick();
        waitFor("the delete toast", () -> ShadowToast.showedToast(activity.getString(R.string.toast_delete_success)));
        assertTrue(backend.store().list("push").isEmpty());
    }

    @Test
    public void failedPageIsAskedAgain() {
        JSONObject me = signedIn("13800000001", 4);
        // Eleven notifications make a full first page of ten plus one that needs a second request.
        for (int i = 1; i <= 11; i++) {
            JSONObject push = new JSONObject(true);
            push.put("id", backend.store().nextId());
            push.put("uid", me.getIntValue("u_id"));
            push.put("type", "1");
            push.put("title", "通知" + i);
            push.put("time", Store.now());
            backend.store().list("push").add(push);
        }
        NotificationActivity activity = start(NotificationActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor("a page of notifications", () -> items(list) == 10);
        pageFailsThenComes(list, "user/pushlist", new MessageRoutes(), () -> ShadowToast.showedToast("网络错误"), 11);
    }
}
