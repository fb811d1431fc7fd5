// Stand-in for com.bilibili.socialize.share.core.ui.BaseWXEntryActivity (BiliShare WeChat callback): no WeChat here, so it finishes once the intent is handled.
package com.bilibili.socialize.share.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class BaseWXEntryActivity extends Activity {

    protected abstract String getAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Log.d("BaseWXEntryActivity", "WeChat callback for " + getAppId() + ": " + intent);
        finish();
    }
}
