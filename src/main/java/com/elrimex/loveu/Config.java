package com.elrimex.loveu;

/**
 * 功能:运行时开关
 */
public class Config {

    // 华为渠道仅支持支付宝
    public static boolean ONLY_ALIPAY = false;
    // 当前聊天对象的 id
    public static String buid = "";
}
