// Stand-in for com.netease.nimlib.sdk.msg.constant.SessionTypeEnum (NetEase IM SDK).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
