/*
 * Pairs the notification list view callbacks with the presenter requests: fetch a page of a given
 * type, mark one notification read, and delete one by id.
 */
package com.elrimex.loveu.ui.message.notification;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Notification;

import java.util.List;

class NotificationContract {

    interface View extends IView{

        void onFetchSuccess(List<Notification> results);

        void onDeleteSuccess();

    }

    interface Presenter extends IPresenter<View>{

        void doFetch(int page, int type);

        void doRead(int id);

        void doDelete(int id);

    }

}
