/*
 * Shows toasts through a shared instance using the App context, so callers need no Activity of
 * their own.
 */
package com.elrimex.loveu.util;

import android.widget.Toast;

import com.elrimex.loveu.App;

/**
 * 功能:Toast
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String msg, int duration) {
        Toast.makeText(App.getContext(), msg, duration).show();
    }

    public void show(int stringRes, int duration) {
        Toast.makeText(App.getContext(), stringRes, duration).show();
    }
}
