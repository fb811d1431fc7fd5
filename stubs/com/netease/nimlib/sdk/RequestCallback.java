// Stand-in for com.netease.nimlib.sdk.RequestCallback (NetEase IM SDK): result of a request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
