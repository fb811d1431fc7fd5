package com.elrimex.loveu.ui.entry.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.entry.guide.GuideActivity;

import org.junit.Test;

/** E1: the launcher loads the settings, passes the guide and routes. */
public class StartTest extends AppTest {

    private SplashActivity passGuide() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the guide", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent guide = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(App.realm.where(Settings.class).findFirst() != null);
        shadowOf(splash).receiveResult(guide, 1, null);
        return splash;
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
        SplashActivity splash = passGuide();
        waitFor("MainActivity", () -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
