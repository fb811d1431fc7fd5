package com.elrimex.loveu.bean;

/** 功能:极速联络/牵线套餐（Index/jisupay 的 info 项）；j_day 牵线时为 "牵线数,极速数" */
public class IndexJisupay {
    public String j_id, j_price, j_day;

    public String getJ_id() { return j_id; }
    public String getJ_price() { return j_price; }
    public String getJ_day() { return j_day; }
}
