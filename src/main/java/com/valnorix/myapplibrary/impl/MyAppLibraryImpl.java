/*
 * Holds one static callback; the getter returns null until init runs, and each init replaces the
 * last.
 */
package com.valnorix.myapplibrary.impl;

/**
 * 功能:库的入口，保存宿主注册的回调
 */
public class MyAppLibraryImpl {

    private static IHttpCallback ihttpCallback;

    public static void init(IHttpCallback callback) {
        ihttpCallback = callback;
    }

    public static IHttpCallback getIhttpCallback() {
        return ihttpCallback;
    }
}
