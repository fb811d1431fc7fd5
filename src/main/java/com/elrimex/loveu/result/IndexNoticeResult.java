/*
 * Home notice made of a title, the body eciton and the highlighted fragment eciton_red1. All three
 * are plain strings, so finding the red part inside the body is left to whoever displays it.
 */
package com.elrimex.loveu.result;

/** 功能:首页公告（info），eciton_red1 为正文中标红的部分 */
public class IndexNoticeResult {
    private String title;
    private String eciton;
    private String eciton_red1;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getEciton() { return eciton; }
    public void setEciton(String eciton) { this.eciton = eciton; }
    public String getEciton_red1() { return eciton_red1; }
    public void setEciton_red1(String eciton_red1) { this.eciton_red1 = eciton_red1; }
}
