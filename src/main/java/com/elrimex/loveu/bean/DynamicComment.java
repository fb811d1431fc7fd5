/*
 * Public fields with matching getters. The ids are ints and the time stays a string, so nothing is
 * parsed or formatted here.
 */
package com.elrimex.loveu.bean;

/** 功能:动态的评论或回复（dynamic/detail 的 comment）；to_name 非空时是回复 */
public class DynamicComment {
    public int c_id, u_id;
    public String u_name, u_photo, c_content, c_time, to_name;

    public int getC_id() { return c_id; }
    public int getU_id() { return u_id; }
    public String getU_name() { return u_name; }
    public String getU_photo() { return u_photo; }
    public String getC_content() { return c_content; }
    public String getC_time() { return c_time; }
    public String getTo_name() { return to_name; }
}
