/*
 * Helpers for the entry and sign-in tests: seeding the Settings row, reading strings, banner and
 * dialog texts, tapping with the main looper idled afterwards, and answering an image picker with
 * a new picture. The readers wait or idle the main looper before they look, since what a tap shows
 * may only appear once the looper has run its queued work.
 */
package com.elrimex.loveu.ui.entry;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.*;
import com.elrimex.loveu.bean.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.List;

/** Entry, sign-in and look tests: stored settings, banners, dialogs, started screens, picked images. */
public abstract class EntryCase extends AppTest {

    /** The Settings row the splash stores from index/publicinfo. */
    protected void settings() {
        // Copies three publicinfo fields into one new Settings inside a Realm transaction;
        // insertOrUpdate replaces an existing row with the same primary key rather than adding
        // one.
        JSONObject pub = backend.store().object("publicinfo");
        App.realm.executeTransaction(r -> {
            Settings s = new Settings();
            s.setServiceTel(pub.getString("wc_tel"));
            s.setCoupleCount(pub.getIntValue("wc_dui"));
            s.setAuditMode_android(pub.getString("auditMode_android"));
            r.insertOrUpdate(s);
        });
    }

    protected static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static void bannerSays(String text) {
        waitFor("banner " + text, () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup's content view is cast to TextView, so this matches only banners whose
            // whole content is one TextView.
            return p != null && text.equals(((TextView) p.getContentView()).getText().toString());
        });
    }

    protected static List<String> dialogTexts() {
        // Idles first so a dialog shown by queued work exists. With no dialog, the texts of a bare
        // View are read, giving an empty list rather than an error.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return texts(d == null ? new View(RuntimeEnvironment.getApplication()) : d.getWindow().getDecorView());
    }

    /** Taps and lets the tap settle (ButterKnife drops a second tap before the looper runs). */
    protected static void click(View v) {
        // Idling right after the tap lets the tap settle before the next one.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void ok() {
        Object d = ShadowDialog.getLatestDialog();
        // Both the platform and the support AlertDialog are handled; any other latest dialog type
        // throws ClassCastException on the cast.
        click(d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static void animate() {
        // Advances the main looper's clock by one second so animations started on it can run to
        // their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Answers the image picker the activity opened last with a new picture. */
    protected static void pick(Activity activity) throws Exception {
        // The nanoTime suffix gives each pick its own file, so a second pick never reuses the
        // first picture.
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = null;
        // Drains every start-for-result queued so far and keeps the last GET_CONTENT intent. A
        // picker must have been started for there to be an intent to answer.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (Intent.ACTION_GET_CONTENT.equals(i.intent.getAction())) picker = i.intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
