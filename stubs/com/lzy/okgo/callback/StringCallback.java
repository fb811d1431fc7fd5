// Stand-in for OkGo 2.x's com.lzy.okgo.callback.StringCallback: the body as a String.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return StringConvert.create().convertSuccess(response);
    }
}
