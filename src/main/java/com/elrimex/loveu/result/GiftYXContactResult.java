package com.elrimex.loveu.result;

/** 功能:按云信账号查联系方式（Gift/yxcontact 的 info，与 Gift/lookcontact 同样的回答） */
public class GiftYXContactResult extends GiftLookContactResult {
}
