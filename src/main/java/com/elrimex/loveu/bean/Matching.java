/*
 * One successful-match entry: two user ids, a u_yx_user string, a name, an image and a time. All
 * of them have getters only.
 */
package com.elrimex.loveu.bean;

/** 功能:牵线成功列表项（User/matchinglist） */
public class Matching {
    public int v_uid, m_uid2;
    public String u_yx_user, name, image, time;

    public int getV_uid() { return v_uid; }
    public String getU_yx_user() { return u_yx_user; }
    public int getM_uid2() { return m_uid2; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public String getTime() { return time; }
}
