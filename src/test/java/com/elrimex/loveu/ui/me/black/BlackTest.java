/*
 * Checks the blocked-members screen: a block record is put straight into the backend store, the
 * settings row opens the list, the other member's nickname shows up, and tapping the row's remove
 * button empties the store's blacks list and leaves the list showing its empty-state text.
 */
package com.elrimex.loveu.ui.me.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.me.MeCase;

import org.junit.Test;

/** Whom I blocked, and unblocking. */
public class BlackTest extends MeCase {

    @Test
    public void blockedMembersListedAndUnblocked() {
        JSONObject me = signedIn("13800000001", 4);
        JSONObject other = backend.store().createAccount("13800000002", "abc123", "");
        other.put("nickName", "小红");
        // uid is the blocker, the signed-in account, and buid is the blocked account; the record
        // has to be in the store before the screen opens.
        JSONObject block = new JSONObject();
        block.put("uid", me.getIntValue("u_id"));
        block.put("buid", other.getIntValue("u_id"));
        backend.store().list("blacks").add(block);
        android.app.Activity s = settings();
        s.findViewById(R.id.ll_black).performClick();
        BlackActivity black = open(s, BlackActivity.class);
        waitFor("the blacklist", () -> items(black) > 0 && texts(black.findViewById(R.id.list)).contains("小红"));
        row(black, 0).findViewById(R.id.item_black_remove).performClick();
        waitFor("the unblock", () -> "已移出黑名单".equals(banner()));
        assertTrue(backend.store().list("blacks").isEmpty());
        assertTrue(texts(black.findViewById(R.id.list)).contains("黑名单里还没有人"));
    }
}
