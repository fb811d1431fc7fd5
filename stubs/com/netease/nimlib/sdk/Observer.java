// Stand-in for com.netease.nimlib.sdk.Observer (NetEase IM SDK): event listener.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
