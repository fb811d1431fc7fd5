/*
 * Sends feedback text to the server and reports the outcome to the view.
 */
package com.elrimex.loveu.ui.entry.look.help;

import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class HelpPresenter extends BasePresenter<HelpContract.View> implements HelpContract.Presenter {

    HelpPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void doCommit(String content) {
        // Starts from the common user parameters, adds the text as "content" and posts it to
        // "index/guestpost". The callback takes the constructor's lifecycle provider, and success
        // or failure is passed to the view unchanged.
        HttpParams params = API.getUserParams();
        params.put("content", content);

        API.buildRequest(params, "index/guestpost")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().onCommitSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().onError(e);
                    }
                });
    }
}
