/*
 * Holds the coupon chosen in the pay dialog. PayTypeWithRequest reads title to decide whether this
 * my_coupon_id is sent or replaced by an empty value.
 */
package com.elrimex.loveu.result;

/** 功能:支付时使用的优惠券（Coupon/pay_dialog 的 info），title 为 "未选择" 时不用券 */
public class CouponPayDialogResult {
    private String title;
    private String my_coupon_id;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMy_coupon_id() { return my_coupon_id; }
    public void setMy_coupon_id(String my_coupon_id) { this.my_coupon_id = my_coupon_id; }
}
