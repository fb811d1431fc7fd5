/*
 * Declares the topic-list pairing: the presenter fetches a numbered page and the view receives
 * that page's topics.
 */
package com.elrimex.loveu.ui.dynamic.topic.list;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SimpleTopic;

import java.util.List;

class ListContract {

    interface Presenter extends IPresenter<View> {
        void doFetch(int page);
    }

    interface View extends IView {
        void onFetchSuccess(List<SimpleTopic> topics);
    }
}
