/*
 * Declares the two sides of a topic page: the presenter loads one page of dynamics for a topic id,
 * toggles a thumb on one dynamic and deletes by id, and the view receives the matching results.
 * The thumb call carries the tapped row's TextView and ImageView, and the view callback has the
 * same three parameters, so the tapped row can be updated.
 */
package com.elrimex.loveu.ui.dynamic.topic.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.bean.SimpleTopic;

import java.util.List;

/**
 * Contract between the topic page and its presenter.
 */
class DetailContract {

    interface Presenter extends IPresenter<View> {
        /**
         * page counts from 1.
         */
        void doFetch(int page, int tid);

        /**
         * The matching View.onThumbSuccess takes the same dynamic and widgets, so the caller knows
         * which row's count and icon to redraw.
         */
        void doThumb(SimpleDynamic dynamic, TextView tv, ImageView iv);

        void doDelete(int id);
    }

    interface View extends IView {
        void onFetchSuccess(SimpleTopic topic, List<SimpleDynamic> dynamics);

        void onThumbSuccess(SimpleDynamic dynamic, TextView tv, ImageView iv);

        void onDeleteSuccess();
    }
}
