/*
 * Contract that BasePresenter implements to bind and release its view.
 */
package com.elrimex.loveu.base;

/**
 * 功能:Presenter接口
 */
public interface IPresenter<V extends IView> {

    void attachView(V view);

    void detachView();
}
