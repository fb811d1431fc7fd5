/*
 * One album photo: an id plus an image address that setImage can replace.
 */
package com.elrimex.loveu.bean;

/** 功能:相册照片（user/photolist、user/zan） */
public class PhotoItem {
    public int id;
    public String image;

    public int getId() { return id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
