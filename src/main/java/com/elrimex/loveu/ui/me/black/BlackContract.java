/*
 * Pairs the blacklist screen's view callbacks with the presenter's fetch and remove requests. Rows
 * are plain JSONObjects, and onRemoveSuccess receives the same object that was passed to doRemove.
 */
package com.elrimex.loveu.ui.me.black;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;

import java.util.List;

class BlackContract {

    interface View extends IView {
        void onFetchSuccess(List<JSONObject> users);

        void onRemoveSuccess(JSONObject user);
    }

    interface Presenter extends IPresenter<View> {
        //黑名单列表
        void doFetch(int page);

        //移出黑名单
        void doRemove(JSONObject user);
    }
}
