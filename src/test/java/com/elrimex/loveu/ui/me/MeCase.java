package com.elrimex.loveu.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.ui.entry.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Me-tab tests: the main screen on tab 4, banners, dialogs and a picked image. */
public abstract class MeCase extends AppTest {

    /** ButterKnife's debounced clicks stay off when an earlier test's looper died before re-enabling them. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The main screen of a signed-in user, switched to the Me tab with its profile loaded. */
    protected MainActivity meTab(boolean certDialogShowed) {
        App.realm.executeTransaction(r -> {
            Settings s = r.where(Settings.class).findFirst();
            if (s == null) {
                s = new Settings();
                s.setPush(true);
                r.insertOrUpdate(s);
            }
            s.setCertDialogShowed(certDialogShowed);
        });
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.bb_tab_4).performClick();
        settle();
        return main;
    }

    /** The settings screen, opened by the Me tab's gear. */
    protected com.elrimex.loveu.ui.me.settings.SettingsActivity settings() {
        MainActivity main = meTab(true);
        fragment(main, com.elrimex.loveu.ui.me.main.MeFragment.class).findViewById(R.id.lab_right_icon).performClick();
        return open(main, com.elrimex.loveu.ui.me.settings.SettingsActivity.class);
    }

    /** The view of the main screen's fragment of the given type (a tab or a dialog). */
    protected static View fragment(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of the banner (TipBar) shown last. */
    protected static String banner() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView()).getText().toString();
    }

    /** The intent of the last started activity of the given type, skipping others started meanwhile. */
    protected static Intent opened(Activity from, Class<? extends Activity> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Whether the dialog shown last says msg; confirms it when asked to. */
    protected static boolean dialogSays(String msg, boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean says = texts(d.getWindow().getDecorView()).contains(msg);
        if (confirm) d.findViewById(R.id.ios_dialog_confirm).performClick();
        return says;
    }

    /** Answers the image picker the activity opened last with a new picture. */
    protected static void pick(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = null;
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (Intent.ACTION_GET_CONTENT.equals(i.intent.getAction())) picker = i.intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    protected static void back(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static <A extends Activity> A open(Activity from, Class<A> type) {
        return start(type, opened(from, type));
    }

    /** The item view at adapter position pos (0 is the blank header). */
    protected static View row(Activity a, int pos) {
        RecyclerView list = a.findViewById(R.id.list);
        int size = View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1500, 1500);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static int items(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount();
    }
}
