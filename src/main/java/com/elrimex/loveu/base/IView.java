/*
 * Smallest view contract: presenters report failures to the view through onError.
 */
package com.elrimex.loveu.base;

/**
 * 功能:界面接口
 */
public interface IView {

    void onError(Throwable e);
}
