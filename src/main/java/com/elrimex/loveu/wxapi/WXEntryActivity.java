/*
 * Supplies the WeChat app id that the share library's inherited callback activity uses to handle
 * WeChat results.
 */
package com.elrimex.loveu.wxapi;

import com.bilibili.socialize.share.core.ui.BaseWXEntryActivity;

/**
 * 功能:微信回调
 */
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    protected String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
