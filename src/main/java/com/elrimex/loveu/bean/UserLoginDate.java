/*
 * The Realm row for the most recent login: the user id, a date string, and the login count for
 * that date.
 */
package com.elrimex.loveu.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** 功能:本机最近登录的用户、日期与当天次数（Realm 存储，只有一行：换用户时被替换） */
public class UserLoginDate extends RealmObject {
    /**
     * id is the primary key and has no setter, so every row keeps the default 0. That is what
     * limits storage to one row, and a new save replaces it.
     */
    @PrimaryKey
    private int id;
    private int u_id;
    private String logindate;
    /**
     * num counts logins on logindate and starts at 0.
     */
    private int num;

    public int getU_id() { return u_id; }
    public void setU_id(int u_id) { this.u_id = u_id; }
    public String getLogindate() { return logindate; }
    public void setLogindate(String logindate) { this.logindate = logindate; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
