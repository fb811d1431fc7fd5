/*
 * Both ways out of the guide, the enter button and the back key, go through finishGuide, so the
 * preference and the result code are set the same way each time.
 */
package com.elrimex.loveu.ui.entry.guide;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.valnorix.myapplibrary.util.Preferences;

/**
 * 首次启动的引导页。离开时记下已看过，并以 result 1 交回 SplashActivity 继续
 */
public class GuideActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        finishGuide();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onViewInit() {
        findViewById(R.id.bt_enter).setOnClickListener(v -> finishGuide());
    }

    private void finishGuide() {
        Preferences.saveShowGuide(false);
        setResult(1);
        finish();
    }
}
