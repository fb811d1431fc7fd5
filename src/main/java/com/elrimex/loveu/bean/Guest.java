/*
 * One visitor entry. The reply fills the public fields, and the class has getters only, so nothing
 * here changes an entry after it is parsed.
 */
package com.elrimex.loveu.bean;

/** 功能:访客列表项（user/visitor） */
public class Guest {
    /**
     * id, fromUserId and age parse as ints and default to 0 when the reply leaves them out.
     */
    public int id, fromUserId, age;
    /**
     * u_status, u_marriage and the other details stay strings, so callers compare them as text.
     */
    public String image, u_status, name, u_info, v_num, income, zodiac, u_marriage, time, u_yx_user;

    public int getId() { return id; }
    public int getFromUserId() { return fromUserId; }
    public String getImage() { return image; }
    public String getU_status() { return u_status; }
    public String getName() { return name; }
    public String getU_info() { return u_info; }
    public String getV_num() { return v_num; }
    public int getAge() { return age; }
    public String getIncome() { return income; }
    public String getZodiac() { return zodiac; }
    public String getU_marriage() { return u_marriage; }
    public String getTime() { return time; }
    public String getU_yx_user() { return u_yx_user; }
}
