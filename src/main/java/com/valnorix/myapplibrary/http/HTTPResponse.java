/*
 * Holds a server reply parsed by fastjson. The accessor annotations map the JSON keys msg and info
 * onto message and data, while code keeps its own name.
 */
package com.valnorix.myapplibrary.http;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器返回体 {code, msg, info}
 */
public class HTTPResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @JSONField(name = "msg")
    public String getMessage() {
        return message;
    }

    @JSONField(name = "msg")
    public void setMessage(String message) {
        this.message = message;
    }

    @JSONField(name = "info")
    public T getData() {
        return data;
    }

    @JSONField(name = "info")
    public void setData(T data) {
        this.data = data;
    }
}
