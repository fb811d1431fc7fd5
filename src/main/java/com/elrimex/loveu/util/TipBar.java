/*
 * Shows short coloured message bars as a PopupWindow dropped below an anchor view, through one
 * shared instance. Each call builds a padded, full-width TextView coloured by Level. On the
 * anchor's UI queue it then dismisses the bar recorded in mShowing, shows the new bar, records it
 * and schedules its own dismissal after DURATION. A new bar therefore replaces the one shown
 * before it.
 */
package com.elrimex.loveu.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * 功能:标题栏下方的提示条
 */
public class TipBar {

    public enum Level {
        ERROR, DONE
    }

    private static final TipBar INSTANCE = new TipBar();
    /**
     * Milliseconds each bar stays on screen.
     */
    private static final long DURATION = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupWindow mShowing;

    public static TipBar getInstance() {
        return INSTANCE;
    }

    public void show(View anchor, int stringRes, Level level) {
        show(anchor, anchor.getContext().getString(stringRes), level);
    }

    public void show(View anchor, String msg, Level level) {
        TextView text = new TextView(anchor.getContext());
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(anchor.getResources().getColor(R.color.t_text));
        text.setBackgroundColor(anchor.getResources().getColor(level == Level.DONE ? R.color.t_done : R.color.t_error));
        int padding = DensityUtil.dip2px(anchor.getContext(), 10);
        text.setPadding(padding, padding, padding, padding);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Posting to the anchor runs the show step on the UI thread after any pending layout of
        // the anchor.
        anchor.post(() -> {
            dismiss(mShowing);
            // A detached anchor has no window token and the popup could not be shown, so the bar
            // is dropped.
            if (anchor.getWindowToken() == null) {
                return;
            }
            popup.showAsDropDown(anchor);
            mShowing = popup;
            // The timer targets this popup rather than mShowing, so a later bar is not cut short
            // by an earlier timer.
            mHandler.postDelayed(() -> dismiss(popup), DURATION);
        });
    }

    /**
     * Swallows the IllegalArgumentException that dismissing a popup can raise once its screen has
     * closed.
     */
    private static void dismiss(PopupWindow popup) {
        try {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 界面已关闭
        }
    }
}
