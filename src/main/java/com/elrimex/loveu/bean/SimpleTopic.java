/*
 * A topic entry made of an id, a cover image, a title, a list of photo addresses and the int
 * t_number, all exposed through getters.
 */
package com.elrimex.loveu.bean;

import java.util.List;

/** 功能:话题列表项 */
public class SimpleTopic {
    public int t_id, t_number;
    public String t_img, t_title;
    public List<String> t_photo;

    public int getT_id() { return t_id; }
    public String getT_img() { return t_img; }
    public String getT_title() { return t_title; }
    public List<String> getT_photo() { return t_photo; }
    public int getT_number() { return t_number; }
}
