/*
 * Keeps each gift detail entry as a raw JSONObject, so readers pick fields by key with no typed
 * mapping.
 */
package com.elrimex.loveu.result;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** 功能:礼物明细（Gift/giftdetail 的 info） */
public class GiftGiftDetailResult {
    private List<JSONObject> lists;

    public List<JSONObject> getLists() { return lists; }
    public void setLists(List<JSONObject> lists) { this.lists = lists; }
}
