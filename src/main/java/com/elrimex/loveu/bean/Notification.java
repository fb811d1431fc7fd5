/*
 * A system notice that is Serializable, so it can be passed as one object. read is the only
 * mutable field and changes through setRead.
 */
package com.elrimex.loveu.bean;

import java.io.Serializable;

/** 功能:系统通知（user/pushlist） */
public class Notification implements Serializable {
    public int id;
    public String title, time, content;
    /**
     * This flag defaults to false when the reply leaves it out.
     */
    public boolean read;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getTime() { return time; }
    public String getContent() { return content; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
