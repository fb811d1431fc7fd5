/*
 * Declares the view callbacks and presenter requests between UserJisuPayActivity and
 * UserJisuPayPresenter for the package list and the coupon display.
 */
package com.elrimex.loveu.ui.index.userjisupay;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.IndexJisupay;
import com.elrimex.loveu.result.CouponResult;

import java.util.List;

public class UserJisuPayContract {

    interface View extends IView {
        void setUserJisuPay(List<IndexJisupay> lists);

        void CouponCouponShowReturn(CouponResult couponResult);
    }

    interface Presenter extends IPresenter<View> {
        void getUserJisuPay();

        void CouponCouponShow(String pay_type);
    }
}
