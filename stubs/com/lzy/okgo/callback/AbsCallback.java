// Stand-in for OkGo 2.x's com.lzy.okgo.callback.AbsCallback: convertSuccess runs on the call's thread, onSuccess/onError on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
