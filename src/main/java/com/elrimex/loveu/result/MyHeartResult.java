/*
 * One date group of liked entries. date is a label string and data holds the HeartData items under
 * it; both are null until set.
 */
package com.elrimex.loveu.result;

import com.elrimex.loveu.bean.HeartData;

import java.util.List;

/** 功能:我的动心，按日期分组（user/mylike 的一项） */
public class MyHeartResult {
    private String date;
    private List<HeartData> data;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public List<HeartData> getData() { return data; }
    public void setData(List<HeartData> data) { this.data = data; }
}
