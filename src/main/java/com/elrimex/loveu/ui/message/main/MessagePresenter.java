/*
 * Drives the message screen from the NIM SDK and the app server. doFetchRecentContact queries
 * recent contacts, hands them to the view and stores their contact ids with App.setChatAccounts;
 * doFetchUser fetches profile data for a given contact list; doFetchMessage asks the server for a
 * message summary only for a stored user whose mark is at least 4. doIgnore clears unread counts
 * for every recent contact and separately posts to user/ignore. One observer, registered in
 * attachView and removed in detachView, tells the view whenever recent contacts change.
 */
package com.elrimex.loveu.ui.message.main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elrimex.loveu.App;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Message;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.http.API;
import com.trello.rxlifecycle.LifecycleProvider;
import com.valnorix.myapplibrary.http.HTTPCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    /**
     * Built once in the constructor so the very same instance is passed both when registering and
     * when unregistering.
     */
    private Observer<List<RecentContact>> mObserver;

    MessagePresenter(LifecycleProvider mProvider) {
        super(mProvider);
        // The delivered list is ignored; the view is only told that something changed and must
        // query again itself.
        mObserver = recentContacts -> getView().onRecentContactChanged();
    }

    @Override
    public void doFetchRecentContact() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // Code 200 shows the contacts. Any other result goes to the view as an error.
                if (code == 200) {
                    getView().onRecentContactSuccess(recents);

                    List<String> accounts = new ArrayList<>();
                    // Observable.from over a list emits synchronously, so accounts is fully
                    // filled, in contact order, before setChatAccounts runs.
                    Observable.from(recents).map(RecentContact::getContactId).subscribe(s -> accounts.add(s));
                    App.setChatAccounts(accounts);
                } else {
                    // The SDK may give no Throwable for a failed code, so one is built whose
                    // message ends with the code, e.g. 408 gives a message ending in 408.
                    getView().onError(e != null ? e : new Throwable("获取最近会话失败：" + code));
                }
            }
        });
    }

    @Override
    public void doFetchMessage() {
        // The first User row in Realm is taken as the current user; with no user or a mark below 4
        // the method returns without a request and without any view callback.
        User user = App.realm.where(User.class).findFirst();
        if(user == null || user.getMark() < 4){
            return;
        }
        API.buildRequest(API.getUserParams(), "user/message").execute(new HTTPCallback<JSONObject>(getProvider()) {
            @Override
            public void onSuccess(JSONObject data) {
                // The JSONObject is written back to a string and parsed into the Message bean.
                getView().onMessageSuccess(JSON.parseObject(data.toJSONString(),Message.class));
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }

    @Override
    public void doFetchUser(List<RecentContact> recentContacts) {
        List<String> accounts = new ArrayList<>();
        Observable.from(recentContacts).map(RecentContact::getContactId).subscribe(s -> accounts.add(s));
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable e) {
                // Only code 200 reaches the view, and onUserSuccess carries no data; other codes
                // produce no callback.
                if (code == 200) {
                    getView().onUserSuccess();
                }
            }
        });
    }

    @Override
    public void doIgnore() {
        // The unread clearing below and the user/ignore request run independently; onIgnoreSuccess
        // depends only on the HTTP call.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (code == 200) {
                    // Every recent contact id is cleared as a P2P session.
                    Observable.from(recents).map(RecentContact::getContactId).subscribe(s -> NIMClient.getService(MsgService.class).clearUnreadCount(s, SessionTypeEnum.P2P));
                }
            }
        });

        API.buildRequest(API.getUserParams(), "user/ignore").execute(new HTTPCallback<String>(getProvider()) {
            @Override
            public void onSuccess(String data) {
                getView().onIgnoreSuccess();
            }

            @Override
            public void onFailure(Throwable e) {
                getView().onError(e);
            }
        });
    }

    @Override
    public void attachView(MessageContract.View view) {
        super.attachView(view);
        // Passing true registers the observer.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserver, true);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Passing false unregisters the same observer added in attachView.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mObserver, false);
    }
}
