// Stand-in for com.netease.nimlib.sdk.msg.model.RecentContact (NetEase IM SDK): one session in the recent list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * This stub keeps only the id, session type and unread count, while real recent contacts also
 * carry details of the last message.
 */
public class RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
