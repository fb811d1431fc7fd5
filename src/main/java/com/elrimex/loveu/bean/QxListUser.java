/*
 * A matchmaking record that is Serializable, so it can be passed as a whole. q_status is text, "3"
 * marks it as confirmed, and setQ_status changes it.
 */
package com.elrimex.loveu.bean;

import java.io.Serializable;

/** 功能:牵线记录项，q_status "3" 为已确认 */
public class QxListUser implements Serializable {
    public int q_id;
    public String u_name, u_photo, q_status;

    public int getQ_id() { return q_id; }
    public String getU_name() { return u_name; }
    public String getU_photo() { return u_photo; }
    public String getQ_status() { return q_status; }
    public void setQ_status(String q_status) { this.q_status = q_status; }
}
