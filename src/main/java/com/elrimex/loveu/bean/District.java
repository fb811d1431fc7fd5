/*
 * Data holder for one district's id and name.
 */
package com.elrimex.loveu.bean;

/** 功能:区县（location.json） */
public class District {
    public int id;
    public String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
