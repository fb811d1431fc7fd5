/*
 * Holds the whole reply in three public fields: a status code, the FullUser info and a message.
 */
package com.elrimex.loveu.bean;

/** 功能:index/userview 的整个返回 */
public class FullUserResponse {
    public int code;
    public FullUser info;
    public String msg;
}
