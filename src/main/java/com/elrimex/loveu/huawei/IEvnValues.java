/*
 * Holds payment keys and app identifiers as public static strings, so any code reads or reassigns
 * them without an instance, and every change is seen process-wide.
 */
package com.elrimex.loveu.huawei;

/**
 * 跟HWGame相关信息，测试登陆支付就需要完善这里的参数
 *
 */
public class IEvnValues {
    //这是游戏的私钥
    public static String pay_priv_key = "YOUR_PAY_PRIVATE_KEY";

    //这是官网的公钥
    public static String pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAA"
            + "OCAQ8AMIIBCgKCAQEAwuTbJjWD2eMm0W7ZI0hpwR7DLqHjKkEmMX+JyTpiUe"
            + "9IHASoJCAB7PY5mgc7evaWVd1qvT2/NYyyNtDL6BIovQrddVbQ/4AR+9Q4v"
            + "6qYBV5y0Pvv9KEdz4ef/HbvkL0obGe/6wB+2jPFiKNVQ/tpvbxV79zOJKHv"
            + "ZIM5m27UZIGbpm1N91PPV6R0y0iui9AOsD+HZmN83cWeqorlGDktnPV0nIs"
            + "TA/Tn2If/Rd1Ezwsphc4TDGaYQUOxQurbRlirLOyGEkTan/clrkJ2B4goC8"
            + "8Rf+5GIOAAPtxkxTbJhbtpHNEIkSqOlu+6/MB/yIODlGee3XdhYAiPWjugm"
            + "1TluwIDAQAB";

    /**
     * Public and non-final like the key fields, so any code may overwrite it at runtime.
     */
    public static String appId = "YOUR_APP_ID";
    /**
     * Shares appId's static, mutable form; a reassignment is visible to every later reader.
     */
    public static String cpId = "YOUR_CP_ID";
}
