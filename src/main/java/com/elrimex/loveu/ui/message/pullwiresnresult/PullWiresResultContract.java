/*
 * Pairs the confirmation screen's view and presenter: the presenter confirms by q_id and the view
 * receives the confirmation result.
 */
package com.elrimex.loveu.ui.message.pullwiresnresult;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.result.UserConfirmqxResult;

public class PullWiresResultContract {
    interface View extends IView{
        void setUserConfirmqx(UserConfirmqxResult userConfirmqxResult);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * qid is the q_id of the QxListUser shown on the screen.
         */
        void getUserConfirmqx(int qid);
    }
}
