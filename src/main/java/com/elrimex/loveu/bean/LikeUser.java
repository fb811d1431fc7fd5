package com.elrimex.loveu.bean;

/** 功能:喜欢某用户的结果（index/likeuser 的 info） */
public class LikeUser {
}
