/*
 * Wallet bean data: the balance u_bean and the description wc_bean_desc as strings, plus the
 * GiftBean entries in lists. Every field is null until it is set.
 */
package com.elrimex.loveu.result;

import com.elrimex.loveu.bean.GiftBean;

import java.util.List;

/** 功能:我的钱包金豆（Gift/bean 的 info） */
public class GiftBeanResult {
    private String u_bean;
    private String wc_bean_desc;
    private List<GiftBean> lists;

    public String getU_bean() { return u_bean; }
    public void setU_bean(String u_bean) { this.u_bean = u_bean; }
    public String getWc_bean_desc() { return wc_bean_desc; }
    public void setWc_bean_desc(String wc_bean_desc) { this.wc_bean_desc = wc_bean_desc; }
    public List<GiftBean> getLists() { return lists; }
    public void setLists(List<GiftBean> lists) { this.lists = lists; }
}
