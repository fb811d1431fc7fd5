// Stand-in for com.netease.nimlib.sdk.msg.MsgServiceObserve (NetEase IM SDK): recent-contact observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {

    private final List<Observer<List<RecentContact>>> observers = new ArrayList<>();

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * This stub sends the whole list on each change, while the real SDK sends only the contacts
     * that changed.
     */
    void onRecentContacts(List<RecentContact> recents) {
        for (Observer<List<RecentContact>> o : new ArrayList<>(observers)) {
            o.onEvent(recents);
        }
    }
}
