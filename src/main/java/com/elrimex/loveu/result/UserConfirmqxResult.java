/*
 * Only q_updatetime from the confirm reply is mapped, kept as an unparsed string.
 */
package com.elrimex.loveu.result;

/** 功能:确认牵线结果（info） */
public class UserConfirmqxResult {
    private String q_updatetime;

    public String getQ_updatetime() { return q_updatetime; }
    public void setQ_updatetime(String q_updatetime) { this.q_updatetime = q_updatetime; }
}
