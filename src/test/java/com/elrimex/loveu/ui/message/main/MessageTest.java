/*
 * Sets up one scene before every test. The signed-in user was visited by the first member and
 * liked by both, liked the second back, and received one P2P message from each. Then the Message
 * tab of MainActivity is opened. The tests read the tab's counters and recent chat rows, use its
 * ignore action, open each entry screen, and open a chat from a recent row. Expected counters
 * follow from the setup: two likes, one visit and one mutual like, with the notification counter
 * hidden.
 */
package com.elrimex.loveu.ui.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.message.MessageCase;
import com.elrimex.loveu.ui.message.guest.GuestActivity;
import com.elrimex.loveu.ui.message.heart.HeartActivity;
import com.elrimex.loveu.ui.message.matching.MatchingListActivity;
import com.elrimex.loveu.ui.message.myheart.MyHeartActivity;
import com.elrimex.loveu.ui.message.notification.NotificationActivity;
import com.elrimex.loveu.ui.message.qxlist.QxListActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The message tab's counters and recent chats, ignoring unread, opening a chat. */
public class MessageTest extends MessageCase {

    /**
     * Filled by visitedLikedAndWritten before each test.
     */
    private JSONObject me, ann, bea;
    private View tab;
    private RecyclerView list;

    @Before
    public void visitedLikedAndWritten() {
        me = signedIn("13800000001", 4);
        ann = member("13800000102", "安妮");
        bea = member("13800000103", "贝拉");
        record("visits", ann, me);
        record("likes", ann, me);
        record("likes", bea, me);
        // Liking the second member back is what makes the single mutual like counted below.
        record("likes", me, bea);
        // Each received message leaves one unread. The test expects the message received last at
        // the top of the list.
        NIMClient.getService(MsgService.class).receive(ann.getString("nimAccount"), SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).receive(bea.getString("nimAccount"), SessionTypeEnum.P2P);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.bb_tab_3).performClick();
        // Clicking the fourth tab creates its fragment, which the test expects at index 3 of the
        // fragment manager.
        tab = main.getSupportFragmentManager().getFragments().get(3).getView();
        list = tab.findViewById(R.id.list);
    }

    private TextView num(int id) {
        return tab.findViewById(id);
    }

    @Test
    public void countersAndRecentChats() {
        waitFor("the counters", () -> num(R.id.message_like_num).isShown());
        assertEquals("2", num(R.id.message_like_num).getText().toString());
        assertEquals("1", num(R.id.message_guest_num).getText().toString());
        assertEquals("1", num(R.id.message_matching_num).getText().toString());
        assertTrue(!num(R.id.message_notification_num).isShown());
        // A recent row reads as the IM account followed by its unread count.
        assertEquals("[" + bea.getString("nimAccount") + ", 1]", texts(row(list, 0)).toString());
        assertEquals("[" + ann.getString("nimAccount") + ", 1]", texts(row(list, 1)).toString());
    }

    @Test
    public void ignoreClearsEveryUnread() {
        waitFor("the counters", () -> num(R.id.message_like_num).isShown());
        // Ignoring must hide the counters, drop the unread numbers from the rows, mark the one
        // visit seen and set l_status 1 on both likes to the user.
        tab.findViewById(R.id.lab_right_text).performClick();
        waitFor("the ignore toast", () -> ShadowToast.showedToast(tab.getContext().getString(R.string.toast_ignore_success)));
        settle();
        assertTrue(!num(R.id.message_like_num).isShown() && !num(R.id.message_guest_num).isShown());
        assertEquals("[" + bea.getString("nimAccount") + "]", texts(row(list, 0)).toString());
        assertEquals(1, backend.store().where("visits", "seen", 1).size());
        // Two is the count of likes to the user. The user's own like is also in the list.
        assertEquals(2, backend.store().where("likes", "l_status", 1).size());
    }

    @Test
    public void entriesOpenTheirScreens() {
        int[] ids = {R.id.message_guest, R.id.message_like, R.id.message_matching, R.id.message_myheart,
                R.id.message_qx, R.id.message_notification};
        Class<?>[] screens = {GuestActivity.class, HeartActivity.class, MatchingListActivity.class,
                MyHeartActivity.class, QxListActivity.class, NotificationActivity.class};
        Activity main = (Activity) tab.getContext();
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the other tabs opened at start
        for (int i = 0; i < ids.length; i++) {
            // Each click is preceded by settle, as the entry bindings take one click per frame.
            settle(); // the binding takes one click a frame
            tab.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void recentRowOpensTheChat() {
        waitFor("the recent chats", () -> items(list) >= 2);
        // Opening the second recent chat is expected to move that member's session to the top.
        row(list, 1).performClick();
        settle();
        assertEquals(ann.getString("nimAccount"), texts(row(list, 0)).get(0));
    }
}
