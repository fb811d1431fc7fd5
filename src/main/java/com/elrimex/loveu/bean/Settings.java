/*
 * A Realm-stored settings row that mixes device flags with public info from index/publicinfo. The
 * device flags record which welcome pages, guides and dialogs were shown, plus the push switch.
 * The public info includes service contacts, counts and the copy texts shown in dialogs. Only the
 * row with id 0 is used, so every writer must set id 0 for later reads to find the same row.
 * Changes to a managed instance must happen inside a Realm write transaction.
 */
package com.elrimex.loveu.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** 功能:本机设置与 index/publicinfo 的公共信息（Realm 存储，只有 id 为 0 的一行） */
public class Settings extends RealmObject {
    /**
     * Because this is the primary key, a second row with id 0 cannot be inserted; writing id 0
     * again has to update the existing row.
     */
    @PrimaryKey
    private int id;
    /**
     * All of these default to false. A brand-new row therefore means no welcome page, guide or
     * certification dialog shown yet, and push off.
     */
    private boolean welcomeShowed, push, certDialogShowed, lookGuideShowed, lookGuide2Showed;
    /**
     * This is 0 until a date is stored. The existing comment above its accessors explains the
     * paired getter and setter.
     */
    private long lastLaunchDate;
    /**
     * These strings are null until they are set, so readers need a null check before using them,
     * for example when showing the service phone or email.
     */
    private String currentCity, howToImage, serviceTel, serviceEmail, serviceWebsite, serviceName, serviceNimAccount;
    /**
     * These ints read 0 until public info is saved. coupleCount has a getter; the two wc_chat
     * values have only setters here.
     */
    private int coupleCount, wc_chat_num, wc_chat_greet;
    /**
     * Copy texts for dialogs. Some, such as wc_kefus, have only setters in this class, so they are
     * written when public info is saved.
     */
    private String wc_kefus, wc_fqx_title, wc_fqx_content, wc_jisu_content1, wc_jisu_content2, wc_qx_content, wc_qx_content2;
    /**
     * auditMode_android is stored as text, so callers compare it as a string rather than parsing
     * it.
     */
    private String wc_qiubite, wc_hongniang, qiubite_yx, hongniang_yx, wc_vip_title, wc_vip_content, auditMode_android;

    /**
     * id has only a setter. The writer must set it to 0 before saving to keep the single-row rule.
     */
    public void setId(int id) { this.id = id; }
    public void setWelcomeShowed(boolean welcomeShowed) { this.welcomeShowed = welcomeShowed; }
    public boolean isPush() { return push; }
    public void setPush(boolean push) { this.push = push; }
    public boolean isCertDialogShowed() { return certDialogShowed; }
    public void setCertDialogShowed(boolean certDialogShowed) { this.certDialogShowed = certDialogShowed; }
    public boolean isLookGuideShowed() { return lookGuideShowed; }
    public void setLookGuideShowed(boolean lookGuideShowed) { this.lookGuideShowed = lookGuideShowed; }
    public boolean isLookGuide2Showed() { return lookGuide2Showed; }
    public void setLookGuide2Showed(boolean lookGuide2Showed) { this.lookGuide2Showed = lookGuide2Showed; }
    // 随便看看的启动日期：写入与读取为同一值
    public long getLastLaunchDate() { return lastLaunchDate; }
    public void setLastLookLaunchDate(long date) { lastLaunchDate = date; }
    public String getCurrentCity() { return currentCity; }
    /**
     * currentCity stays null until a city is set.
     */
    public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }
    public void setHowToImage(String howToImage) { this.howToImage = howToImage; }
    public String getServiceTel() { return serviceTel; }
    public void setServiceTel(String serviceTel) { this.serviceTel = serviceTel; }
    public String getServiceEmail() { return serviceEmail; }
    public void setServiceEmail(String serviceEmail) { this.serviceEmail = serviceEmail; }
    public String getServiceWebsite() { return serviceWebsite; }
    public void setServiceWebsite(String serviceWebsite) { this.serviceWebsite = serviceWebsite; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    /**
     * serviceNimAccount is set from public info but has no getter in this class.
     */
    public void setServiceNimAccount(String serviceNimAccount) { this.serviceNimAccount = serviceNimAccount; }
    public int getCoupleCount() { return coupleCount; }
    public void setCoupleCount(int coupleCount) { this.coupleCount = coupleCount; }
    public void setWc_chat_num(int wc_chat_num) { this.wc_chat_num = wc_chat_num; }
    public void setWc_chat_greet(int wc_chat_greet) { this.wc_chat_greet = wc_chat_greet; }
    public void setWc_kefus(String wc_kefus) { this.wc_kefus = wc_kefus; }
    public String getWc_fqx_title() { return wc_fqx_title; }
    public void setWc_fqx_title(String wc_fqx_title) { this.wc_fqx_title = wc_fqx_title; }
    public String getWc_fqx_content() { return wc_fqx_content; }
    public void setWc_fqx_content(String wc_fqx_content) { this.wc_fqx_content = wc_fqx_content; }
    public String getWc_jisu_content1() { return wc_jisu_content1; }
    public void setWc_jisu_content1(String wc_jisu_content1) { this.wc_jisu_content1 = wc_jisu_content1; }
    public String getWc_jisu_content2() { return wc_jisu_content2; }
    public void setWc_jisu_content2(String wc_jisu_content2) { this.wc_jisu_content2 = wc_jisu_content2; }
    public String getWc_qx_content() { return wc_qx_content; }
    public void setWc_qx_content(String wc_qx_content) { this.wc_qx_content = wc_qx_content; }
    public String getWc_qx_content2() { return wc_qx_content2; }
    public void setWc_qx_content2(String wc_qx_content2) { this.wc_qx_content2 = wc_qx_content2; }
    public void setWc_qiubite(String wc_qiubite) { this.wc_qiubite = wc_qiubite; }
    public void setWc_hongniang(String wc_hongniang) { this.wc_hongniang = wc_hongniang; }
    public void setQiubite_yx(String qiubite_yx) { this.qiubite_yx = qiubite_yx; }
    public void setHongniang_yx(String hongniang_yx) { this.hongniang_yx = hongniang_yx; }
    public String getWc_vip_title() { return wc_vip_title; }
    public void setWc_vip_title(String wc_vip_title) { this.wc_vip_title = wc_vip_title; }
    public String getWc_vip_content() { return wc_vip_content; }
    public void setWc_vip_content(String wc_vip_content) { this.wc_vip_content = wc_vip_content; }
    /**
     * auditMode_android is returned as stored and may be null if public info was never saved.
     */
    public String getAuditMode_android() { return auditMode_android; }
    public void setAuditMode_android(String auditMode_android) { this.auditMode_android = auditMode_android; }
}
