/*
 * Presenter for the filter screen; it adds nothing to BasePresenter and only passes the lifecycle
 * provider up.
 */
package com.elrimex.loveu.ui.matching.filter;

import com.elrimex.loveu.base.BasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public class FilterPresenter extends BasePresenter<FilterContract.View> implements FilterContract.Presenter {
    public FilterPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }
}
