/*
 * Pairs the like-list view callback with a paged fetch; the presenter answers each doFetch through
 * onFetchSuccess or onError.
 */
package com.elrimex.loveu.ui.me.like;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.PhotoItem;

import java.util.List;

class LikeContract {

    interface View extends IView {

        //查看
        void onFetchSuccess(List<PhotoItem> photoItems);

    }

    interface Presenter extends IPresenter<View> {

        void doFetch(int page);

    }

}
