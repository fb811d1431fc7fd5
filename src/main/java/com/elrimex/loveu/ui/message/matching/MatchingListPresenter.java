/*
 * Loads one page of matches through a request object and passes the result straight to the view.
 */
package com.elrimex.loveu.ui.message.matching;

import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Matching;
import com.elrimex.loveu.request.MatchinglistRequrst;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public class MatchingListPresenter extends BasePresenter<MatchingListContract.View> implements MatchingListContract.Presenter {
    public MatchingListPresenter(LifecycleProvider mProvider) {
        super(mProvider);
    }

    @Override
    public void getMatchingList(int page) {
        // A new anonymous request is made per call; only its success path is overridden, and the
        // list it returns goes unchanged to setMatchingList.
        MatchinglistRequrst matchinglistRequrst  = new MatchinglistRequrst() {
            @Override
            public void onSuccessResult(List<Matching> matchinglistResults) {
                getView().setMatchingList(matchinglistResults);
            }
        };
        matchinglistRequrst.Matchinglist(page);
    }
}
