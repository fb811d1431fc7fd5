// Stand-in for com.huawei.hms.support.api.pay.HuaweiPay (Huawei HMS pay): no pay service here, so nothing is ever paid.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.WithholdRequest;

public class HuaweiPay {

    public static final Api PAY_API = new Api();

    public static final class HuaweiPayApi {

        // the user cancelled the payment
        private static final int PAY_CANCELLED = 30000;

        public static PendingResult<PayResult> addWithholdingPlan(HuaweiApiClient client, WithholdRequest request) {
            return new PendingResult<>(new PayResult(new Status(PAY_CANCELLED)));
        }

        /** Reads the result a pay screen put into the intent's extras; null when there is none. */
        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            if (data == null || !data.hasExtra("returnCode")) {
                return null;
            }
            PayResultInfo info = new PayResultInfo();
            info.setReturnCode(data.getIntExtra("returnCode", PAY_CANCELLED));
            info.setUserName(data.getStringExtra("userName"));
            info.setOrderID(data.getStringExtra("orderID"));
            info.setAmount(data.getStringExtra("amount"));
            info.setErrMsg(data.getStringExtra("errMsg"));
            info.setTime(data.getStringExtra("time"));
            info.setRequestId(data.getStringExtra("requestId"));
            info.setWithholdID(data.getStringExtra("withholdID"));
            info.setSign(data.getStringExtra("sign"));
            return info;
        }
    }
}
