/*
 * Posts the phone number as mobile to index/checktel with the plain API.getParams() set. A status
 * of 1 is reported to the view as true and anything else as false; request failures go to onError.
 */
package com.elrimex.loveu.ui.entry.input;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class InputPresenter extends BasePresenter<InputContract.View> implements InputContract.Presenter {

    InputPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doCheck(String phoneNumber) {
        HttpParams params = API.getParams();
        params.put("mobile", phoneNumber);
        API.buildRequest(params, "index/checktel").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // getIntValue gives 0 for a missing status, so that case, like {"status":0},
                // reports false.
                getView().onCheckResult(jsonObject.getIntValue("status") == 1);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().onError(t);
            }
        });
    }


}
