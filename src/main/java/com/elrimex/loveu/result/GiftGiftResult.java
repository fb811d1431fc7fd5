/*
 * Gift list entries stay raw JSONObjects; callers read them by key instead of through a typed
 * bean.
 */
package com.elrimex.loveu.result;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** 功能:礼物列表（Gift/gift 的 info） */
public class GiftGiftResult {
    private List<JSONObject> lists;

    public List<JSONObject> getLists() { return lists; }
    public void setLists(List<JSONObject> lists) { this.lists = lists; }
}
