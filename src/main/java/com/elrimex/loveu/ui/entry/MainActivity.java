/*
 * Main screen that holds five fragments in one container, switches between them with a bottom bar
 * and opens on tab 1. The static bottomBar and mMainActivity fields expose this instance to other
 * code while it lives. It watches the IM online status, and when the account is kicked it clears
 * the stored user and restarts at the splash screen. While the notice preference is "0", it
 * fetches a notice and shows it in a dialog until the user agrees. A floating matching view is
 * shown or hidden from a saved preference on each tab change.
 */
package com.elrimex.loveu.ui.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.request.IndexNoticeRequest;
import com.elrimex.loveu.result.IndexNoticeResult;
import com.elrimex.loveu.ui.dynamic.main.DynamicFragment;
import com.elrimex.loveu.ui.entry.splash.SplashActivity;
import com.elrimex.loveu.ui.index.main.IndexFragment;
import com.elrimex.loveu.ui.matching.MatchingFragment;
import com.elrimex.loveu.ui.me.main.MeFragment;
import com.elrimex.loveu.ui.message.main.MessageFragment;
import com.elrimex.loveu.util.AppManager;
import com.elrimex.loveu.view.BottomBar;
import com.elrimex.loveu.view.DialogIndexNotice;
import com.valnorix.myapplibrary.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_matching)
    RelativeLayout mainMatching;

    /**
     * The index in this list is the bottom-bar position: 0 matching, 1 index, 2 dynamic, 3
     * message, 4 me.
     */
    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    /**
     * These are static and overwritten each time onViewInit runs; mMainActivity is cleared when
     * this instance is destroyed.
     */
    public static BottomBar bottomBar;
    public static Activity mMainActivity;
    private DialogIndexNotice dialogIndexNotice;
    private Observer<StatusCode> onlineStatusObserver;
    public boolean isFromRegister;
    /**
     * Set by doLogout, so later kick events do not start a second logout.
     */
    private boolean isKickOut = false;

    private MatchingFragment matchingFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        // NEW_TASK lets callers pass a context that is not an activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * 按键响应，在这里响应返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("====", "onKeyDown()");
            onBackPressed();
            // Returning true keeps super from handling the same back press again.
            return true;
        }else {
            Log.e("====", "onKeyDown() not back ");
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialises the UI kit if its context is gone, before notifications are turned back
        // on.
        if (NimUIKit.getContext()==null) {
            NimUIKit.init(getApplicationContext());
        }
        Log.e("====", "onResume()");
        NIMClient.toggleNotification(true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Used as a setup hook: picks the status-bar style and one translucent window flag, then
        // returns null for the presenter.
        isDarkStatusBar = false;
        //根据有无虚拟按键，做对应的处理
        if (hasSoftKeys(getWindowManager())) {//虚拟按键存在，预留空间

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }

        return null;
    }

    @Override
    protected void onViewInit() {
        // The static fields and the fragment list are set before loadNavigation and addFragments,
        // which both read them.
        bottomBar = findViewById(R.id.main_bottom_bar);
        mMainActivity = this;
        mFragments = getFragments();
        mFragmentManager = getSupportFragmentManager();
        isFromRegister = getIntent().getBooleanExtra("extra0", false);
        loadNavigation();
        addFragments();
        //监听用户在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(
                onlineStatusObserver = imStatusCode -> {
                    if ((imStatusCode == StatusCode.KICKOUT
                            || imStatusCode == StatusCode.KICK_BY_OTHER_CLIENT)
                            && !isKickOut) {
                        doLogout();
                    }
                },
                true);
        if("0".equals(Preferences.getINDEXNOTICE())){
            new IndexNoticeRequest(){

            @Override
            public void onSuccessResult(IndexNoticeResult indexNoticeResult) {
                String title = indexNoticeResult.getTitle();
                // String.replace wraps every occurrence of the red phrase in a red, underlined
                // font tag before the text is parsed as HTML.
                Spanned content = Html.fromHtml(indexNoticeResult.getEciton().replace(indexNoticeResult.getEciton_red1(),"<font color=\"#FF0000\"><u>"+indexNoticeResult.getEciton_red1()+"</u></font>"));
                dialogIndexNotice = DialogIndexNotice.getNewInstance(title, content)
                        .setiDialogIndexNotice(new DialogIndexNotice.IDialogIndexNotice() {
                            @Override
                            public void contentClickListener() {
                                Intent intent = new Intent(MainActivity.this,BrowserActivity.class);
                                intent.putExtra("title",indexNoticeResult.getEciton_red1());
                                intent.putExtra("data","http://api.app.example/two/web/ysfw/type/279");
                                MainActivity.this.startActivity(intent);

                            }

                            @Override
                            public void leftClickListener() {
                                // Declining closes both the dialog and this screen.
                                dialogIndexNotice.dismiss();
                                MainActivity.this.finish();
                            }

                            @Override
                            public void rightClickListener() {
                                // Saving "1" fails the check above, so the notice is not fetched
                                // on later launches.
                                Preferences.saveINDEXNOTICE("1");
                            }
                        });
                // The answer may come after the screen is stopped; the dialog is then shown on its return.
                MainActivity.this.getSupportFragmentManager().beginTransaction().add(dialogIndexNotice, null).commitAllowingStateLoss();

            }
        }.IndexNotice(this);
        }

    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        // Clears the static field only if it still points here, so a newer instance is not wiped.
        if (mMainActivity == this) mMainActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        Log.e("====", "onRestart()");
        super.onRestart();
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Kept in a field so that onActivityResult can forward results to it.
        matchingFragment = new MatchingFragment();

        fragments.add(matchingFragment);
        fragments.add(new IndexFragment());
        fragments.add(new DynamicFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MeFragment());
        return fragments;
    }

    private void loadNavigation() {
        bottomBar.setiBottomBarChoose(new BottomBar.IBottomBarChoose() {
            @Override
            public void bottomBarChoose(int position) {
                loadFragment(position);
            }
        });
        bottomBar.init();

    }

    private void addFragments() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.container, fragment);
        }
        // The matching view follows the saved preference.
        if (com.elrimex.loveu.util.Preferences.getMatching()) {
            mainMatching.setVisibility(View.VISIBLE);
        } else {
            mainMatching.setVisibility(View.GONE);
        }
        // Marks tab 1 on the bar and applies its show/hide and status-bar state through
        // loadFragment(1).
        bottomBar.Choose(1);
        loadFragment(1);
        transaction.commit();
    }

    private void loadFragment(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            if (position == 0) {
                // Tab 0 clears the light-status-bar bit, which gives light icons; the other tabs
                // set it, which gives dark icons. The mask leaves every other flag as it was.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            // Fragments are shown or hidden rather than replaced, so each one keeps its state
            // across tab changes.
            if (i == position) transaction.show(fragment);
            else transaction.hide(fragment);
        }
        if (com.elrimex.loveu.util.Preferences.getMatching()) {
            mainMatching.setVisibility(View.VISIBLE);
        } else {
            mainMatching.setVisibility(View.GONE);
        }
        // Tab 0 hides the matching view whatever the preference says; for example, with the
        // preference true and position 0, the view is set visible and then gone in the same call.
        if (position == 0) {
            mainMatching.setVisibility(View.GONE);
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 is forwarded to the matching fragment; other codes reach only
                // super.
                matchingFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void doLogout() {
        // Set first, so kick events that arrive during logout are ignored.
        isKickOut = true;
        JPushInterface.stopPush(getApplicationContext());
        NIMClient.getService(AuthService.class).logout();
        // Removes every stored User row in one Realm transaction.
        App.realm.executeTransaction(realm -> realm.where(User.class).findAll().deleteAllFromRealm());
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("boolean", true);
        startActivity(intent);
        AppManager.getInstance().exit();
    }


}
