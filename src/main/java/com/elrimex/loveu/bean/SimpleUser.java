/*
 * One user card for the home and browse lists: display fields, tag strings and a like status that
 * can change in place. Int fields such as vip, online and showtype stay 0 when the reply leaves
 * them out.
 */
package com.elrimex.loveu.bean;

/** 功能:首页/随便看看的用户列表项 */
public class SimpleUser {
    /**
     * likeStatus is the only field with a setter, so a like can be marked on the card without
     * refetching the list.
     */
    public int id, vip, online, age, likeStatus, showtype;
    public String image, nickName, city, income, u_marriage, info, carTag, houseTag, idTag, academicTag, zodiac, strHeight, nimAccount;
    /**
     * top is read through isTop and defaults to false.
     */
    public boolean top;

    public int getId() { return id; }
    public String getImage() { return image; }
    public String getNickName() { return nickName; }
    public int getVip() { return vip; }
    public int getOnline() { return online; }
    public String getCity() { return city; }
    public int getAge() { return age; }
    public String getIncome() { return income; }
    public String getU_marriage() { return u_marriage; }
    public String getInfo() { return info; }
    public int getLikeStatus() { return likeStatus; }
    public void setLikeStatus(int likeStatus) { this.likeStatus = likeStatus; }
    public String getCarTag() { return carTag; }
    public String getHouseTag() { return houseTag; }
    public String getIdTag() { return idTag; }
    public String getAcademicTag() { return academicTag; }
    public boolean isTop() { return top; }
    public String getZodiac() { return zodiac; }
    public String getStrHeight() { return strHeight; }
    public String getNimAccount() { return nimAccount; }
    public int getShowtype() { return showtype; }
}
