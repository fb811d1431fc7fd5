/*
 * Pairs the message tab's view callbacks with its presenter requests. A change to recent contacts
 * reaches the view as onRecentContactChanged, which carries no data, so the list has to be
 * requested again.
 */
package com.elrimex.loveu.ui.message.main;

import com.elrimex.loveu.base.IPresenter;
import com.elrimex.loveu.base.IView;
import com.elrimex.loveu.bean.Message;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 消息页：最近聊天（云信）与各入口的新消息数
 */
class MessageContract {

    interface View extends IView {
        void onRecentContactChanged();

        void onRecentContactSuccess(List<RecentContact> recentContacts);

        void onMessageSuccess(Message message);

        void onUserSuccess();

        void onIgnoreSuccess();
    }

    interface Presenter extends IPresenter<View> {
        void doFetchRecentContact();

        void doFetchMessage();

        /**
         * Takes the contacts just shown so their user data can be loaded; completion is signalled
         * by onUserSuccess.
         */
        void doFetchUser(List<RecentContact> recentContacts);

        void doIgnore();
    }
}
