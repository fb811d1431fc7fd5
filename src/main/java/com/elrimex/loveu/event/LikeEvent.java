/*
 * An event with one flag: true for like, false for dislike.
 */
package com.elrimex.loveu.event;

/** 功能:喜欢/不喜欢当前卡片的事件 */
public class LikeEvent {
    private final boolean like;

    public LikeEvent(boolean like) { this.like = like; }

    public boolean isLike() { return like; }
}
