/*
 * Shows a help page in a WebView under a titled action bar, and opens the feedback screen when the
 * feed view is tapped. Back presses first walk back through the page history and leave the screen
 * only when there is none.
 */
package com.elrimex.loveu.ui.me.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.ui.me.help.feed.FeedActivity;
import com.elrimex.loveu.view.LightActionBar;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.web) WebView mWeb;

    /**
     * The action bar's left icon also calls this, so both back paths follow the same history-first
     * rule.
     */
    @Override public void onBackPressed() {
        if (mWeb.canGoBack()) mWeb.goBack();
        else super.onBackPressed();
    }

    @Override protected int bindLayout() {
        return R.layout.activity_me_help;
    }

    /**
     * The screen has no presenter, so it returns null.
     */
    @Override protected BasePresenter bindPresenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override protected void onViewInit() {
        mActionBar.reset()
                .setTitle(R.string.title_help)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());
        mWeb.getSettings().setTextZoom(100);
        mWeb.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A WebViewClient keeps link taps inside this WebView rather than handing them to a
        // browser, which is what gives canGoBack a history to walk.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.setWebChromeClient(new WebChromeClient());
        mWeb.loadUrl("https://api.app.example/two/web/help.html");
    }

    @OnClick(R.id.feed) protected void launchFeed() {
        startActivity(new Intent(this,FeedActivity.class));
    }
}
