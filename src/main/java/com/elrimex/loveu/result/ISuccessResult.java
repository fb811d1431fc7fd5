/*
 * Generic success callback; each request class fixes T to the payload it parses.
 */
package com.elrimex.loveu.result;

/** 功能:请求成功回调 */
public interface ISuccessResult<T> {
    void onSuccessResult(T t);
}
