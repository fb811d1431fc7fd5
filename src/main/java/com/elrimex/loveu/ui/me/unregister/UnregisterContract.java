/*
 * Pairs the account-closing view's success callback with the presenter's commit call, which takes
 * the reason code.
 */
package com.elrimex.loveu.ui.me.unregister;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class UnregisterContract {

    interface View extends IView {
        void onCommitSuccess();
    }

    interface Presenter extends IPresenter<View> {
        void doCommit(int reason);
    }
}
