/*
 * The Realm row for the signed-in user, keyed by u_id. Its public fields are named after the
 * user/userinfo reply keys, so one object serves both parsing and storage. Several getters use
 * shorter names than their fields: getId and getUid both read u_id, getTel reads u_tel, and
 * getImage reads u_photo. Counts such as likecount, visitorcount and u_bean are kept as strings.
 */
package com.elrimex.loveu.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** 功能:当前登录用户（Realm 存储；字段名即 user/userinfo 的键） */
public class User extends RealmObject {
    /**
     * This is the primary key, so writing a user with an existing u_id updates that row instead of
     * adding a new one.
     */
    @PrimaryKey
    public int u_id;
    /**
     * API.getUserParams sends token together with uid on every user request.
     */
    public String token, u_tel, gender, nimAccount, nimToken, u_pushid_t, wechat, u_photo, nickName;
    public String idDesc, academicDesc, carDesc, houseDesc, u_bean, likecount, visitorcount, isnewlike, newlikecount;
    public String location, birth, info, strmatching_name, strjisu_name, strvip_name;
    /**
     * These status ints default to 0 when the reply does not include them.
     */
    public int mark, vip, type, imageStatus, age, academicStatus, carStatus, houseStatus, dynamicCount, coupon_num;
    public int u_matching, u_jisu, u_cur_likecount, incomeId, u_complete;
    public int authsf_status, authedu_status, authcar_status, authhouse_status;
    public int strmatching_iscolor, strjisu_iscolor, strvip_iscolor;
    /**
     * In the shown code, isbuy_qx is read only through realmGet$isbuy_qx below.
     */
    public boolean qxstatus, isbuy_qx;

    public int getId() { return u_id; }
    /**
     * setId changes the primary key. Realm forbids that on a managed object, so call it only
     * before the object is stored.
     */
    public void setId(int id) { u_id = id; }
    public int getUid() { return u_id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTel() { return u_tel; }
    public void setTel(String tel) { u_tel = tel; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public int getMark() { return mark; }
    public String getNimAccount() { return nimAccount; }
    public String getNimToken() { return nimToken; }
    public String getU_pushid_t() { return u_pushid_t; }
    public int getVip() { return vip; }
    /**
     * Any vip above 0 counts as a member: 0 gives false, 1 or 2 give true, and a negative value
     * gives false.
     */
    public boolean isVip() { return vip > 0; }
    public int getType() { return type; }
    public String getWechat() { return wechat; }
    public String getImage() { return u_photo; }
    public int getImageStatus() { return imageStatus; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getAge() { return age; }
    public String getIdDesc() { return idDesc; }
    public String getAcademicDesc() { return academicDesc; }
    public String getCarDesc() { return carDesc; }
    public String getHouseDesc() { return houseDesc; }
    public int getAcademicStatus() { return academicStatus; }
    public int getCarStatus() { return carStatus; }
    public int getHouseStatus() { return houseStatus; }
    public int getDynamicCount() { return dynamicCount; }
    public String getU_bean() { return u_bean; }
    /**
     * u_bean is a string, so any balance arithmetic must parse it first.
     */
    public void setU_bean(String u_bean) { this.u_bean = u_bean; }
    public int getCoupon_num() { return coupon_num; }
    public int getU_matching() { return u_matching; }
    public int getU_jisu() { return u_jisu; }
    public void setU_jisu(int u_jisu) { this.u_jisu = u_jisu; }
    public String getLikecount() { return likecount; }
    public String getVisitorcount() { return visitorcount; }
    public String getIsnewlike() { return isnewlike; }
    public String getNewlikecount() { return newlikecount; }
    public void setLocation(String location) { this.location = location; }
    public void setBirth(String birth) { this.birth = birth; }
    public void setIncomeId(int incomeId) { this.incomeId = incomeId; }
    public void setInfo(String info) { this.info = info; }

    // Realm 代理访问器，与上面的 getter 读写同一字段
    public int realmGet$u_jisu() { return u_jisu; }
    public void realmSet$u_jisu(int v) { u_jisu = v; }
    public int realmGet$u_matching() { return u_matching; }
    public void realmSet$u_matching(int v) { u_matching = v; }
    public boolean realmGet$isbuy_qx() { return isbuy_qx; }
}
