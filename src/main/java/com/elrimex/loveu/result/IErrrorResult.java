package com.elrimex.loveu.result;

/** 功能:请求失败回调（code 与 msg） */
public interface IErrrorResult {
    void onErrorResult(String errorCode, String errorMessage);
}
