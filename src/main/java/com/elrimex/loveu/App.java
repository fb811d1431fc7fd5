/*
 * Sets up process-wide state when the app starts: the application context, a default Realm
 * instance, the OkGo client and the NIM UI kit, and last it registers itself with MyAppLibraryImpl
 * as the IHttpCallback. A lifecycle listener keeps mCurrent pointing at the activity most recently
 * created or resumed, and it mirrors each created or destroyed activity into AppManager. mActivity
 * hands that activity to the library. onError wipes the stored User rows, logs out of NIM and
 * restarts the app at SplashActivity in a fresh task. The static search-item and chat-account
 * lists are plain holders that other code sets and reads.
 */
package com.elrimex.loveu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrimex.loveu.bean.SearchItem;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.util.AppManager;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.valnorix.myapplibrary.impl.IHttpCallback;
import com.valnorix.myapplibrary.impl.MyAppLibraryImpl;

import java.util.List;

import io.realm.Realm;

/**
 * 功能:应用入口
 */
public class App extends Application implements IHttpCallback {

    /**
     * Null until onCreate opens it. BaseActivity.findDzhsz and onError read and write the stored
     * data through this one instance.
     */
    public static Realm realm;
    // 身份认证状态，0 为未通过
    public static int idauth;

    /**
     * Holds the application context, not an activity, so it stays valid for the whole process.
     * StartIntentActivity starts activities through it.
     */
    private static Context sContext;
    private static List<SearchItem> sExactItems;
    private static List<SearchItem> sBasicItems;
    private static List<String> sChatAccounts;

    private Activity mCurrent;

    public static Context getContext() {
        return sContext;
    }

    public static List<SearchItem> getExactItems() {
        return sExactItems;
    }

    public static void setExactItems(List<SearchItem> items) {
        sExactItems = items;
    }

    public static List<SearchItem> getBasicItems() {
        return sBasicItems;
    }

    public static void setBasicItems(List<SearchItem> items) {
        sBasicItems = items;
    }

    public static void setChatAccounts(List<String> accounts) {
        sChatAccounts = accounts;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        realm = Realm.getDefaultInstance();
        OkGo.getInstance();
        NimUIKit.init(sContext);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The activity is recorded on create as well as on resume. This means mActivity is
                // already set while the first activity's onCreate sends its requests, before any
                // onResume.
                mCurrent = activity;
                AppManager.getInstance().add(activity);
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
                AppManager.getInstance().remove(activity);
            }
        });
        // Passes this as the IHttpCallback, so the library's mActivity and onError calls land in
        // the two methods below.
        MyAppLibraryImpl.init(this);
    }

    @Override
    public Activity mActivity() {
        return mCurrent;
    }

    @Override
    public void onError(String message) {
        // 服务器返回 -1: 退出登录，回到启动页并提示
        realm.executeTransaction(r -> r.where(User.class).findAll().deleteAllFromRealm());
        // The local User rows are cleared first, then the NIM session is ended, and only then is
        // the splash page started.
        NIMClient.getService(AuthService.class).logout();
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is required because the activity is started from the Application context.
        // CLEAR_TASK drops every activity of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("boolean", true);
        startActivity(intent);
    }
}
