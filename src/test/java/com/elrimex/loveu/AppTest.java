package com.elrimex.loveu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.UserDzhsz;
import com.elrimex.loveu.bean.UserLoginDate;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.ui.entry.guide.GuideActivity;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.util.TokenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the app's tests: a backend stand-in on a free port of 127.0.0.1 and an empty store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start(0);
        System.setProperty(API.SERVER_PROPERTY, backend.baseUrl());
        // ButterKnife re-enables clicks by a posted task; one left by an earlier test never runs
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the matching tab's sound, as the media player knows it under Robolectric
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.arise), new ShadowMediaPlayer.MediaInfo(300, 0));
        App.realm.executeTransaction(r -> {
            r.delete(User.class);
            r.delete(Settings.class);
            r.delete(UserDzhsz.class);
            r.delete(UserLoginDate.class);
        });
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (answers come from the backend's thread). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the requests in flight come back. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An account on the backend, stored as the signed-in user as the app stores it. */
    protected JSONObject signedIn(String tel, int mark) {
        JSONObject account = backend.store().createAccount(tel, "abc123", "");
        account.put("mark", mark);
        account.put("nickName", "用户" + tel.substring(7));
        App.realm.executeTransaction(r -> {
            User user = r.createOrUpdateObjectFromJson(User.class, account.toJSONString());
            user.setToken(TokenUtils.generate(user.getId() + "TOKEN_SALT"));
        });
        return account;
    }

    protected static <A extends Activity> A start(Class<A> type) {
        return start(type, null);
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The fragment of the type shown last on the activity, waited for. */
    protected static <F extends Fragment> F shown(FragmentActivity a, Class<F> type) {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isAdded() && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The item view at adapter position pos of a laid-out list. */
    protected static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Data rows of a list (no header, footer or empty view). */
    protected static int items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list's next page fails once, until failed sees it; with routes back, a tap on the footer asks it again, so the list holds n rows. */
    protected void pageFailsThenComes(RecyclerView list, String path, Backend.Area routes, BooleanSupplier failed, int n) {
        backend.route(path, req -> Backend.fail("网络错误"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the failed page", failed);
        routes.register(backend);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        waitFor("the page asked again", () -> items(list) == n);
    }

    /** The activity this one started last, or fails. */
    protected static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + from.getClass().getSimpleName());
        return intent;
    }

    /** Waits for the next started activity of the type, skipping others. */
    protected static Intent opened(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the launcher and passes its guide, found by its request code among the screens it asked for. */
    protected static <S extends SplashActivity> S passGuide(Class<S> type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        S splash = start(type);
        Intent[] guide = new Intent[1];
        waitFor("the guide", () -> {
            ShadowActivity.IntentForResult i = shadowOf(splash).getNextStartedActivityForResult();
            if (i != null && i.requestCode == 1) guide[0] = i.intent;
            return guide[0] != null;
        });
        assertEquals(GuideActivity.class.getName(), guide[0].getComponent().getClassName());
        assertNotNull(App.realm.where(Settings.class).findFirst());
        shadowOf(splash).receiveResult(guide[0], 1, null);
        return splash;
    }

    protected static SplashActivity passGuide() {
        return passGuide(SplashActivity.class);
    }

    /** Turns a picker column to the shown value, as a swipe would. */
    protected static void pick(NumberPicker column, String value) {
        int index = Arrays.asList(column.getDisplayedValues()).indexOf(value);
        column.setValue(index);
        NumberPicker.OnValueChangeListener l = shadowOf(column).getOnValueChangeListener();
        if (l != null) l.onValueChange(column, 0, index);
    }

    /** Every shown text under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
