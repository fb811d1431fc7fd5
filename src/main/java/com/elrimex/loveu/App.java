package com.elrimex.loveu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valnorix.myapplibrary.impl.IHttpCallback;
import com.valnorix.myapplibrary.impl.MyAppLibraryImpl;

/**
 * 功能:应用入口
 */
public class App extends Application implements IHttpCallback {

    private Activity mCurrent;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrent = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrent = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        MyAppLibraryImpl.init(this);
    }

    @Override
    public Activity mActivity() {
        return mCurrent;
    }

    @Override
    public void onError(String message) {
    }
}
