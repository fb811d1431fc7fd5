/*
 * Defines the calls between the feed tab's screen and its presenter. Each do-method starts a
 * request, and its matching on-method delivers the result, while failures go to the error callback
 * inherited from IView. The like call passes the row's text and icon views through so that the
 * reply can repaint that one row.
 */
package com.elrimex.loveu.ui.dynamic.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.SimpleTopic;

import java.util.List;

/**
 * Contract between the feed tab and its presenter.
 */
class DynamicContract {

    interface Presenter extends IPresenter<View> {
        /**
         * page counts from 1.
         */
        void doFetch(int page);

        void doThumb(SimpleDynamic dynamic, TextView tv, ImageView iv);

        void doDelete(int dynamicId);
    }

    interface View extends IView {
        /**
         * show is 1 when there are unread reminders.
         */
        void onFetchSuccess(List<SimpleDynamic> dynamics, List<SimpleTopic> topics, int show);

        void onThumbSuccess(SimpleDynamic dynamic, TextView tv, ImageView iv);

        void onDeleteSuccess();

        void onRedDotSuccess(boolean show);
    }
}
