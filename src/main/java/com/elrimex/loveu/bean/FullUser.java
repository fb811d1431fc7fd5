/*
 * Public-field data holder for one user's full profile, with a getter for each field. Flags such
 * as vip, online and likeStatus, and the four verification statuses, are ints whose meaning
 * nothing here enforces. Height, income and the marriage fields are strings. Profile sections are
 * lists of BasicItem name/value pairs, and photos and gifts are lists of strings. Any of these
 * lists stays null when it is not filled in.
 */
package com.elrimex.loveu.bean;

import java.io.Serializable;
import java.util.List;

/** 功能:用户详情（index/userview 的 info） */
public class FullUser {
    public int id, vip, online, likeStatus, likeCount, remind, age, status, idStatus, academicStatus, carStatus, houseStatus;
    public String nickName, image, city, info, height, income, marriage, wishMarriage, nimAccount;
    public List<BasicItem> basic, mate, family, advance;
    public List<String> photos, gifts;

    public int getId() { return id; }
    public int getVip() { return vip; }
    public int getOnline() { return online; }
    public int getLikeStatus() { return likeStatus; }
    public int getLikeCount() { return likeCount; }
    public int getRemind() { return remind; }
    public int getAge() { return age; }
    public int getStatus() { return status; }
    public int getIdStatus() { return idStatus; }
    public int getAcademicStatus() { return academicStatus; }
    public int getCarStatus() { return carStatus; }
    public int getHouseStatus() { return houseStatus; }
    public String getNickName() { return nickName; }
    public String getImage() { return image; }
    public String getCity() { return city; }
    public String getInfo() { return info; }
    public String getHeight() { return height; }
    public String getIncome() { return income; }
    public String getMarriage() { return marriage; }
    public String getWishMarriage() { return wishMarriage; }
    public String getNimAccount() { return nimAccount; }
    public List<BasicItem> getBasic() { return basic; }
    public List<BasicItem> getMate() { return mate; }
    public List<BasicItem> getFamily() { return family; }
    public List<BasicItem> getAdvance() { return advance; }
    public List<String> getPhotos() { return photos; }
    public List<String> getGifts() { return gifts; }

    /** 功能:基本资料一项（名称与值） */
    public static class BasicItem implements Serializable {
        public String name, value;
        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
