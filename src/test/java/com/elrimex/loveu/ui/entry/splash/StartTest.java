/*
 * Launches the splash through the guide and checks its routing. Without a user it shows the
 * sign-in and browse buttons; mark 4 goes to main, and marks 1 to 3 go to the data, ID or pay
 * step. It also covers the notice dialog and its browser page, a notice answered while main is
 * stopped, sign-out when the backend no longer has the account, and sign-in by HMS open id. The
 * HMS agent reads the open id from a system property, which the @After hook clears after each
 * test.
 */
package com.elrimex.loveu.ui.entry.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.*;
import com.elrimex.loveu.bean.*;
import com.elrimex.loveu.ui.entry.*;
import com.elrimex.loveu.ui.entry.data.DataActivity;
import com.elrimex.loveu.ui.entry.input.InputActivity;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.view.DialogIndexNotice;
import com.huawei.android.hms.agent.HMSAgent;
import com.valnorix.myapplibrary.util.Preferences;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The launcher loads the settings, passes the guide and routes; the notice, its page, the IM kick-out and the Huawei sign-in. */
public class StartTest extends EntryCase {

    /** The splash on the HUAWEI channel (switched here only, while it reads the channel). */
    public static class HuaweiSplash extends SplashActivity {
        /**
         * True only while onViewInit runs, so the channel override affects that setup and nothing
         * later.
         */
        private boolean channel;

        @Override
        protected void onViewInit() {
            channel = true;
            super.onViewInit();
            channel = false;
        }

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // Outside onViewInit the real resources are returned; inside, a wrapper over the same
            // assets answers channel_name with HUAWEI and delegates every other id.
            return !channel ? base : new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public CharSequence getText(int id) {
                    return id == R.string.channel_name ? "HUAWEI" : super.getText(id);
                }
            };
        }
    }

    @After
    public void noHuaweiId() {
        // Clears the open id so that no later test sees one.
        System.clearProperty(HMSAgent.OPENID_PROPERTY);
    }

    @Test
    public void withoutUserShowsSignInAndBrowse() {
        SplashActivity splash = passGuide();
        waitFor("the splash buttons", () -> splash.findViewById(R.id.splash_layout).getVisibility() == View.VISIBLE);
        assertTrue(splash.findViewById(R.id.bt_signin).isShown());
        assertTrue(splash.findViewById(R.id.bt_look).isShown());
    }

    @Test
    public void userOfMarkFourReachesMain() {
        signedIn("13800000001", 4);
        passGuide();
        opened(MainActivity.class);
    }

    @Test
    public void marksOneToThreeResumeSignUp() {
        // Marks 1, 2 and 3 open the data, ID and pay screens, in that order; the pay screen also
        // gets data "1".
        Class<? extends Activity>[] screens = new Class[]{DataActivity.class, IdActivity.class, PayActivity.class};
        for (int mark = 1; mark <= 3; mark++) {
            // Deletes the local user before each round, so each round starts with only one
            // signed-in account.
            App.realm.executeTransaction(r -> r.delete(User.class));
            signedIn("1380000000" + mark, mark);
            passGuide();
            Intent next = opened(screens[mark - 1]);
            if (mark == 3) assertEquals("1", next.getStringExtra("data"));
        }
    }

    @Test
    public void noticeLinkOpensBrowserAndAgreeIsKept() {
        SplashActivity splash = passGuide();
        View notice = shown(splash, DialogIndexNotice.class).getView();
        assertTrue(texts(notice).contains("请文明交友，谨防诈骗"));
        // Tapping the content opens the notice page; the right button agrees and stores "1".
        notice.findViewById(R.id.tv_content).performClick();
        Intent page = opened(BrowserActivity.class);
        notice.findViewById(R.id.bt_right).performClick();
        assertEquals("1", Preferences.getINDEXNOTICE());
        // The page opens with its title; a tel: link goes to the dialer
        BrowserActivity browser = start(BrowserActivity.class, page);
        assertTrue(texts(browser.findViewById(R.id.actionbar)).contains("谨防诈骗"));
        WebView web = browser.findViewById(R.id.web);
        assertEquals(page.getStringExtra("data"), shadowOf(web).getLastLoadedUrl());
        // The web client turns a tel: link into a dial intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        assertEquals(Intent.ACTION_DIAL, shadowOf(browser).getNextStartedActivity().getAction());
    }

    @Test
    public void noticeAnsweredWhileMainIsStoppedShowsOnItsReturn() {
        settings();
        signedIn("13800000001", 4);
        // The notice handler waits up to ten seconds on this latch, so its reply comes only after
        // main is stopped.
        CountDownLatch stopped = new CountDownLatch(1);
        JSONObject notice = new JSONObject();
        notice.put("title", "公告");
        notice.put("eciton", "请文明交友，谨防诈骗");
        notice.put("eciton_red1", "谨防诈骗");
        backend.route("Index/notice", req -> {
            stopped.await(10, TimeUnit.SECONDS);
            return Backend.ok(notice);
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // Releasing the latch delivers the notice while main is stopped; the dialog must still
        // appear once main restarts and resumes.
        stopped.countDown();
        settle();
        main.restart().resume();
        assertTrue(texts(shown(main.get(), DialogIndexNotice.class).getView()).contains("请文明交友，谨防诈骗"));
    }

    @Test
    public void declinedNoticeClosesTheApp() {
        SplashActivity splash = passGuide();
        // The left button declines: the splash finishes and the notice flag is stored as "0".
        shown(splash, DialogIndexNotice.class).getView().findViewById(R.id.bt_left).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("0", Preferences.getINDEXNOTICE());
    }

    @Test
    public void endedSessionSignsOutWithTheKickAlert() {
        JSONObject me = signedIn("13800000001", 4);
        // Removing the account from the backend ends the session on the next launch.
        backend.store().removeAccount(me.getIntValue("u_id"));
        passGuide();
        Intent again = opened(SplashActivity.class);
        // The relaunch intent carries boolean true, which makes the new splash show the kick
        // alert; the local user is already gone.
        assertTrue(again.getBooleanExtra("boolean", false));
        assertNull(App.realm.where(User.class).findFirst());
        start(SplashActivity.class, again);
        assertTrue(dialogTexts().contains(str(R.string.hint_kick)));
    }

    @Test
    public void refusedHuaweiBindStaysOnTheSplash() {
        HuaweiSplash splash = passGuide(HuaweiSplash.class);
        // The bind request answers with code 0 and a message, and the splash stays open.
        backend.route("Index/hwbing", req -> JSON.parseObject("{\"code\":0,\"msg\":\"服务器繁忙\"}"));
        System.setProperty(HMSAgent.OPENID_PROPERTY, "hw-new");
        splash.findViewById(R.id.bt_sign_huawei).performClick();
        settle();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void huaweiIdSignsInWhenBoundElseLinksAPhone() {
        HuaweiSplash splash = passGuide(HuaweiSplash.class);
        assertTrue(splash.findViewById(R.id.bt_sign_huawei_layout).isShown());
        splash.findViewById(R.id.bt_sign_huawei).performClick();
        // With no open id property set, the sign-in fails with the toast shown.
        waitFor("the failure toast", () -> "登录失败: -1".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(HMSAgent.OPENID_PROPERTY, "hw-new");
        splash.findViewById(R.id.bt_sign_huawei).performClick();
        // An open id with no bound account goes to phone input and carries the open id along.
        assertEquals("hw-new", opened(InputActivity.class).getStringExtra("openid"));
        // An account created with open id hw-old is bound, so that id signs straight into main as
        // this account.
        backend.store().createAccount("13800000002", "abc123", "hw-old").put("mark", 4);
        System.setProperty(HMSAgent.OPENID_PROPERTY, "hw-old");
        splash.findViewById(R.id.bt_sign_huawei).performClick();
        opened(MainActivity.class);
        assertEquals("13800000002", App.realm.where(User.class).findFirst().getTel());
    }
}
