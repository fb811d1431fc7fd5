// Stand-in for com.netease.nimlib.sdk.StatusCode (NetEase IM SDK): online status values.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, LOGOUT, KICKOUT, KICK_BY_OTHER_CLIENT
}
