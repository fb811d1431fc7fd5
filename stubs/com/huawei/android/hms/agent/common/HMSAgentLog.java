// Stand-in for com.huawei.android.hms.agent.common.HMSAgentLog (Huawei HMS agent): error log.
package com.huawei.android.hms.agent.common;

import android.util.Log;

public final class HMSAgentLog {

    public static void e(String message) {
        Log.e("HMSAgent", message);
    }
}
