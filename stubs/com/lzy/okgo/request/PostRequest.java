// Stand-in for OkGo 2.x's com.lzy.okgo.request.PostRequest: a POST of HttpParams as a form (multipart when it holds files).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {

    private final String url;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(HttpParams p) {
        if (p != null) {
            params.urlParamsMap.putAll(p.urlParamsMap);
            params.fileParamsMap.putAll(p.fileParamsMap);
        }
        return this;
    }

    private Call newCall() {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
                for (String v : e.getValue()) form.add(e.getKey(), v);
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
                for (String v : e.getValue()) multi.addFormDataPart(e.getKey(), v);
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet())
                for (File f : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaType, f));
                }
            body = multi.build();
        }
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build());
    }

    public Response execute() throws IOException {
        return newCall().execute();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            OkGo.getInstance().getDelivery().post(() -> callback.onError(null, null, e));
            return;
        }
        // Only onSuccess or onError is called, on the main thread, unlike OkGo, which also calls
        // onBefore ahead of the request and onAfter once it ends.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkGo.getInstance().getDelivery().post(() -> callback.onError(c, null, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    Exception e = new IOException("HTTP " + response.code());
                    OkGo.getInstance().getDelivery().post(() -> callback.onError(c, response, e));
                    return;
                }
                try {
                    T t = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(() -> callback.onSuccess(t, c, response));
                } catch (Exception e) {
                    OkGo.getInstance().getDelivery().post(() -> callback.onError(c, response, e));
                }
            }
        });
    }
}
