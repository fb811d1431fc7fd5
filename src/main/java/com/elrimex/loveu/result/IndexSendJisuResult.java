/*
 * Only code and msg are mapped; this class keeps no payload from the reply.
 */
package com.elrimex.loveu.result;

/** 功能:发送极速联络（Index/sendjisu 整个返回） */
public class IndexSendJisuResult {
    private String code;
    private String msg;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
