/*
 * Pairs the match-list view, which receives each page of matches, with a presenter that loads a
 * page by number.
 */
package com.elrimex.loveu.ui.message.matching;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Matching;

import java.util.List;

public class MatchingListContract {
    interface View extends IView {

        void setMatchingList(List<Matching> matchinglistResults);
    }

    interface Presenter extends IPresenter<View> {
        void getMatchingList(int page);
    }
}
