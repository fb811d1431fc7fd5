package com.elrimex.loveu.result;

/** 功能:按云信账号查联系方式（Gift/yxcontact 的 info） */
public class GiftYXContactResult {
}
