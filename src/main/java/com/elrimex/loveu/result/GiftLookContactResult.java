package com.elrimex.loveu.result;

/** 功能:查看联系方式（Gift/lookcontact 的 info） */
public class GiftLookContactResult {
}
