/*
 * Maps the whole response, so code and msg sit beside info. Callers must check code before
 * trusting info, which stays null when the server omits it.
 */
package com.elrimex.loveu.result;

import com.elrimex.loveu.bean.IndexJisupay;

import java.util.List;

/** 功能:极速联络/牵线套餐（Index/jisupay 整个返回） */
public class IndexJisupayResult {
    private String code;
    private String msg;
    private List<IndexJisupay> info;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<IndexJisupay> getInfo() { return info; }
    public void setInfo(List<IndexJisupay> info) { this.info = info; }
}
