/*
 * Each contract method builds a fresh request object with anonymous callbacks, stores it in a
 * field and starts it. On success the payload goes unchanged to the matching View callback. On
 * failure only the message is wrapped in a Throwable and passed to onError, and the code is
 * dropped. The LifecycleProvider given to the constructor, which the fragment supplies as itself,
 * is handed to BasePresenter.
 */
package com.elrimex.loveu.ui.matching;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.NewOmatchingResult;
import com.elrimex.loveu.request.NewMatchmakerRequest;
import com.elrimex.loveu.request.NewOmatchingRequest;
import com.elrimex.loveu.request.NewsurplusRequest;
import com.trello.rxlifecycle.LifecycleProvider;

public class MatchingPresenter extends BasePresenter<MatchingContract.View> implements MatchingContract.Presenter {

    /**
     * Each field holds only the latest request of its kind, and a new call replaces the reference
     * without touching the earlier request.
     */
    private NewOmatchingRequest newOmatchingRequest;
    private NewMatchmakerRequest newMatchmakerRequest;
    private NewsurplusRequest newsurplusRequest;

    public MatchingPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void NewOmatching(String city, String age) {
        newOmatchingRequest = new NewOmatchingRequest() {
            @Override
            public void onErrorResult(String code, String msg) {
                getView().onError(new Throwable(msg));
            }

            @Override
            public void onSuccessResult(NewOmatchingResult newOmatchingResult) {
                getView().NewOmatchingReturn(newOmatchingResult);
            }
        };
        // The fragment passes its address_id as city, so an empty string means no city filter.
        newOmatchingRequest.NewOmatching(city, age);
    }


    @Override
    public void NewMatchmaker(String city, String age) {
        newMatchmakerRequest = new NewMatchmakerRequest() {
            @Override
            public void onErrorResult(String code, String msg) {
                getView().onError(new Throwable(msg));
            }

            @Override
            public void onSuccessResult(String yx_id) {
                getView().NewMatchmakerReturn(yx_id);
            }
        };
        // Started from the matchmaker dialog's callback with the filter values current when that
        // callback fires.
        newMatchmakerRequest.NewMatchmaker(city, age);
    }

    @Override
    public void Newsurplus(){
        newsurplusRequest = new NewsurplusRequest() {
            @Override
            public void onErrorResult(String code, String msg) {
                getView().onError(new Throwable(msg));
            }

            @Override
            public void onSuccessResult(String num) {
                getView().NewsurplusReturn(num);
            }
        };
        // Takes no filters. The result is a count string that the fragment parses to choose a
        // dialog.
        newsurplusRequest.Newsurplus();
    }

}
