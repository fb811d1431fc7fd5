/*
 * Opens a one-to-one chat with a given NIM account through NimUIKit. Before opening, it sets the
 * UIKit account from the first stored User and initialises UIKit if needed. It opens at once when
 * the account's info is already available; otherwise it fetches the info first and opens only on
 * success. Errors go to a single shared callback set beforehand.
 */
package com.elrimex.loveu.util;

import android.app.Activity;

import com.elrimex.loveu.App;
import com.elrimex.loveu.bean.User;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:打开与某个云信账号的单聊；失败时把云信错误码交给 IOnErrorResult(408 为超时)
 */
public class ChatLauncher {

    public interface IOnErrorResult {
        void onErrorResult(int code);
    }

    private static final ChatLauncher INSTANCE = new ChatLauncher();

    /**
     * Shared by every caller of the singleton; the last one set wins, and it is never cleared.
     */
    private IOnErrorResult mOnErrorResult;

    public static ChatLauncher init() {
        return INSTANCE;
    }

    public void setOnErrorResult(IOnErrorResult onErrorResult) {
        mOnErrorResult = onErrorResult;
    }

    public void launchChat(Activity activity, String account) {
        // Reads the first stored User from Realm; without one, the UIKit account is left as it
        // was.
        User user = App.realm.where(User.class).findFirst();
        if (user != null) {
            NimUIKit.setAccount(user.getNimAccount());
        }
        // Initialised with the application context rather than the activity, and only when UIKit
        // has no context yet.
        if (NimUIKit.getContext() == null) {
            NimUIKit.init(activity.getApplicationContext());
        }
        // A non-null result lets the session start at once, without waiting on fetchUserInfo.
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info != null) {
            NimUIKit.startP2PSession(activity, account);
            return;
        }
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        // fetchUserInfo is asynchronous; the chat opens later from its callback, and only when
        // code is 200.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        if (code == 200) {
                            NimUIKit.startP2PSession(activity, account);
                        } else if (mOnErrorResult != null) {
                            mOnErrorResult.onErrorResult(code);
                        }
                    }
                });
    }
}
