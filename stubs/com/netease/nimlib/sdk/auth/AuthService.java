// Stand-in for com.netease.nimlib.sdk.auth.AuthService (NetEase IM SDK).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {

    public void logout() {
        NIMClient.setStatus(StatusCode.LOGOUT);
    }
}
