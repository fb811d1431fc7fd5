/*
 * Holder for one ad image, read through getImage.
 */
package com.elrimex.loveu.bean;

/** 功能:广告（index/adlist 的一项） */
public class Advertisement {
    public String image;

    public String getImage() { return image; }
}
