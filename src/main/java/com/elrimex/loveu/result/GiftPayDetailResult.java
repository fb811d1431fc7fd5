/*
 * One recharge record with title, amount and time all kept as strings; amount is not parsed or
 * converted in this class.
 */
package com.elrimex.loveu.result;

/** 功能:充值明细一条（Gift/paydetail 的 info 数组） */
public class GiftPayDetailResult {
    private String title;
    private String amount;
    private String time;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
