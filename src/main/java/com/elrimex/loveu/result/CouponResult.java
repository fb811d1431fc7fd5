/*
 * Getter/setter holder for one coupon. Every field is a string, including money, min_money and
 * endtime, so any comparison, arithmetic or date handling needs parsing by the caller.
 */
package com.elrimex.loveu.result;

/** 功能:优惠券（Coupon/coupon_show、Coupon/user_coupon 的 info） */
public class CouponResult {
    private String coupon_id;
    /**
     * Kept apart from coupon_id. The pay request sends a parameter of this name, not coupon_id.
     */
    private String my_coupon_id;
    private String title;
    private String money;
    private String min_money;
    private String endtime;

    public String getCoupon_id() { return coupon_id; }
    public void setCoupon_id(String coupon_id) { this.coupon_id = coupon_id; }
    public String getMy_coupon_id() { return my_coupon_id; }
    public void setMy_coupon_id(String my_coupon_id) { this.my_coupon_id = my_coupon_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getMin_money() { return min_money; }
    public void setMin_money(String min_money) { this.min_money = min_money; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
}
