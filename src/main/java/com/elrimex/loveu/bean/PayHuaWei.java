/*
 * The order parameters needed to start a payment. Every field is a String with a matching getter.
 */
package com.elrimex.loveu.bean;

/** 功能:华为支付下单参数（index/paytype 的 info） */
public class PayHuaWei {
    /**
     * amount stays text rather than a number type, so it is passed on exactly as received, with no
     * conversion or rounding on the device.
     */
    public String productName, productDesc, merchantId, applicationID, amount, requestId, country, currency, merchantName;

    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getMerchantId() { return merchantId; }
    public String getApplicationID() { return applicationID; }
    public String getAmount() { return amount; }
    public String getRequestId() { return requestId; }
    public String getCountry() { return country; }
    public String getCurrency() { return currency; }
    public String getMerchantName() { return merchantName; }
}
