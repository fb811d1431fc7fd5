/*
 * Links the phone-check screen and its presenter: the view calls doCheck with a number and gets
 * onCheckResult back.
 */
package com.elrimex.loveu.ui.entry.input;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

class InputContract {
    interface View extends IView {
        void onCheckResult(boolean checkTel);
    }

    interface Presenter extends IPresenter<View> {
        void doCheck(String phoneNumber);
    }
}
