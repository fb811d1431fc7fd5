package com.elrimex.loveu.result;

/** 功能:充值明细一条（Gift/paydetail 的 info 数组） */
public class GiftPayDetailResult {
}
