package com.elrimex.loveu.bean;

import java.io.Serializable;

/** 功能:用户详情（index/userview 的 info） */
public class FullUser {

    /** 功能:基本资料一项（名称与值） */
    public static class BasicItem implements Serializable {
        public String name, value;

        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
