/*
 * Three nested lists make up the region picker: each Location holds its Citys, and each Citys
 * holds its District entries, each with an id and a name.
 */
package com.elrimex.loveu.bean;

import java.util.List;

/** 功能:三级地区选择的数据（省 → 市 → 区） */
public class Location {
    public int id;
    public String area;
    public List<Citys> citys;

    public static class Citys {
        public int id;
        public String area;
        public List<District> districts;

        public static class District {
            public int id;
            public String area;
        }
    }
}
