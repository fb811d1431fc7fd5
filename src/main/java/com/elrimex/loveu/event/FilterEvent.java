/*
 * Carries filter choices as an event and turns them into request params. Each condition keeps a
 * display text and, where the server needs one, an id or a range. reset sets the texts to 不限 and
 * the ids and ranges to "" or 0. putParams sends the ids and ranges, while toString joins the
 * texts that differ from 不限 into a summary.
 */
package com.elrimex.loveu.event;

import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;

/** 功能:筛选条件事件，type 0 随便看看，1 首页；未设的条件为 "不限" */
public class FilterEvent implements Serializable {
    private static final String NO_LIMIT = "不限";
    /**
     * type is fixed at creation: 0 for browse or 1 for home, per the class comment.
     */
    private final int type;
    private int searchType;
    private String title, city, suid;
    private String location, age, height, house, academic, car, income, constellation, history, online;
    /**
     * These range and location values go straight to the server, and "" means no bound.
     */
    private String locationId, ageMin, ageMax, heightMin, heightMax;
    private int houseId, carId, incomeId, historyId;

    /**
     * Calls reset so every condition starts at 不限 or "". title and city stay null, and searchType
     * stays 0.
     */
    public FilterEvent(int type) {
        this.type = type;
        reset();
    }

    /**
     * reset leaves type, searchType, title and city unchanged.
     */
    public void reset() {
        location = age = height = house = academic = car = income = constellation = history = online = NO_LIMIT;
        suid = locationId = ageMin = ageMax = heightMin = heightMax = "";
        houseId = carId = incomeId = historyId = 0;
    }

    public int getType() { return type; }
    public int getSearchType() { return searchType; }
    public void setSearchType(int searchType) { this.searchType = searchType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getSuid() { return suid; }
    public void setSuid(String suid) { this.suid = suid; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public void setLocationId(String locationId) { this.locationId = locationId; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    /**
     * Only the min side maps 不限 to "", and max is stored as given. For example, ("不限", "30") gives
     * agemin "" and agemax "30", so callers must pass "" themselves for an open upper bound.
     */
    public void setAgeId(String min, String max) { ageMin = NO_LIMIT.equals(min) ? "" : min; ageMax = max; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public void setHeightId(String min, String max) { heightMin = NO_LIMIT.equals(min) ? "" : min; heightMax = max; }
    public String getHouse() { return house; }
    /**
     * The text and the id are set together, so the summary and the request stay in step.
     */
    public void setHouse(String house, int id) { this.house = house; houseId = id; }
    public String getAcademic() { return academic; }
    public void setAcademic(String academic) { this.academic = academic; }
    public String getCar() { return car; }
    public void setCar(String car, int id) { this.car = car; carId = id; }
    public String getIncome() { return income; }
    public void setIncome(String income, int id) { this.income = income; incomeId = id; }
    public String getConstellation() { return constellation; }
    public void setConstellation(String constellation) { this.constellation = constellation; }
    public String getHistory() { return history; }
    public void setHistory(String history, int id) { this.history = history; historyId = id; }
    public String getOnline() { return online; }
    public void setOnline(String online) { this.online = online; }

    // index/userlist 的筛选参数，"不限" 对应空值或 0
    public void putParams(HttpParams params) {
        // After reset, suid is "" and is sent as an empty value.
        params.put("suid", suid);
        params.put("cityid", locationId);
        params.put("agemin", ageMin);
        params.put("agemax", ageMax);
        params.put("heightmin", heightMin);
        params.put("heightmax", heightMax);
        // academic and constellation have no id, so their text is sent, with 不限 turned into "".
        params.put("edu", NO_LIMIT.equals(academic) ? "" : academic);
        // These ids are ints, and after reset 0 stands for no limit.
        params.put("income", incomeId);
        params.put("house", houseId);
        params.put("car", carId);
        params.put("constellation", NO_LIMIT.equals(constellation) ? "" : constellation);
        params.put("history", historyId);
    }

    // 条件摘要，无条件时为 ""
    @Override
    public String toString() {
        // The summary starts with "ID:" plus suid when suid is set. For example, suid "88" with
        // age "25-30" and everything else at 不限 gives "ID:88 · 25-30".
        StringBuilder sb = new StringBuilder(suid == null || suid.isEmpty() ? "" : "ID:" + suid);
        // online and city are not part of the summary, and the parts always appear in this fixed
        // order.
        for (String s : new String[]{location, age, height, academic, income, house, car, constellation, history}) {
            if (s != null && !s.isEmpty() && !NO_LIMIT.equals(s)) sb.append(sb.length() > 0 ? " · " : "").append(s);
        }
        return sb.toString();
    }
}
