// Stand-in for com.huawei.hms.support.api.entity.pay.WithholdRequest (Huawei HMS pay): a withholding (auto-renew) order.
package com.huawei.hms.support.api.entity.pay;

public class WithholdRequest extends PayReq {
}
