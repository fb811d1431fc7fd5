/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. show first
 * gives the view focus, because the keyboard attaches to the focused view. Both methods do nothing
 * if the service cannot be obtained.
 */
package com.elrimex.loveu.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能:软键盘
 */
public class KeyboardUtils {

    public static void show(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hide(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
