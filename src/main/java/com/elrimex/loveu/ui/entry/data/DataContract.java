/*
 * Declares the view and presenter interfaces that carry the avatar upload and profile update
 * between `DataActivity` and its presenter.
 */
package com.elrimex.loveu.ui.entry.data;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.User;

import java.io.File;

class DataContract {
    interface View extends IView {
        void onUpdateSuccess(User user);
        void onUploadSuccess(String avatar);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * `income` is a picker index (-1 means unset), and `location` holds province, city and
         * district ids.
         */
        void doUpdate(String avatar, String nick, String gender, int[] location, String birth, int income, String intro);
        void doUpload(File file);
    }
}
