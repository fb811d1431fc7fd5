// Stand-in for com.huawei.hms.support.api.pay.PayResult (Huawei HMS pay).
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class PayResult {

    private final Status status;

    public PayResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
