/*
 * Public fields with getters but no setters. GiftYXContactResult extends this class to carry the
 * same answer.
 */
package com.elrimex.loveu.result;

/** 功能:查看联系方式（Gift/lookcontact 的 info）；status 1 可查看 */
public class GiftLookContactResult {
    public int status;
    public String tel, vx, qq;
    public int getStatus() { return status; }
    public String getTel() { return tel; }
    public String getVx() { return vx; }
    public String getQq() { return qq; }
}
