/*
 * Presenter for the records screen that only hands the lifecycle provider to its base presenter.
 */
package com.elrimex.loveu.ui.me.mywallet.records;

import com.elrimex.loveu.base.BasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public class RecordsPresenter extends BasePresenter<RecordsContract.View> implements RecordsContract.Presenter {


    public RecordsPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }
}
