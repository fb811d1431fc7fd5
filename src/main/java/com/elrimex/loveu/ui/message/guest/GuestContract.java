/*
 * Declares what the visitor list screen and its presenter offer each other: fetching a page,
 * deleting one visit by id, and the two success callbacks.
 */
package com.elrimex.loveu.ui.message.guest;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Guest;

import java.util.List;

class GuestContract {
    interface View extends IView{
        void onSuccess(List<Guest> items);
        void onDeleteSuccess();
    }

    interface Presenter extends IPresenter<View>{
        void doFetch(int page);
        void doDelete(int vid);
    }
}
