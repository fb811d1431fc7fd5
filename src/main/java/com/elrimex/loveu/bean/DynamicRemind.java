/*
 * Plain data holder. The ids and type are ints and the text and time stay strings; nothing here
 * checks that type is 1 or 2.
 */
package com.elrimex.loveu.bean;

/** 功能:我的动态提醒（dynamic/remind 的列表项）；type 1 点赞，2 评论 */
public class DynamicRemind {
    public int tp_id, u_id, type;
    public String u_name, u_photo, content, time;

    public int getTp_id() { return tp_id; }
    public int getU_id() { return u_id; }
    public int getType() { return type; }
    public String getU_name() { return u_name; }
    public String getU_photo() { return u_photo; }
    public String getContent() { return content; }
    public String getTime() { return time; }
}
