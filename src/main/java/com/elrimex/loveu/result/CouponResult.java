package com.elrimex.loveu.result;

/** 功能:优惠券（Coupon/coupon_show、Coupon/user_coupon 的 info） */
public class CouponResult {
}
