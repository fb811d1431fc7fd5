/*
 * Builds server URLs and request params. getServer prefers a system property over the server_url
 * string resource and makes sure the address ends with /. getUserParams adds uid and token from
 * the stored User. buildRequest and buildRequestGreet join that server address with a path and
 * attach the params.
 */
package com.elrimex.loveu.http;

import android.content.Context;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.User;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.valnorix.myapplibrary.impl.MyAppLibraryImpl;

/**
 * 功能:接口地址与公共参数
 */
public class API {

    /** 系统属性：服务器地址，覆盖字符串资源 server_url */
    public static final String SERVER_PROPERTY = "loveu.server";

    public static final String INDEXNOTICE = "Index/notice";

    /** 服务器地址，以 / 结尾 */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            // App 在 onCreate 中把自己登记为库回调，即应用的 Context
            server = ((Context) MyAppLibraryImpl.getIhttpCallback()).getString(R.string.server_url);
        }
        // For example, "server/api" becomes "server/api/", so "Index/notice" joins without a
        // missing slash.
        return server.endsWith("/") ? server : server + "/";
    }

    public static HttpParams getParams() {
        return new HttpParams();
    }

    /** 公共参数加上已登录用户的 uid 与 token；未登录时只有公共参数 */
    public static HttpParams getUserParams() {
        HttpParams params = getParams();
        // Uses the first stored User row. When there is none, no uid or token is added.
        User user = App.realm.where(User.class).findFirst();
        if (user != null) {
            params.put("uid", user.getId());
            params.put("token", user.getToken());
        }
        return params;
    }

    public static HttpParams getCouponParams() {
        return getUserParams();
    }

    public static PostRequest buildRequest(HttpParams params, String path) {
        // path should not start with / because getServer already ends with one.
        return new PostRequest(getServer() + path).params(params);
    }

    /** 打招呼设置走单独的 greet/ 路径 */
    public static PostRequest buildRequestGreet(HttpParams params, String path) {
        return new PostRequest(getServer() + "greet/" + path).params(params);
    }
}
