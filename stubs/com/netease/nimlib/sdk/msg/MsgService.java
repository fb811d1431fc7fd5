// Stand-in for com.netease.nimlib.sdk.msg.MsgService (NetEase IM SDK): the recent sessions, kept locally.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgService {

    private final List<RecentContact> recents = new ArrayList<>();

    /**
     * This list starts empty on each run and fills only through openSession and receive, while the
     * real SDK returns the sessions it has stored.
     */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(200, new ArrayList<>(recents));
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact contact = find(account, sessionType);
        if (contact != null && contact.getUnreadCount() != 0) {
            contact.setUnreadCount(0);
            changed();
        }
    }

    /** Stand-in only: a session opened with the account moves to the top of the recent list. */
    public void openSession(String account, SessionTypeEnum sessionType) {
        RecentContact contact = find(account, sessionType);
        if (contact == null) {
            contact = new RecentContact(account, sessionType);
        } else {
            recents.remove(contact);
        }
        recents.add(0, contact);
        changed();
    }

    /** Stand-in only: a message from the account arrives, unread. */
    public void receive(String account, SessionTypeEnum sessionType) {
        openSession(account, sessionType);
        RecentContact contact = find(account, sessionType);
        contact.setUnreadCount(contact.getUnreadCount() + 1);
        changed();
    }

    private RecentContact find(String account, SessionTypeEnum sessionType) {
        for (RecentContact c : recents) {
            if (c.getContactId().equals(account) && c.getSessionType() == sessionType) {
                return c;
            }
        }
        return null;
    }

    private void changed() {
        NIMClient.getService(MsgServiceObserve.class).onRecentContacts(new ArrayList<>(recents));
    }
}
