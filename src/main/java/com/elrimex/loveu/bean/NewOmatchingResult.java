/*
 * Wraps the matched people with ident, a text flag. Check ident for "0" before using lists.
 */
package com.elrimex.loveu.bean;

import java.util.List;

/** 功能:匹配结果（New/omatching 的 info），ident "0" 表示没有符合的人 */
public class NewOmatchingResult {
    public List<NewOmatching> lists;
    public String ident;

    public List<NewOmatching> getLists() { return lists; }
    public String getIdent() { return ident; }
}
