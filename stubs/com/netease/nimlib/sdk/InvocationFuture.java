// Stand-in for com.netease.nimlib.sdk.InvocationFuture (NetEase IM SDK): a finished request, answered on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {

    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        Runnable answer = () -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        };
        // On the main thread the callback runs before setCallback returns, while the real SDK
        // answers only after the request completes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
