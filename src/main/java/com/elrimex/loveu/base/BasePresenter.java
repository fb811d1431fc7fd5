/*
 * Holds the lifecycle provider given at construction and the view set through attachView.
 * detachView only nulls the view, so getView returns null afterwards and callers must check for
 * that.
 */
package com.elrimex.loveu.base;

import com.trello.rxlifecycle.LifecycleProvider;

/**
 * 功能:Presenter基类，持有界面与其生命周期
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    private final LifecycleProvider mProvider;
    private V mView;

    public BasePresenter(LifecycleProvider provider) {
        this.mProvider = provider;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public LifecycleProvider getProvider() {
        return mProvider;
    }
}
