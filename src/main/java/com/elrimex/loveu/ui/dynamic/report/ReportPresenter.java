/*
 * Posts a report to "dynamic/report" with the user parameters plus type, target id, reason text
 * and words, and tells the view whether it went through.
 */
package com.elrimex.loveu.ui.dynamic.report;

import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {

    ReportPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doReport(int type, int id, String reason, String content) {
        HttpParams params = API.getUserParams();
        // type is the screen's mode passed through unchanged; content may be an empty string when
        // no words were typed.
        params.put("type", type);
        params.put("id", id);
        params.put("reason", reason);
        params.put("content", content);
        API.buildRequest(params, "dynamic/report")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().onReportSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }
}
