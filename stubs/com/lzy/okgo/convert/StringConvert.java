// Stand-in for OkGo 2.x's com.lzy.okgo.convert.StringConvert: reads a response body as a String.
package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return body.string();
        } finally {
            body.close();
        }
    }
}
