/*
 * Contract between the photo grid screen and its presenter: the presenter fetches pages by type,
 * and the view receives the photo lists.
 */
package com.elrimex.loveu.ui.me.all;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.PhotoItem;

import java.util.List;

class AllContract {
    interface View extends IView {
        void onFetchSuccess(List<PhotoItem> photoItems);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * type is the activity's mode constant, and page counts from 1.
         */
        void doFetch(int type, int page);
    }
}
