/*
 * One entry in the likes list. Beyond the Guest-like fields it carries toUserId and an islike
 * flag, which the app can change in place.
 */
package com.elrimex.loveu.bean;

/** 功能:动心列表项（user/blike），islike 为 "1"/"0" */
public class Heart {
    public int id, fromUserId, toUserId, l_status, age;
    /**
     * islike is text, "1" or "0" per the class comment, so a toggle must pass the other string to
     * setIslike, not a boolean.
     */
    public String image, islike, name, income, zodiac, u_marriage, u_info, time, u_yx_user;

    public int getId() { return id; }
    public int getFromUserId() { return fromUserId; }
    public int getToUserId() { return toUserId; }
    public String getImage() { return image; }
    public String getIslike() { return islike; }
    /**
     * The only setter in this class; it changes just the in-memory entry.
     */
    public void setIslike(String islike) { this.islike = islike; }
    public String getName() { return name; }
    public int getL_status() { return l_status; }
    public int getAge() { return age; }
    public String getIncome() { return income; }
    public String getZodiac() { return zodiac; }
    public String getU_marriage() { return u_marriage; }
    public String getU_info() { return u_info; }
    public String getTime() { return time; }
    public String getU_yx_user() { return u_yx_user; }
}
