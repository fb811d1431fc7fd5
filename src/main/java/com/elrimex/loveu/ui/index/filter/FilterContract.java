/*
 * Declares the filter screen's presenter requests and the view callbacks that answer them.
 * doFetchSearchItem answers with both item lists in one call, and CouponCouponShow answers with a
 * CouponResult.
 */
package com.elrimex.loveu.ui.index.filter;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SearchItem;
import com.elrimex.loveu.result.CouponResult;

import java.util.List;

/**
 * 首页筛选：搜索项（基本、精确）与优惠券提示
 */
class FilterContract {

    interface Presenter extends IPresenter<View> {
        /**
         * 获取基本搜索项和精确搜索项
         */
        void doFetchSearchItem();

        //判断是否有优惠券
        void CouponCouponShow(String pay_type);
    }

    interface View extends IView {
        void onFetchSearchItemSuccess(List<SearchItem> basic, List<SearchItem> exact);

        void CouponCouponShowReturn(CouponResult couponResult);
    }
}
