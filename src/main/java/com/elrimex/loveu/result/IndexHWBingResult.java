/*
 * Huawei binding state. status is a string, so it must be compared with "1" using equals, not as a
 * number.
 */
package com.elrimex.loveu.result;

/** 功能:华为账号绑定（Index/hwbing 的 info），status "1" 为已绑定 */
public class IndexHWBingResult {
    private String status;
    private String mobile;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
