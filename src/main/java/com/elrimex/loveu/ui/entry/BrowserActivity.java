/*
 * Shows a web page in a WebView under an action bar, taking the title from the "title" extra and
 * the address from the "data" extra. Links are routed through UriWebViewClient, which hands phone
 * numbers and APK downloads to other apps and lets everything else load in place.
 */
package com.elrimex.loveu.ui.entry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseActivity;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.view.LightActionBar;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.actionbar) LightActionBar mActionBar;
    @BindView(R.id.web) WebView mWeb;

    @Override
    protected int bindLayout() {
        return R.layout.activity_browser;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onViewInit() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("data");
        mActionBar.reset()
                .setTitle(title)
                .setLeftIcon(R.drawable.left)
                .addLeftIconAction(v -> onBackPressed());

        // Text zoom is fixed at 100 percent so the system font size does not rescale the page, and
        // LOAD_NO_CACHE makes every load fetch from the network.
        mWeb.getSettings().setTextZoom(100);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWeb.setWebViewClient(new UriWebViewClient());
        mWeb.setWebChromeClient(new WebChromeClient());
        mWeb.loadUrl(url);
    }

    private class UriWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override;
            // Returning true tells the WebView the link has been handled. tel: links open the
            // dialer with the number filled in, and links ending in .apk are passed to a browsable
            // app as a view intent. Any other URL falls to the default, which lets the WebView
            // load it.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                override = true;
            } else if (url.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                override = true;
            } else {
                override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }
    }

}
