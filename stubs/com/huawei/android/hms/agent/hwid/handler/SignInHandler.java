// Stand-in for com.huawei.android.hms.agent.hwid.handler.SignInHandler (Huawei HMS agent).
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    void onResult(int rtnCode, SignInHuaweiId signInResult);
}
