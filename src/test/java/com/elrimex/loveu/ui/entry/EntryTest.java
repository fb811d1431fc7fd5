/*
 * Entry-flow screens, each driven through one path: what they open, what they store and what they
 * show. The opened(...) used here takes only a class and hands back the started intent, which
 * tests read extras from or start the next screen with.
 */
package com.elrimex.loveu.ui.entry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.*;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.dynamic.publish.PublishActivity;
import com.elrimex.loveu.ui.entry.input.InputActivity;
import com.elrimex.loveu.ui.entry.look.GenderActivity;
import com.elrimex.loveu.ui.entry.look.index.IndexActivity;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.ui.entry.welcome.WelcomeActivity;
import com.elrimex.loveu.view.*;
import com.elrimex.loveu.wxapi.WXEntryActivity;
import com.netease.nimlib.sdk.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Entry, welcome, WeChat callback, pay step, cover and photos, IM kick-out. */
public class EntryTest extends EntryCase {

    @Test
    public void entryWipesTheUserAndOpensEachWay() {
        signedIn("13800000001", 4);
        EntryActivity entry = start(EntryActivity.class);
        // Signing in makes a User, and opening the entry screen is expected to delete it before
        // any button is used.
        assertNull(App.realm.where(User.class).findFirst());
        entry.findViewById(R.id.bt_signup).performClick();
        opened(InputActivity.class);
        entry.findViewById(R.id.bt_look).performClick();
        opened(GenderActivity.class);
        // Back on the entry screen finishes it.
        entry.onBackPressed();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void welcomePagesToTheEndAndOpensTheDailyCards() {
        // The Settings row is seeded before WelcomeActivity starts, so the welcome screen finds it
        // on creation.
        settings();
        signedIn("13800000001", 4);
        WelcomeActivity w = start(WelcomeActivity.class);
        // The welcome screen is expected to start IndexActivity at once with user_type 2.
        Intent look = opened(IndexActivity.class);
        assertEquals(2, look.getIntExtra("user_type", 0));
        // Page 4 is taken as the last page: the action text turns to hint_enter there, and tapping
        // it finishes the welcome screen.
        TextView action = w.findViewById(R.id.action);
        ((ViewPager) w.findViewById(R.id.pager)).setCurrentItem(4);
        assertEquals(str(R.string.hint_enter), action.getText().toString());
        action.performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void weChatCallbackEnds() {
        // Created without a callback intent, the callback activity is expected to finish at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }

    @Test
    public void payStepStaysUnpaid() {
        // Mark 3 with data "2" gives the female pay hint. After the failed payment, mark stays 3
        // and vip stays 0.
        JSONObject me = signedIn("13900000002", 3);
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("data", "2"));
        assertEquals(str(R.string.text_pay_hint_female), ((TextView) pay.findViewById(R.id.tv_hint)).getText().toString());
        pay.findViewById(R.id.bt_pay).performClick();
        PayDialog2 dialog = shown(pay, PayDialog2.class);
        RecyclerView list = dialog.getView().findViewById(R.id.rv_list);
        // All three plans must be loaded before a pay method is tapped.
        waitFor("the plans", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        dialog.getView().findViewById(R.id.ll_alipay).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败："));
        assertFalse(pay.isFinishing());
        assertEquals(3, me.getIntValue("mark"));
        assertEquals(0, me.getIntValue("vip"));
    }

    @Test
    public void coverAndPhotosArePublished() throws Exception {
        JSONObject me = signedIn("13900000002", 4);
        ImageActivity image = start(ImageActivity.class);
        image.findViewById(R.id.tv_image).performClick();
        pick(image);
        // With only the cover picked, next stays disabled; picking a photo through row 0 enables
        // it.
        assertFalse(image.findViewById(R.id.bt_next).isEnabled());
        row(image.findViewById(R.id.rv_list), 0).findViewById(R.id.iv_image).performClick();
        pick(image);
        image.findViewById(R.id.bt_next).performClick();
        PublishActivity publish = start(PublishActivity.class, opened(PublishActivity.class));
        ((LightActionBar) publish.findViewById(R.id.actionbar)).getRightTextView().performClick();
        // Publishing ends in MainActivity, with u_photo set to an uploaded files/ URL and one post
        // stored for the account.
        opened(MainActivity.class);
        assertTrue(me.getString("u_photo").startsWith(backend.baseUrl() + "files/"));
        assertEquals(1, backend.store().where("posts", "u_id", me.getIntValue("u_id")).size());
        // Back shows a dialog; confirming it is expected to open IndexActivity with the boolean
        // extra true.
        image.onBackPressed();
        ok();
        assertTrue(opened(IndexActivity.class).getBooleanExtra("boolean", false));
    }

    @Test
    public void imKickOutSignsOut() {
        settings();
        signedIn("13800000001", 4);
        // A first MainActivity is set up and then destroyed, so the kick-out must reach only the
        // live one: the destroyed activity's start queue is drained and then checked to stay
        // empty.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        gone.pause().stop().destroy();
        start(MainActivity.class);
        settle();
        while (shadowOf(gone.get()).getNextStartedActivity() != null) ;
        // Setting KICKOUT is expected to open the splash with boolean true and to wipe the stored
        // User.
        NIMClient.setStatus(StatusCode.KICKOUT);
        assertTrue(opened(SplashActivity.class).getBooleanExtra("boolean", false));
        assertNull(shadowOf(gone.get()).getNextStartedActivity());
        assertNull(App.realm.where(User.class).findFirst());
        // The status is set through a static call, so LOGINED is put back for later tests.
        NIMClient.setStatus(StatusCode.LOGINED);
    }
}
