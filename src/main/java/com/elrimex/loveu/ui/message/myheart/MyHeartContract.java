/*
 * Pairs the heart screen's view callbacks with the presenter requests that trigger them. Each
 * Presenter request answers through the matching View success method.
 */
package com.elrimex.loveu.ui.message.myheart;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.result.MyHeartResult;

import java.util.List;

class MyHeartContract {

    // 消息主页的动心信息Fragment相关
    interface View extends IView {
        void onFetchSuccess(List<MyHeartResult> list);
        void onDeleteSuccess();
        void onAdvertisementSuccess(List<Advertisement> list);
        void onInfoSuccess(User user);
    }

    /**
     * Given a concrete view type, IPresenter is the type that lets the presenter call these View
     * callbacks.
     */
    interface Presenter extends IPresenter<View> {
        // 【得到动心列表】
        void doFetch(int page);
        // 【删除动心】
        void doDelete(int id);
        // 【获得动心页广告】
        void doAdvertisement();
        // 【得到我的信息】
        void doGetInfo();
    }

}
