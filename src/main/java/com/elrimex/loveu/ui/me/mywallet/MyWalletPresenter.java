/*
 * Loads wallet data for the view: GiftBean creates a GiftBeanRequest whose success callback hands
 * the result to the view's GiftBeanReturn, then sends it.
 */
package com.elrimex.loveu.ui.me.mywallet;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.request.GiftBeanRequest;
import com.elrimex.loveu.result.GiftBeanResult;
import com.trello.rxlifecycle.LifecycleProvider;

public class MyWalletPresenter extends BasePresenter<MyWalletContract.View> implements MyWalletContract.Presenter {

    private GiftBeanRequest giftBeanRequest;

    public MyWalletPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void GiftBean() {
        // A new request replaces the field on every call, and only its success callback is
        // overridden.
        giftBeanRequest = new GiftBeanRequest() {
            @Override
            public void onSuccessResult(GiftBeanResult giftBeanResult) {
                getView().GiftBeanReturn(giftBeanResult);
            }
        };
        // Sent after the callback is defined, so a result always has somewhere to go.
        giftBeanRequest.GiftBean();
    }
}
