/*
 * Whole-response wrapper with code and msg next to a single UserJisu info object. Callers should
 * check code before using info, which may be null.
 */
package com.elrimex.loveu.result;

import com.elrimex.loveu.bean.UserJisu;

/** 功能:极速联络信息（Index/userjisu 整个返回） */
public class UserJisuResult {
    private String code;
    private String msg;
    private UserJisu info;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public UserJisu getInfo() { return info; }
    public void setInfo(UserJisu info) { this.info = info; }
}
