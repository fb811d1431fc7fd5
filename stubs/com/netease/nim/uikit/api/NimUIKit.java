// Stand-in for com.netease.nim.uikit.api.NimUIKit (NetEase IM UI kit): no chat screens, no network.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NimUIKit {

    private static Context context;
    private static String account;
    private static boolean mVip;

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static InvocationFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        InvocationFuture<LoginInfo> future;
        // Any non-empty account and token succeed in this stub, while the real kit sends them to
        // the IM server to be checked.
        if (TextUtils.isEmpty(loginInfo.getAccount()) || TextUtils.isEmpty(loginInfo.getToken())) {
            // 302: wrong account or token
            future = new InvocationFuture<>(302, null);
        } else {
            account = loginInfo.getAccount();
            NIMClient.setStatus(StatusCode.LOGINED);
            future = new InvocationFuture<>(200, loginInfo);
        }
        future.setCallback(callback);
        return future;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void startP2PSession(Context ctx, String contactId) {
        // This stub opens no chat screen, unlike the real kit; it only moves the contact to the
        // top of the recent list.
        NIMClient.getService(MsgService.class).openSession(contactId, SessionTypeEnum.P2P);
    }

    public static void setmVip(boolean vip) {
        mVip = vip;
    }
}
