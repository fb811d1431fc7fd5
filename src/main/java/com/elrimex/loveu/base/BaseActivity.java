/*
 * Base for MVP activities. onCreate inflates bindLayout, binds ButterKnife, creates and attaches
 * the presenter, applies a light status bar and registers the loading-dialog receiver, then calls
 * onViewInit and sendRequest. onDestroy unregisters the receiver and detaches the presenter. One
 * static DialogLoadingAvi is shared by every activity and is shown or dismissed through two
 * broadcast actions; a show is honored only by an activity that is currently resumed. The static
 * helpers, one pausing Glide while a list flings and one reading the user's greeting settings from
 * Realm, are shared with BaseFragment.
 */
package com.elrimex.loveu.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.elrimex.loveu.App;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.bean.UserDzhsz;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valnorix.myapplibrary.broadcast.BroadcastReceiverConfig;

import butterknife.ButterKnife;

/**
 * 功能:Activity基类。顺序: bindLayout → ButterKnife → bindPresenter → attachView → onViewInit → sendRequest
 */
public abstract class BaseActivity<V extends IView, P extends BasePresenter<V>> extends RxAppCompatActivity {

    // 全局加载框，请求前显示，收到关闭广播时关闭
    public static DialogLoadingAvi dialogLoadingAvi = new DialogLoadingAvi();

    // true: 浅色状态栏深色图标
    protected boolean isDarkStatusBar = true;

    /**
     * Null when bindPresenter returns null. Every use in this class checks for that.
     */
    private P mPresenter;
    /**
     * Set in onResume and cleared in onPause. Every living activity receives the broadcast, but
     * only the foreground one shows the dialog.
     */
    private boolean isResumed;

    private final BroadcastReceiver mLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only DISMISS and SHOW, so any action that is not DISMISS is
            // treated as SHOW.
            if (BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS.equals(intent.getAction())) {
                if (dialogLoadingAvi.isAdded()) {
                    // AllowingStateLoss avoids an IllegalStateException when the dismiss arrives
                    // after the activity has saved its state.
                    dialogLoadingAvi.dismissAllowingStateLoss();
                }
            } else if (isResumed && !dialogLoadingAvi.isAdded()) {
                // The instance is static and shared, so the isAdded check above keeps a second
                // resumed activity from showing it a second time.
                dialogLoadingAvi.show(getSupportFragmentManager(), BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_SHOW);
            }
        }
    };

    protected abstract int bindLayout();

    protected abstract P bindPresenter();

    protected abstract void onViewInit();

    protected void sendRequest() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        ButterKnife.bind(this);
        // The presenter is created after ButterKnife binding and attached before onViewInit, so
        // subclasses can call getPresenter there.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        setStatusBar();
        IntentFilter filter = new IntentFilter(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_DISMISS);
        filter.addAction(BroadcastReceiverConfig.BROADCASTRECEIVE_DIALOGLOADING_SHOW);
        // The export flag exists from API 33 on. NOT_EXPORTED limits the receiver to broadcasts
        // from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mLoadingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mLoadingReceiver, filter);
        }
        onViewInit();
        sendRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate. Detaching nulls the presenter's view, so late
        // callbacks get null from getView.
        unregisterReceiver(mLoadingReceiver);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    private void setStatusBar() {
        // LIGHT_STATUS_BAR needs API 23. A subclass that wants to opt out must clear
        // isDarkStatusBar before super.onCreate runs.
        if (isDarkStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected P getPresenter() {
        return mPresenter;
    }

    /**
     * 是否有虚拟按键: 屏幕真实高度大于可用高度
     */
    protected boolean hasSoftKeys(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Example: real metrics of 1080x2340 against usable metrics of 1080x2214 differ in height,
        // so the result is true. Equal metrics give false.
        return real.widthPixels - usable.widthPixels > 0 || real.heightPixels - usable.heightPixels > 0;
    }

    /**
     * 滑动时暂停加载图片，停下后恢复
     */
    protected void optimizeRecyclerViewScrollLoadImage(RecyclerView recyclerView) {
        pauseImageOnScroll(recyclerView);
    }

    /**
     * Package-private and static so BaseFragment can reuse it. Each call adds another listener, so
     * calling it twice on one list adds two.
     */
    static void pauseImageOnScroll(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only SETTLING, that is a fling, pauses loading. DRAGGING and IDLE both resume
                // it, so images still load while a finger is on the list.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(view.getContext()).pauseRequests();
                } else {
                    Glide.with(view.getContext()).resumeRequests();
                }
            }
        });
    }

    /**
     * 当前用户的打招呼设置，没有时为默认(系统代发)
     */
    protected UserDzhsz getDzhsz() {
        return findDzhsz();
    }

    static UserDzhsz findDzhsz() {
        // The first stored User is taken as the current user. Its uid is matched against u_id in a
        // linear scan of every UserDzhsz row.
        User user = App.realm.where(User.class).findFirst();
        if (user != null) {
            for (UserDzhsz dzhsz : App.realm.where(UserDzhsz.class).findAll()) {
                if (dzhsz.getU_id() == user.getUid()) {
                    return dzhsz;
                }
            }
        }
        // Used when there is no user or no match: a new object with xtdf true and empty content.
        // It is returned to the caller and is not written to Realm.
        UserDzhsz dzhsz = new UserDzhsz();
        dzhsz.setXtdf(true);
        dzhsz.setContent("");
        return dzhsz;
    }
}
