// Stand-in for com.huawei.hms.support.api.client.PendingResult (Huawei HMS): a finished call, answered on the main thread.
package com.huawei.hms.support.api.client;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(result);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }
}
