/*
 * A feed post that also tells a multi-type list adapter which layout to use. getItemType maps the
 * number of images to a type from 0 to 4. The like state comes from the reply key islike through
 * setIslike and is kept in a private field.
 */
package com.elrimex.loveu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** 功能:动态列表项（dynamic/topicview 的 dynamic），条目类型为图片数 0..4 */
public class SimpleDynamic implements MultiItemEntity {
    public int u_id, u_vip, u_age, u_height, u_income, t_id, tp_id, tp_comment, tp_like;
    public String u_photo, u_name, u_sex, u_zodiac_sign, u_constellation, t_title, tp_time, tp_content;
    public String[] tp_img;
    private boolean like;

    /**
     * null tp_img gives type 0. Two images give type 2. Seven images are capped at 4, so one
     * layout serves every post with four or more images.
     */
    @Override
    public int getItemType() { return tp_img == null ? 0 : Math.min(tp_img.length, 4); }

    public String getU_photo() { return u_photo; }
    public String getU_name() { return u_name; }
    public int getU_vip() { return u_vip; }
    public int getU_age() { return u_age; }
    public int getU_height() { return u_height; }
    public int getU_income() { return u_income; }
    public String getU_zodiac_sign() { return u_zodiac_sign; }
    public String getU_constellation() { return u_constellation; }
    public String getTp_time() { return tp_time; }
    public String getT_title() { return t_title; }
    public String getTp_content() { return tp_content; }
    /**
     * getTopicId reads t_id. getDynamicId and getTp_id both return tp_id, so either one identifies
     * the post.
     */
    public int getTopicId() { return t_id; }
    public int getDynamicId() { return tp_id; }
    public int getTp_id() { return tp_id; }
    public int getU_id() { return u_id; }
    public String getU_sex() { return u_sex; }
    public String[] getTp_img() { return tp_img; }
    public int getTp_comment() { return tp_comment; }
    /**
     * The comment and like counters have setters, so counts can be changed in place without
     * rebuilding the item.
     */
    public void setTp_comment(int tp_comment) { this.tp_comment = tp_comment; }
    public int getTp_like() { return tp_like; }
    public void setTp_like(int tp_like) { this.tp_like = tp_like; }
    public boolean isLike() { return like; }
    // fastjson 经此 setter 读入服务器键 islike
    public void setIslike(boolean islike) { like = islike; }
}
