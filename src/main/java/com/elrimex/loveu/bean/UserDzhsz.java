/*
 * Greeting settings stored in Realm, one row per u_id primary key. xtdf chooses the system
 * greeting, and content holds the greeting text.
 */
package com.elrimex.loveu.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** 功能:打招呼设置，每个用户一行（Realm 存储）；xtdf 为 true 时发系统招呼 */
public class UserDzhsz extends RealmObject {
    @PrimaryKey
    private int u_id;
    /**
     * xtdf defaults to false, so a new row does not use the system greeting.
     */
    private boolean xtdf;
    private String content;

    public int getU_id() { return u_id; }
    public void setU_id(int u_id) { this.u_id = u_id; }
    public boolean isXtdf() { return xtdf; }
    public void setXtdf(boolean xtdf) { this.xtdf = xtdf; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
