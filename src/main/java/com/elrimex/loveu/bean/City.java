/*
 * Data holder for a city: its id, its name and its list of districts. The fields are public, so a
 * parser can fill them directly.
 */
package com.elrimex.loveu.bean;

import java.util.List;

/** 功能:市（location.json），districts 为空时无下级 */
public class City {
    public int id;
    public String name;
    public List<District> districts;

    public int getId() { return id; }
    public String getName() { return name; }
    public List<District> getDistricts() { return districts; }
}
