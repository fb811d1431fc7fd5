// Stand-in for com.huawei.android.hms.agent.HMSAgent (Huawei HMS agent): no HMS Core, sign-in from a system property, pay always unpaid.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
    }

    /** Java system property holding the open id that Hwid.signIn answers with. */
    public static final String OPENID_PROPERTY = "huawei.openid";

    // sign-in without an account on this machine
    private static final int SIGN_IN_NO_ACCOUNT = -1;
    // pay cancelled by the user
    private static final int PAY_CANCELLED = 30000;

    public static void connect(Activity activity, ConnectHandler handler) {
        answer(() -> handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS));
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        answer(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS));
    }

    public static final class Hwid {
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            String openId = System.getProperty(OPENID_PROPERTY);
            if (openId == null || openId.isEmpty()) {
                answer(() -> handler.onResult(SIGN_IN_NO_ACCOUNT, null));
            } else {
                answer(() -> handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new SignInHuaweiId(openId)));
            }
        }
    }

    public static final class Pay {
        public static void pay(PayReq payReq, PayHandler handler) {
            answer(() -> handler.onResult(PAY_CANCELLED, null));
        }
    }

    private static void answer(Runnable runnable) {
        // On the main thread the handler runs before connect, signIn or pay returns; the real
        // agent answers only once its asynchronous HMS call has finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
