/*
 * One package in the payment popup. Prices are BigDecimal, and selected is private UI state that
 * stays false until setSelected is called.
 */
package com.elrimex.loveu.bean;

import java.math.BigDecimal;

/** 功能:支付弹窗中的极速联络/牵线套餐（Index/jisupay 的 data 项） */
public class QuickPay {
    public String j_id, j_name, j_desc;
    public BigDecimal j_price, j_oprice;
    public boolean j_istime, j_recommend;
    private boolean selected;

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
