/*
 * Keeps one static list of activities that callers register and unregister, and can finish all of
 * them at once; it also reads the app's version name.
 */
package com.elrimex.loveu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:界面栈管理
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        // There is no duplicate check: an activity added twice is listed twice, and each remove()
        // call drops only one entry.
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有打开的界面(不结束进程)
     */
    public void exit() {
        // Walks a copy, so the loop is unaffected if remove() runs during it; activities already
        // finishing are skipped, and none are taken off the list here.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns an empty string rather than null when versionName is missing or the package
            // lookup fails.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
