/*
 * Sends the account-closing request: doCommit adds the reason code to the user's request
 * parameters and sends them to user/signout. The response body is ignored. A success tells the
 * view to finish, and a failure passes the error to the view's onError.
 */
package com.elrimex.loveu.ui.me.unregister;

import com.lzy.okgo.model.HttpParams;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

class UnregisterPresenter extends BasePresenter<UnregisterContract.View> implements UnregisterContract.Presenter {

    UnregisterPresenter(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public void doCommit(int reason) {
        HttpParams params = API.getUserParams();
        // The reason goes out under the key type, as the number from 1 to 5 chosen in the
        // activity.
        params.put("type", reason);
        API.buildRequest(params, "user/signout")
                .execute(new HTTPCallback<String>(getProvider()) {
                    @Override
                    public void onSuccess(String data) {
                        getView().onCommitSuccess();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getView().onError(t);
                    }
                });
    }
}
