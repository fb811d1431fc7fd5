// Stand-in for com.netease.nimlib.sdk.uinfo.model.NimUserInfo (NetEase IM SDK): a known IM user.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {

    private final String account;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
