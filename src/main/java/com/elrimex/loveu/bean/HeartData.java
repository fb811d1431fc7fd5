/*
 * One person in my likes: a user id, a name, a photo and a q_status that can be updated in place.
 */
package com.elrimex.loveu.bean;

/** 功能:我的动心中的一人（MyHeartResult 的 data 项） */
public class HeartData {
    public int l_likeuid;
    /**
     * q_status is a string, so any update goes through setQ_status with the new text value.
     */
    public String u_name, u_photo, q_status;

    public String getU_name() { return u_name; }
    public String getU_photo() { return u_photo; }
    public String getQ_status() { return q_status; }
    public void setQ_status(String q_status) { this.q_status = q_status; }
    public int getL_likeuid() { return l_likeuid; }
}
