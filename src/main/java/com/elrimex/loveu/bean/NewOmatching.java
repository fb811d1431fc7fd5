/*
 * One person in the match tag cloud, with a user id, a display name and a photo.
 */
package com.elrimex.loveu.bean;

/** 功能:匹配标签云中的一人（NewOmatchingResult 的 lists 项） */
public class NewOmatching {
    public int u_id;
    public String u_name, u_photo;

    public int getU_id() { return u_id; }
    public String getU_name() { return u_name; }
    public String getU_photo() { return u_photo; }
}
