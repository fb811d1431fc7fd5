/*
 * Keeps a notice string and two flags in the activity's private "config" SharedPreferences. Public
 * get and save pairs are built on typed private helpers.
 */
package com.valnorix.myapplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnorix.myapplibrary.impl.MyAppLibraryImpl;

/**
 * 功能:Preferences存储
 */
public final class Preferences {

    // 首页历史通告
    private static String INDEXNOTICE = "indexnotice";
    public static void saveINDEXNOTICE(String indexnotice) {
        saveString(INDEXNOTICE,indexnotice);
    }
    public static String getINDEXNOTICE() {
        // Returns "0" until a notice has been saved.
        return getString(INDEXNOTICE,"0");
    }

    private static final String SHOWGUIDE = "showguide";
    private static final String JPUSH = "jpush";

    private static SharedPreferences getSharedPreferences() {
        // Each call looks up the preferences through the global callback's activity, which must be
        // registered first.
        return MyAppLibraryImpl.getIhttpCallback().mActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static void saveString(String key, String value) {
        // apply() writes to disk in the background, but later reads see the new value at once.
        getSharedPreferences().edit().putString(key, value).apply();
    }
    private static String getString(final String key, final String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    private static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
    private static boolean getBoolean(final String key, final boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void saveShowGuide(boolean isShow) {
        saveBoolean(SHOWGUIDE, isShow);
    }
    public static boolean getShowGuide() {
        // Defaults to true, so the guide shows until false is saved.
        return getBoolean(SHOWGUIDE, true);
    }

    public static void saveJpush(boolean isShow) {
        saveBoolean(JPUSH, isShow);
    }
    public static boolean getJpush() {
        // Also defaults to true until a value is saved.
        return getBoolean(JPUSH, true);
    }
}
