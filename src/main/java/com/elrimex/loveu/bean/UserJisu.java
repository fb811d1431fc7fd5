/*
 * Carries the u_jisu count from the reply in a private field with a getter and a setter.
 */
package com.elrimex.loveu.bean;

/** 功能:极速联络信息（Index/userjisu 的 info） */
public class UserJisu {
    private int u_jisu;

    public int getU_jisu() { return u_jisu; }
    public void setU_jisu(int u_jisu) { this.u_jisu = u_jisu; }
}
