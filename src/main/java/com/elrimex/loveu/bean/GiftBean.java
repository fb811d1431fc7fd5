/*
 * One bean top-up package with an int id and a price kept as a string.
 */
package com.elrimex.loveu.bean;

/** 功能:金豆充值套餐（GiftBeanResult 的 lists 项） */
public class GiftBean {
    public int b_id;
    public String b_price;

    public int getB_id() { return b_id; }
    public String getB_price() { return b_price; }
}
