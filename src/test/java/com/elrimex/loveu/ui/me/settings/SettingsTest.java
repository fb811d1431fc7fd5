/*
 * Exercises the settings screen of a signed-in user: the push switch against the stored Settings
 * row and the push SDK's stopped state, cache cleaning and the update check, the About page's
 * rating and mail intents, closing the account, and logging out. Each test opens the screen with
 * settings() and clicks through tap. tap drains the main looper first, so work posted by earlier
 * steps runs before the next click. After closing the account or logging out, the tests expect
 * SplashActivity to open and no User to remain in Realm.
 */
package com.elrimex.loveu.ui.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.signin.SigninActivity;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.ui.me.MeCase;
import com.elrimex.loveu.ui.me.unregister.UnregisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

/** The settings screen opened from the Me tab's gear. */
public class SettingsTest extends MeCase {

    /**
     * Idling the main looper first runs any posted UI work, such as a dialog closing or a label
     * update. Without it, the click could land on a view in its old state.
     */
    private static void tap(SettingsActivity s, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(id).performClick();
    }

    @Test
    public void pushOffAndOn() {
        signedIn("13800000001", 4);
        SettingsActivity s = settings();
        Switch sw = s.findViewById(R.id.sw_push);
        // Push starts enabled. Two taps turn it off and then back on, and each time the Realm flag
        // and JPush's stopped state must follow.
        assertTrue(sw.isChecked());
        tap(s, R.id.ll_push);
        assertFalse(sw.isChecked());
        assertFalse(App.realm.where(Settings.class).findFirst().isPush());
        assertTrue(JPushInterface.isPushStopped(s));
        tap(s, R.id.ll_push);
        assertTrue(App.realm.where(Settings.class).findFirst().isPush());
        assertFalse(JPushInterface.isPushStopped(s));
    }

    @Test
    public void cleanCacheAndCheckForUpdate() throws Exception {
        signedIn("13800000001", 4);
        // Four kilobytes written into the cache directory make sure the cache size label shows
        // something other than "0B" before cleaning.
        File junk = new File(App.getContext().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingsActivity s = settings();
        assertFalse(text(s, R.id.tv_cache).equals("0B"));
        tap(s, R.id.ll_clean);
        // Cleaning must delete the file itself, not only reset the label.
        assertFalse(junk.exists());
        assertEquals("0B", text(s, R.id.tv_cache));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        tap(s, R.id.ll_update);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The version label must show this exact version string.
        assertEquals("当前版本 3.2.141", text(s, R.id.tv_version));
    }

    @Test
    public void aboutRatesAndMailsTheService() {
        signedIn("13800000001", 4);
        // The About page reads the service mail from the stored Settings row. So the test first
        // waits until that row exists with a non-null address.
        passGuide();
        waitFor("the service address", () -> {
            Settings settings = App.realm.where(Settings.class).findFirst();
            return settings != null && settings.getServiceEmail() != null;
        });
        SettingsActivity s = settings();
        tap(s, R.id.ll_about);
        AboutActivity about = open(s, AboutActivity.class);
        assertEquals("service@loveu.local", text(about, R.id.tv_email));
        assertEquals("爱优婚恋", text(about, R.id.tv_company));
        about.findViewById(R.id.ll_star).performClick();
        // The rate row must start a market: URI for the app's own package.
        assertEquals("market://details?id=com.elrimex.loveu", next(about).getDataString());
        // The looper is drained between the two clicks, as tap does on the settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.ll_business).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does. Its first
        // recipient must be the service address.
        Intent mail = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("service@loveu.local", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void closeAccountThenSignInFails() {
        JSONObject me = signedIn("13800000001", 4);
        SettingsActivity s = settings();
        tap(s, R.id.ll_unregister);
        UnregisterActivity un = open(s, UnregisterActivity.class);
        // Choosing the third reason must reach the backend as signout type "3".
        un.findViewById(R.id.rb_reason_3).performClick();
        un.findViewById(R.id.bt_commit).performClick();
        // Confirming the warning dialog sends the request. The activity finishing marks that the
        // answer arrived.
        assertTrue(dialogSays("注销后账号的资料将无法恢复，确定要注销吗？", true));
        waitFor("the account closed", un::isFinishing);
        // The account must be gone from the backend store, not just signed out locally.
        assertNull(backend.store().account(me.getIntValue("u_id")));
        assertEquals("3", backend.store().list("signouts").get(0).getString("type"));
        back(s, un);
        opened(s, SplashActivity.class);
        assertNull(App.realm.where(User.class).findFirst());
        // Signing in again with the same number and password must now be refused with the
        // wrong-credentials banner.
        SigninActivity signin = start(SigninActivity.class, new Intent().putExtra("data", "13800000001"));
        ((EditText) signin.findViewById(R.id.et_password)).setText("abc123");
        signin.findViewById(R.id.bt_ok).performClick();
        waitFor("the refusal", () -> "手机号或密码错误".equals(banner()));
    }

    @Test
    public void logoutBackToSplash() {
        JSONObject me = signedIn("13800000001", 4);
        SettingsActivity s = settings();
        // Confirming the logout dialog must open the splash screen, finish settings, clear the
        // local user and stop push.
        tap(s, R.id.tv_logout);
        assertTrue(dialogSays("您确定要退出登录吗？", true));
        opened(s, SplashActivity.class);
        assertTrue(s.isFinishing());
        assertNull(App.realm.where(User.class).findFirst());
        assertTrue(JPushInterface.isPushStopped(s));
        // The server-side logout time is set asynchronously, so it is waited for rather than
        // asserted.
        waitFor("the server logout", () -> me.getString("logouttime") != null);
    }
}
