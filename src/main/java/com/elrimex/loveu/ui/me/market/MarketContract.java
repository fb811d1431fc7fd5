/*
 * Pairs the requests that MarketPresenter implements with the callbacks the market view receives.
 * doFetch yields the item lists and content text, and doAdvertisement yields the ads. The
 * continuity, continuity-info and coupon calls each answer through a matching ...Return method.
 */
package com.elrimex.loveu.ui.me.market;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.Market;
import com.elrimex.loveu.result.ContinuityinfoResult;
import com.elrimex.loveu.result.CouponResult;

import java.util.List;

/**
 * MarketActivity Contract
 */
class MarketContract {

  /**
   * Presenter of Market
   */
  interface Presenter extends IPresenter<View> {
    void doFetch();

    void doAdvertisement(int type);

    /**
     * Takes the three values that are passed on to IndexContinuityRequest. The answer is a single
     * message string.
     */
    void IndexContinuity(String requestId, String pactNo, String paychannel);

    void IndexContinuityInfo();

    void CouponCouponShow(String pay_type);
  }

  /**
   * View of Market
   */
  interface View extends IView {
    void onFetchSuccess(List<Market.MarketItem> items, String huaweicontent,List<Market.ProfitItem> profitItems);

    void onAdvertisementSuccess(List<Advertisement> advertisements);

    void IndexContinuityReturn(String message);

    void IndexContinuityInfoReturn(ContinuityinfoResult continuityinfoResult);

    void CouponCouponShowReturn(CouponResult couponResult);
  }
}
