// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): holds the okhttp3 client builder that every request is built from.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private Handler delivery;

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return builder;
    }

    /** A client from the builder as it is now; clients built from one builder share its pool and dispatcher. */
    public synchronized OkHttpClient getOkHttpClient() {
        return builder.build();
    }

    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }
}
