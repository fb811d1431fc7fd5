/*
 * Builds one request object per call, sends it, and passes the result to the attached view. The
 * index request sends its data to setIndexJisupay and its errors to onError as a Throwable. The
 * coupon request passes only its success result to the view.
 */
package com.elrimex.loveu.ui.message.pullwires;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.request.CouponCouponShowRequest;
import com.elrimex.loveu.request.IndexJisupayRequest;
import com.elrimex.loveu.result.CouponResult;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public class PullWiresPresenter extends BasePresenter<PullWiresContract.View> implements PullWiresContract.Presenter {
    private CouponCouponShowRequest couponCouponShowRequest;

    public PullWiresPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void getIndexJisupay(String type) {
        // The request and its callbacks are created anew on every call, and the callbacks call
        // getView() when the response arrives.
        IndexJisupayRequest indexJisupayRequest = new IndexJisupayRequest(){
            @Override
            public void onSuccessResult(List<IndexJisupay> indexJisupays) {
                getView().setIndexJisupay(indexJisupays);
            }

            @Override
            public void onErrorResult(String code, String msg) {
                getView().onError(new Throwable(msg));
            }
        };
        indexJisupayRequest.IndexJisupay(type);
    }

    @Override
    public void CouponCouponShow(String payType) {
        // Unlike the index request, this one is kept in a field, so each call replaces the
        // previous request object. No onErrorResult is overridden here.
        couponCouponShowRequest = new CouponCouponShowRequest(){
            @Override
            public void onSuccessResult(CouponResult couponResult) {
                getView().CouponCouponShowReturn(couponResult);
            }
        };
        couponCouponShowRequest.CouponCouponShow(payType);
    }
}
