/*
 * Declares the profile screen's contract: doUpdate refreshes the profile, and the view receives
 * the resulting User.
 */
package com.elrimex.loveu.ui.me.main;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.User;

class MeContract {

    interface View extends IView {

        //更新
        void onUpdateSuccess(User user);

    }

    interface Presenter extends IPresenter<View> {

        //更新个人资料
        void doUpdate();

    }

}
