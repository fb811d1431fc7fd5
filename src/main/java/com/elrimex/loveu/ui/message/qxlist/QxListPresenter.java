/*
 * Loads one page of QxListUser rows for QxListActivity. Each call makes a new QxListRequest, whose
 * success callback passes the rows to setQxList and whose error callback wraps the message in a
 * Throwable for onError.
 */
package com.elrimex.loveu.ui.message.qxlist;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.QxListUser;
import com.elrimex.loveu.request.QxListRequest;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public class QxListPresenter extends BasePresenter<QxListContract.View> implements QxListContract.Presenter {

    public QxListPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void getQxList(int page) {
        QxListRequest qxListRequest = new QxListRequest() {
            @Override
            public void onErrorResult(String code, String msg) {
                // Only msg reaches the view; code is not passed on.
                getView().onError(new Throwable(msg));
            }

            @Override
            public void onSuccessResult(List<QxListUser> qxListUsers) {
                getView().setQxList(qxListUsers);
            }
        };
        // The page is sent exactly as given; paging state lives in the activity.
        qxListRequest.qxList(page);
    }
}
