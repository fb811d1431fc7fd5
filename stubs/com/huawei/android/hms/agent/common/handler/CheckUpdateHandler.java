// Stand-in for com.huawei.android.hms.agent.common.handler.CheckUpdateHandler (Huawei HMS agent).
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
