/*
 * Pairs the filter presenter, whose doFetch loads the exact-search items, with the view that
 * receives them through onFetchSuccess.
 */
package com.elrimex.loveu.ui.entry.look.filter;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.SearchItem;

import java.util.List;

class FilterContract {

    interface Presenter extends IPresenter<View> {
        /**
         * 获取精确搜索项
         */
        void doFetch();
    }

    interface View extends IView {
        /**
         * 获取精确搜索项成功代理
         */
        void onFetchSuccess(List<SearchItem> items);
    }
}
