/*
 * One filter row: a condition kind, a label and the options to choose from. InnerValue.toString
 * returns vname, so any picker that shows objects through toString lists the option names.
 */
package com.elrimex.loveu.bean;

import java.util.List;

/** 功能:筛选条件行（index/searchlist），stype 为条件种类 */
public class SearchItem {
    public String stype, name;
    public List<InnerValue> value;

    public String getStype() { return stype; }
    public String getName() { return name; }
    public List<InnerValue> getValue() { return value; }

    /** 功能:条件的一个可选值，选择器显示 vname */
    public static class InnerValue {
        public String vname, vvalue;

        public String getVname() { return vname; }
        public String getVvalue() { return vvalue; }

        /**
         * Returns vname, the display text, even when vname is null.
         */
        @Override
        public String toString() { return vname; }
    }
}
