/*
 * A province from the location data. cities may be empty when there is no lower level, so check it
 * before indexing.
 */
package com.elrimex.loveu.bean;

import java.util.List;

/** 功能:省（location.json），cities 为空时无下级 */
public class Province {
    public int id;
    public String name;
    public List<City> cities;

    public int getId() { return id; }
    public String getName() { return name; }
    public List<City> getCities() { return cities; }
}
