/*
 * Fragment version of BaseActivity. onCreateView inflates the layout, binds ButterKnife to it, and
 * creates and attaches the presenter. onViewCreated then runs onViewInit and sendRequest, so both
 * the views and the presenter exist by then. The presenter is detached in onDestroy. The scroll
 * and greeting-settings helpers delegate to BaseActivity's statics.
 */
package com.elrimex.loveu.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrimex.loveu.bean.UserDzhsz;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * 功能:Fragment基类。顺序: bindLayout → ButterKnife → bindPresenter → attachView → onViewInit → sendRequest
 */
public abstract class BaseFragment<V extends IView, P extends BasePresenter<V>> extends RxFragment {

    private P mPresenter;

    protected abstract int bindLayout();

    protected abstract P bindPresenter();

    protected abstract void onViewInit();

    protected void sendRequest() {
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, view);
        // A new presenter is created and attached on every onCreateView call.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInit();
        sendRequest();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected P getPresenter() {
        return mPresenter;
    }

    protected void optimizeRecyclerViewScrollLoadImage(RecyclerView recyclerView) {
        BaseActivity.pauseImageOnScroll(recyclerView);
    }

    protected UserDzhsz getDzhsz() {
        return BaseActivity.findDzhsz();
    }
}
