package com.valnorix.myapplibrary.impl;

import android.app.Activity;

/**
 * 功能:库的宿主回调：当前界面与全局错误处理
 */
public interface IHttpCallback {

    /**
     * 当前显示的界面
     */
    Activity mActivity();

    /**
     * 服务器返回 code -1 时调用
     */
    void onError(String message);
}
