/*
 * Loads the two search-item lists one after the other and delivers them together, and passes
 * coupon checks on to CouponCouponShowRequest. The type 2 request starts only after type 1
 * succeeds. A failure at either step reports onError, and the view then never receives the lists.
 */
package com.elrimex.loveu.ui.index.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.SearchItem;
import com.elrimex.loveu.http.API;
import com.elrimex.loveu.request.CouponCouponShowRequest;
import com.elrimex.loveu.result.CouponResult;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.List;

/**
 * 从 index/searchlist 取 type 1（基本）与 type 2（全部）两组搜索项；精确一组是 type 2 里不在基本一组的行
 */
class FilterPresenter extends BasePresenter<FilterContract.View> implements FilterContract.Presenter {

    FilterPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doFetchSearchItem() {
        fetch(1, basic -> fetch(2, all -> {
            // Rows are matched by stype, and removeIf changes the type 2 list in place; e.g. basic
            // stypes a and b with all stypes a, b and c leave exact holding only c.
            for (SearchItem item : basic) all.removeIf(row -> row.getStype().equals(item.getStype()));
            getView().onFetchSearchItemSuccess(basic, all);
        }));
    }

    private void fetch(int type, OnItems onItems) {
        API.buildRequest(new HttpParams("type", String.valueOf(type)), "index/searchlist")
                .execute(new HTTPCallback<JSONArray>(getProvider()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        // Round-trips through a JSON string to get a typed SearchItem list.
                        onItems.onItems(JSON.parseArray(data.toJSONString(), SearchItem.class));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }

    @Override
    public void CouponCouponShow(String pay_type) {
        // Only the success callback is overridden here.
        new CouponCouponShowRequest() {
            @Override
            public void onSuccessResult(CouponResult couponResult) {
                getView().CouponCouponShowReturn(couponResult);
            }
        }.CouponCouponShow(pay_type);
    }

    /**
     * Lets fetch hand its parsed list to the next step, which is how the two requests are chained.
     */
    private interface OnItems {
        void onItems(List<SearchItem> items);
    }
}
