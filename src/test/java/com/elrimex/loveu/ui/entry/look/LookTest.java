/*
 * Tests browsing before and after sign-in. A guest picks a gender, swipes and undoes a three-card
 * stack, sends a help message and uses the special list. The filter screen is tried as a guest and
 * as a member, and a member's daily cards are liked, disliked and undone. Members are created in
 * the fake backend store, and results are read back from its tables or from a routed handler. The
 * test registers on EventBus only around the click that posts a FilterEvent, and onFilter keeps
 * the last event in posted.
 */
package com.elrimex.loveu.ui.entry.look;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.event.FilterEvent;
import com.elrimex.loveu.ui.entry.EntryCase;
import com.elrimex.loveu.ui.entry.detail.DetailActivity;
import com.elrimex.loveu.ui.entry.input.InputActivity;
import com.elrimex.loveu.ui.entry.look.filter.FilterActivity;
import com.elrimex.loveu.ui.entry.look.help.HelpActivity;
import com.elrimex.loveu.ui.entry.look.index.IndexActivity;
import com.elrimex.loveu.ui.entry.look.special.SpecialActivity;
import com.elrimex.loveu.ui.entry.welcome.WelcomeActivity;
import com.elrimex.loveu.view.*;
import com.zc.swiple.SwipeFlingView;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Browsing as a guest (gender, cards, undo, help, special list, filter) and the member's daily cards. */
public class LookTest extends EntryCase {

    /**
     * Last FilterEvent received while registered; it stays null until a filter is applied.
     */
    private FilterEvent posted;

    @Subscribe
    public void onFilter(FilterEvent e) {
        posted = e;
    }

    /**
     * Creates a backend account with mark 4, password abc123, and the given gender and nickname.
     */
    private JSONObject member(String tel, String gender, String name) {
        JSONObject a = backend.store().createAccount(tel, "abc123", "");
        a.put("mark", 4);
        a.put("gender", gender);
        a.put("nickName", name);
        return a;
    }

    /**
     * Name on the top card, which is the fling view's last child, the one drawn on top.
     */
    private static String top(SwipeFlingView stack) {
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Clicks and then runs the card animation, so the stack has settled before the next check.
     */
    private static void tap(View v) {
        v.performClick();
        animate();
    }

    @Test
    public void guestSwipesUndoesAndMovesOnToTheSpecialList() {
        settings();
        // Six female members and one male one; the stack holds three cards at a time.
        for (int i = 1; i <= 6; i++) member("1380000000" + i, "2", "女" + i);
        member("13800000009", "1", "男");
        GenderActivity gender = start(GenderActivity.class);
        gender.findViewById(R.id.iv_female).performClick();
        Intent look = opened(IndexActivity.class);
        assertEquals("2", look.getStringExtra("gender"));
        IndexActivity index = start(IndexActivity.class, look);
        SwipeFlingView stack = index.findViewById(R.id.fv_stack);
        waitFor("the cards", () -> stack.getChildCount() == 3);
        String first = top(stack);
        // A guest's like shows the login dialog instead of liking.
        index.findViewById(R.id.iv_like).performClick();
        shown(index, LoginDialog.class).dismiss();
        // Undo with nothing swiped yet is refused with a banner.
        index.findViewById(R.id.iv_reverse).performClick();
        bannerSays(str(R.string.hint_can_not_reverse));
        stack.selectLeft(true);
        animate();
        assertNotEquals(first, top(stack));
        // After one left swipe, undo puts the first card back on top.
        tap(index.findViewById(R.id.iv_reverse));
        assertEquals(first, top(stack));
        // Five further swipes bring the login dialog back, and one more closes the index and opens
        // the special list with the same gender.
        for (int i = 0; i < 5; i++) {
            stack.selectLeft(true);
            animate();
        }
        shown(index, LoginDialog.class);
        stack.selectLeft(true);
        animate();
        assertEquals("2", opened(SpecialActivity.class).getStringExtra("gender"));
        assertTrue(index.isFinishing());
    }

    @Test
    public void emptyStackAsksToSignInAndHelpTakesAMessage() {
        settings();
        // No members exist, so the empty stack shows the login dialog straight away.
        IndexActivity index = start(IndexActivity.class, new Intent().putExtra("gender", "2").putExtra("search_type", 2));
        shown(index, LoginDialog.class);
        index.findViewById(R.id.iv_help).performClick();
        HelpActivity help = start(HelpActivity.class, opened(HelpActivity.class));
        EditText content = help.findViewById(R.id.et_content);
        // Content made only of whitespace keeps submit disabled.
        content.setText("  \n");
        assertFalse(help.findViewById(R.id.bt_commit).isEnabled());
        content.setText("想认识北京的朋友");
        help.findViewById(R.id.bt_commit).performClick();
        bannerSays(str(R.string.hint_commit_success));
        assertTrue(help.isFinishing());
        assertEquals("想认识北京的朋友", backend.store().list("guestposts").get(0).getString("content"));
    }

    @Test
    public void specialListOpensProfilesAndAsksToSignIn() {
        settings();
        JSONObject m = member("13800000001", "2", "小美");
        SpecialActivity special = start(SpecialActivity.class, new Intent().putExtra("gender", "2"));
        RecyclerView list = special.findViewById(R.id.list);
        waitFor("the list", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The count reads 1314 while the list holds one member, so it is not the row count.
        assertEquals(str(R.string.text_special_1, 1314), ((TextView) special.findViewById(R.id.count)).getText().toString());
        View card = row(list, 0);
        assertTrue(texts(card).contains("小美"));
        // No field on the card may render the literal text null.
        assertFalse(texts(card).toString().contains("null"));
        // Liking as a guest asks to sign in, and the dialog's login button leads to phone input.
        card.findViewById(R.id.ll_like).performClick();
        shown(special, LoginDialog.class).getView().findViewById(R.id.bt_login).performClick();
        opened(InputActivity.class);
        // Opening the card passes her u_id and is_from_special true to the detail screen.
        card.findViewById(R.id.cv_root).performClick();
        Intent detail = opened(DetailActivity.class);
        assertEquals(m.getIntValue("u_id"), detail.getIntExtra("data", 0));
        assertTrue(detail.getBooleanExtra("is_from_special", false));
    }

    @Test
    public void filterAsksGuestsToSignInAndMembersToPay() {
        FilterEvent filter = new FilterEvent(0);
        filter.setSearchType(2);
        Intent intent = new Intent().putExtra("data", filter).putExtra("user_type", 1);
        FilterActivity guest = start(FilterActivity.class, intent);
        RecyclerView rows = guest.findViewById(R.id.list);
        // The filter list has nine rows, and the first one is the region row.
        waitFor("the rows", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 9);
        assertTrue(texts(row(rows, 0)).contains("所在地区"));
        guest.findViewById(R.id.ll_all).performClick();
        shown(guest, LoginDialog.class);
        // With the "boolean" extra, applying shows the text_upload_image alert instead of the
        // login dialog, and confirming it closes the screen.
        FilterActivity noLogin = start(FilterActivity.class, new Intent(intent).putExtra("boolean", true));
        noLogin.findViewById(R.id.ll_all).performClick();
        assertTrue(dialogTexts().contains(str(R.string.text_upload_image)));
        ok();
        assertTrue(noLogin.isFinishing());
        signedIn("13800000001", 4);
        FilterActivity member = start(FilterActivity.class, new Intent(intent).putExtra("user_type", 2));
        // As a signed-in member with user_type 2, tapping the first row shows the VIP dialog.
        row(member.findViewById(R.id.list), 0).findViewById(R.id.rl_root).performClick();
        shown(member, VipDialog.class);
        EventBus.getDefault().register(this);
        member.findViewById(R.id.ll_all).performClick();
        EventBus.getDefault().unregister(this);
        // Applying all posts search type 1, replacing the 2 the screen was opened with, and closes
        // the screen.
        assertEquals(1, posted.getSearchType());
        assertTrue(member.isFinishing());
    }

    @Test
    public void specialListAsksForItsPage() {
        settings();
        String[] page = new String[1];
        // Records the page parameter of the list request and answers with an empty array.
        backend.route("index/looklist", req -> {
            page[0] = req.get("page");
            return Backend.ok(new JSONArray());
        });
        start(SpecialActivity.class, new Intent().putExtra("gender", "2"));
        waitFor("the list request", () -> page[0] != null);
        // Settling after the first request means a later request with another page would have
        // overwritten page[0] before the check.
        settle();
        assertEquals("1", page[0]);
    }

    @Test
    public void memberAgeRangeIsPostedAndCloses() {
        signedIn("13800000001", 4);
        // Realm writes need a transaction, so vip is set to 1 on the stored user inside one.
        App.realm.executeTransaction(r -> r.where(User.class).findFirst().vip = 1);
        FilterEvent filter = new FilterEvent(0);
        filter.setSearchType(2);
        FilterActivity member = start(FilterActivity.class, new Intent().putExtra("data", filter).putExtra("user_type", 2));
        RecyclerView rows = member.findViewById(R.id.list);
        waitFor("the rows", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 9);
        row(rows, 1).findViewById(R.id.rl_root).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup columns = (ViewGroup) shadowOf(picker).getView();
        // The picker's first two columns set the lower and upper age, posted as "20 至 30".
        pick((NumberPicker) columns.getChildAt(0), "20");
        pick((NumberPicker) columns.getChildAt(1), "30");
        EventBus.getDefault().register(this);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        EventBus.getDefault().unregister(this);
        assertEquals("20 至 30", posted.getAge());
        assertTrue(member.isFinishing());
    }

    @Test
    public void memberLikesDislikesAndUndoesDailyCards() {
        settings();
        signedIn("13800000001", 4);
        member("13800000002", "2", "甲");
        member("13800000003", "2", "乙");
        JSONObject c = member("13800000004", "2", "丙");
        // For a signed-in member, the welcome screen opens the daily index, which is then started
        // from that intent.
        start(WelcomeActivity.class);
        IndexActivity index = start(IndexActivity.class, opened(IndexActivity.class));
        SwipeFlingView stack = index.findViewById(R.id.fv_stack);
        waitFor("the cards", () -> stack.getChildCount() == 3);
        // The last member created is on top.
        assertEquals("丙", top(stack));
        tap(index.findViewById(R.id.iv_like));
        waitFor("the like", () -> backend.store().list("likes").size() == 1);
        // The like is stored against the top card's account.
        assertEquals(c.getIntValue("u_id"), backend.store().list("likes").get(0).getIntValue("buid"));
        tap(index.findViewById(R.id.iv_dislike));
        waitFor("the dislike", () -> backend.store().list("dislikes").size() == 1);
        // Undo deletes the stored dislike and puts the disliked card, 乙, back on top.
        tap(index.findViewById(R.id.iv_reverse));
        waitFor("the undo", () -> backend.store().list("dislikes").isEmpty());
        assertEquals("乙", top(stack));
        // Two more dislikes use up the remaining cards, and the index closes.
        tap(index.findViewById(R.id.iv_dislike));
        tap(index.findViewById(R.id.iv_dislike));
        assertTrue(index.isFinishing());
    }
}
