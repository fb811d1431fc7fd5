/*
 * Holds the auto-renew contract details taken from the info object. All three fields are plain
 * strings, so money and time are neither parsed nor checked in this class.
 */
package com.elrimex.loveu.result;

import java.io.Serializable;

/** 功能:自动续费签约详情（Index/continuityinfo 的 info） */
public class ContinuityinfoResult implements Serializable {
    private String paychannel;
    private String money;
    private String time;

    public String getPaychannel() { return paychannel; }
    public void setPaychannel(String paychannel) { this.paychannel = paychannel; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
