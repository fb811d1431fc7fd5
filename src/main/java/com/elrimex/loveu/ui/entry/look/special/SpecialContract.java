/*
 * Defines the callback pair for the preview list: the presenter fetches a page for a gender, and
 * the view receives the parsed users or an error.
 */
package com.elrimex.loveu.ui.entry.look.special;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SimpleUser;

import java.util.List;

class SpecialContract {
    interface View extends IView {
        void onFetchSuccess(List<SimpleUser> list);
    }

    interface Presenter extends IPresenter<SpecialContract.View> {
        /**
         * page is sent as given, and the activity requests page 1.
         */
        void doFetch(int page, String gender);
    }
}
