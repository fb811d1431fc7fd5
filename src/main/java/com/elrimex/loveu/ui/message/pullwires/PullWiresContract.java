/*
 * Pairs a view and a presenter for the pull-wires screen: the presenter starts two requests keyed
 * by a type string, and the view receives their results.
 */
package com.elrimex.loveu.ui.message.pullwires;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.result.CouponResult;

import java.util.List;

public class PullWiresContract {
    interface View extends IView {
        void setIndexJisupay(List<IndexJisupay> indexJisupays);
        /**
         * Receives the coupon result that the presenter's CouponCouponShow request delivers on
         * success.
         */
        void CouponCouponShowReturn(CouponResult couponResult);
    }

    interface Presenter extends IPresenter<View>{
        void getIndexJisupay(String type);
        void CouponCouponShow(String payType);
    }
}
