// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics): accepts the events and only logs them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, eventId + " " + map);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "signIn " + userId);
    }
}
