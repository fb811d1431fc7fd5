/*
 * Fetches the package list and the coupon display for UserJisuPayActivity and passes each result
 * back through the contract's view methods. Each call starts an independent asynchronous request,
 * and its callback calls getView() when the response arrives.
 */
package com.elrimex.loveu.ui.index.userjisupay;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.request.CouponCouponShowRequest;
import com.elrimex.loveu.request.IndexJisupayRequest;
import com.elrimex.loveu.result.CouponResult;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public class UserJisuPayPresenter extends BasePresenter<UserJisuPayContract.View> implements UserJisuPayContract.Presenter {

    private CouponCouponShowRequest couponCouponShowRequest;

    public UserJisuPayPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void getUserJisuPay() {
        // The package list is requested with the fixed argument "1"; an error is wrapped in a
        // Throwable and passed to onError.
        new IndexJisupayRequest() {
            @Override
            public void onSuccessResult(List<IndexJisupay> lists) {
                getView().setUserJisuPay(lists);
            }

            @Override
            public void onErrorResult(String code, String msg) {
                getView().onError(new Throwable(msg));
            }
        }.IndexJisupay("1");
    }

    @Override
    public void CouponCouponShow(String pay_type) {
        // Only the success callback is overridden here, so the view hears about this request only
        // when it succeeds.
        couponCouponShowRequest = new CouponCouponShowRequest() {
            @Override
            public void onSuccessResult(CouponResult couponResult) {
                getView().CouponCouponShowReturn(couponResult);
            }
        };

        couponCouponShowRequest.CouponCouponShow(pay_type);

    }
}
