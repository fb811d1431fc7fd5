// Stand-in for com.huawei.hms.support.api.pay.PayResultInfo (Huawei HMS pay): the outcome of a payment.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {

    private int returnCode;
    private String userName;
    private String orderID;
    private String amount;
    private String errMsg;
    private String time;
    private String requestId;
    private String withholdID;
    private String sign;

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getWithholdID() { return withholdID; }
    public void setWithholdID(String withholdID) { this.withholdID = withholdID; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
