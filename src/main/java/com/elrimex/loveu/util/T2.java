package com.elrimex.loveu.util;

import android.widget.Toast;

import com.elrimex.loveu.App;

/**
 * 功能:Toast
 */
public class T2 {

    private static final T2 INSTANCE = new T2();

    public static T2 getInstance() {
        return INSTANCE;
    }

    public void show(String msg, int duration) {
        Toast.makeText(App.getContext(), msg, duration).show();
    }

    public void show(int stringRes, int duration) {
        Toast.makeText(App.getContext(), stringRes, duration).show();
    }
}
