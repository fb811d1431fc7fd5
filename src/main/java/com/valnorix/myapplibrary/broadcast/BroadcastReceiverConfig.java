package com.valnorix.myapplibrary.broadcast;

/**
 * 功能:广播常量
 */
public class BroadcastReceiverConfig {

    // 加载框显示
    public static final String BROADCASTRECEIVE_DIALOGLOADING_SHOW = "BROADCASTRECEIVE_DIALOGLOADING_SHOW";
    // 加载框关闭
    public static final String BROADCASTRECEIVE_DIALOGLOADING_DISMISS = "BROADCASTRECEIVE_DIALOGLOADING_DISMISS";
}
