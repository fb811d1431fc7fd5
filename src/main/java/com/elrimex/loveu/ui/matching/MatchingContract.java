/*
 * Declares the view and presenter interfaces for the matching screen. Each of the three presenter
 * requests has a View callback that receives its result, and failures are reported through the
 * view's onError.
 */
package com.elrimex.loveu.ui.matching;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.NewOmatchingResult;

public class MatchingContract {

    interface View extends IView {

        void NewOmatchingReturn(NewOmatchingResult newOmatchingResult);

        void NewMatchmakerReturn(String yx_id);

        void NewsurplusReturn(String num);

    }

    interface Presenter extends IPresenter<MatchingContract.View> {

        void NewOmatching(String city, String age);

        void NewMatchmaker(String city, String age);

        void Newsurplus();

    }
}
