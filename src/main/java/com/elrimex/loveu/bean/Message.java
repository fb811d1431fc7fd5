/*
 * Counts for the message page. All are ints, so any count missing from the reply stays 0.
 */
package com.elrimex.loveu.bean;

/** 功能:消息页计数（user/message 的 info） */
public class Message {
    // 新访客、新动心、新互相倾心、新牵线消息、未读通知的数量
    public int visitor, like, matching, qx, push;

    public int getVisitor() { return visitor; }
    public int getLike() { return like; }
    public int getMatching() { return matching; }
    public int getQx() { return qx; }
    public int getPush() { return push; }
}
