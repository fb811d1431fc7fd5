/*
 * Loads the market page data and relays the results to the view. doFetch and doAdvertisement send
 * requests through API.buildRequest, parse the JSON with fastjson, and send failures to the view's
 * onError. The continuity, continuity-info and coupon calls each build a one-off request object.
 * These override only onSuccessResult, which forwards to the view. Each of those three calls
 * replaces its stored request field every time it runs.
 */
package com.elrimex.loveu.ui.me.market;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.Market;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.CouponCouponShowRequest;
import com.elrimex.loveu.request.IndexContinuityInfoRequest;
import com.elrimex.loveu.request.IndexContinuityRequest;
import com.elrimex.loveu.result.ContinuityinfoResult;
import com.elrimex.loveu.result.CouponResult;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

/**
 * MarketActivity Presenter
 */
class MarketPresenter extends BasePresenter<MarketContract.View> implements MarketContract.Presenter {

  MarketPresenter(LifecycleProvider provider){
    super(provider);
  }

  @Override
  public void doFetch() {
    // Takes the first User stored in Realm, the one MePresenter.doUpdate upserts, and sends its
    // gender as the sex parameter.
    User me =  App.realm.where(User.class).findFirst();
    HttpParams params = API.getUserParams();
    params.put("sex",me.getGender());
    API.buildRequest(params,"index/vipmoney").execute(new HTTPCallback<JSONObject>(getProvider()){

      @Override
      public void onSuccess(JSONObject data) {
         // Turns the JSONObject back into a string so fastjson can bind it to Market. Market's
         // getters then supply the three values the view expects.
         Market market=JSON.parseObject(data.toJSONString(),Market.class);
         getView().onFetchSuccess( market.getMarketItems(),market.getHuaweicontent(),market.getProfitItems());
      }

      @Override
      public void onFailure(Throwable t) {
        getView().onError(t);
      }
    });
  }

  @Override
  public void doAdvertisement(int type) {
    // Uses API.getParams rather than getUserParams. type comes from the caller, and teltype is
    // fixed at 2.
    HttpParams params = API.getParams();
    params.put("type",type);
    params.put("teltype",2);
    API.buildRequest(params,"index/adlist").execute(new HTTPCallback<JSONArray>(getProvider()){

      @Override
      public void onSuccess(JSONArray data) {
        // parseArray maps each array element to an Advertisement, so an empty array gives an empty
        // list.
        getView().onAdvertisementSuccess(JSON.parseArray(data.toJSONString(), Advertisement.class));
      }

      @Override
      public void onFailure(Throwable t) {
        getView().onError(t);
      }
    });
  }

  @Override
  public void IndexContinuity(String requestId, String pactNo, String paychannel) {
    // The anonymous subclass captures this presenter, so the message goes to whatever view getView
    // returns when the request completes.
    indexContinuityRequest=new IndexContinuityRequest(){
      @Override
      public void onSuccessResult(String message) {
        getView().IndexContinuityReturn(message);
      }
    };
    indexContinuityRequest.IndexContinuity(requestId,pactNo, paychannel);
  }

  @Override
  public void IndexContinuityInfo() {
    indexContinuityInfoRequest=new IndexContinuityInfoRequest(){
      @Override
      public void onSuccessResult(ContinuityinfoResult continuityinfoResult) {
        getView().IndexContinuityInfoReturn(continuityinfoResult);
      }
    };
    indexContinuityInfoRequest.IndexContinuityInfo();
  }

  @Override
  public void CouponCouponShow(String pay_type) {
    couponCouponShowRequest=new CouponCouponShowRequest(){
      @Override
      public void onSuccessResult(CouponResult couponResult) {
        getView().CouponCouponShowReturn(couponResult);
      }
    };
    couponCouponShowRequest.CouponCouponShow(pay_type);
  }

  /**
   * Each field keeps only the latest request object; a new call simply overwrites it.
   */
  private IndexContinuityRequest indexContinuityRequest;
  private IndexContinuityInfoRequest indexContinuityInfoRequest;
  private CouponCouponShowRequest couponCouponShowRequest;
}
