/*
 * Sends a UserConfirmqx request for one q_id and routes its outcome to the attached view. A
 * success goes to setUserConfirmqx, and an error message is wrapped in a Throwable and sent to
 * onError.
 */
package com.elrimex.loveu.ui.message.pullwiresnresult;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.request.UserConfirmqxRequest;
import com.elrimex.loveu.result.UserConfirmqxResult;
import com.trello.rxlifecycle.LifecycleProvider;

public class PullWiresResultPresenter extends BasePresenter<PullWiresResultContract.View >
        implements PullWiresResultContract.Presenter{
    public PullWiresResultPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void getUserConfirmqx(int qid) {
        // A new request object is built on every call, so repeated taps each send their own
        // request.
        final UserConfirmqxRequest userConfirmqxRequest = new UserConfirmqxRequest(){
            @Override
            public void onErrorResult(String code, String msg) {
                getView().onError(new Throwable(msg));
            }

            @Override
            public void onSuccessResult(UserConfirmqxResult userConfirmqxResult) {
                getView().setUserConfirmqx(userConfirmqxResult);
            }
        };
        userConfirmqxRequest.UserConfirmqx(qid);
    }
}
