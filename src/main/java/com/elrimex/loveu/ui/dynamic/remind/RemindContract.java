/*
 * Defines the reminder screen's one paged fetch and the callback that delivers a page of
 * reminders.
 */
package com.elrimex.loveu.ui.dynamic.remind;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.DynamicRemind;

import java.util.List;

class RemindContract {

    interface Presenter extends IPresenter<View> {
        /**
         * page counts from 1.
         */
        void doFetch(int page);
    }

    interface View extends IView {
        void onFetchSuccess(List<DynamicRemind> reminds);
    }
}
