/*
 * Defines the sign-in callbacks. The presenter signs in with the account and password, fetches the
 * user's info with the returned id and token, and signs in to NIM. The view receives each step's
 * result.
 */
package com.elrimex.loveu.ui.entry.signin;

import android.content.Context;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.User;

class SigninContract {

    interface View extends IView {
        void onLoginSuccess(User user);
        void onInfoSuccess(User user);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * openid may be null when the sign-in screen was opened without one.
         */
        void doLogin(Context context, String account, String password,String openid);
        void doGetInfo(Context context, int uid, String token);
        void doNimLogin(String accid, String token);
    }
}
