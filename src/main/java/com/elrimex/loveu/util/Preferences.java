/*
 * Persists one boolean flag in the private "loveu" SharedPreferences file, fetched through the
 * app-wide context on every call.
 */
package com.elrimex.loveu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrimex.loveu.App;

/**
 * 功能:应用设置存储(月老引导是否显示)
 */
public final class Preferences {

    private static final String MATCHING = "matching";

    private static SharedPreferences get() {
        return App.getContext().getSharedPreferences("loveu", Context.MODE_PRIVATE);
    }

    public static boolean getMatching() {
        // Defaults to true, so the guide keeps showing until false is saved.
        return get().getBoolean(MATCHING, true);
    }

    public static void saveMatching(boolean show) {
        get().edit().putBoolean(MATCHING, show).apply();
    }
}
