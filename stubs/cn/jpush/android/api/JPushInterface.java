// Stand-in for cn.jpush.android.api.JPushInterface (JPush push service): keeps the alias and the stopped flag, no network.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;
    private static boolean stopped;

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            // Calls back at once with code 0 in this stub, whereas JPush registers the alias with
            // its server and reports later, with a nonzero code on failure.
            callback.gotResult(0, newAlias, null);
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static String getAlias() {
        return alias;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
