// Stand-in for com.huawei.hms.support.api.hwid.SignInHuaweiId (Huawei ID): the signed-in account.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {

    private final String openId;

    public SignInHuaweiId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
