/*
 * Builds a three-level province, city and district list from the location.json asset and shows it
 * in an OptionsPickerView, passing the chosen entries to a listener. load() converts the parsed
 * Province beans into Location trees and inserts placeholder entries whose area is null. show()
 * turns those trees into the three parallel name lists the picker needs, displaying a null area as
 * NO_LIMIT. The asset is read and parsed again on every show().
 */
package com.elrimex.loveu.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.elrimex.loveu.bean.City;
import com.elrimex.loveu.bean.District;
import com.elrimex.loveu.bean.Location;
import com.elrimex.loveu.bean.Province;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:省/市/区三级选择(数据来自 assets/location.json)。hasUnlimited 时各级首项为"不限"，其下级 area 为 null
 */
public class CityPickerHelper {

    private static final String NO_LIMIT = "不限";

    public interface OnCityPickListener {
        void onPick(Location province, Location.Citys city, Location.Citys.District district, int code);
    }

    private final Activity mActivity;
    private final boolean mHasUnlimited;
    private OnCityPickListener mListener;

    public CityPickerHelper(Activity activity) {
        this(activity, false);
    }

    public CityPickerHelper(Activity activity, boolean hasUnlimited) {
        mActivity = activity;
        mHasUnlimited = hasUnlimited;
    }

    public CityPickerHelper setListener(OnCityPickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // provinces is kept for the callback, which maps the picker's indices back to these
        // objects; names1, names2 and names3 are built index for index from it.
        List<Location> provinces = load();
        List<String> names1 = new ArrayList<>();
        List<List<String>> names2 = new ArrayList<>();
        List<List<List<String>>> names3 = new ArrayList<>();
        for (Location p : provinces) {
            names1.add(p.area);
            List<String> cityNames = new ArrayList<>();
            List<List<String>> districtNames = new ArrayList<>();
            for (Location.Citys c : p.citys) {
                // Placeholder city and district entries have a null area and are labelled NO_LIMIT
                // here; province names are used as they are.
                cityNames.add(c.area == null ? NO_LIMIT : c.area);
                List<String> dn = new ArrayList<>();
                for (Location.Citys.District d : c.districts) {
                    dn.add(d.area == null ? NO_LIMIT : d.area);
                }
                districtNames.add(dn);
            }
            names2.add(cityNames);
            names3.add(districtNames);
        }
        OptionsPickerView<String> picker = new OptionsPickerView.Builder(mActivity, (provinceIndex, cityIndex, districtIndex, v) -> {
            if (mListener == null) {
                return;
            }
            Location p = provinces.get(provinceIndex);
            // load() gives every province at least one city and every city at least one district,
            // so size() - 1 is never negative; an index beyond a shorter list is clamped to its
            // last entry.
            Location.Citys c = p.citys.get(Math.min(cityIndex, p.citys.size() - 1));
            Location.Citys.District d = c.districts.get(Math.min(districtIndex, c.districts.size() - 1));
            // The code argument is always 0 here.
            mListener.onPick(p, c, d, 0);
        }).build();
        picker.setPicker(names1, names2, names3);
        picker.show();
    }

    private List<Location> load() {
        List<Location> result = new ArrayList<>();
        // With hasUnlimited, a first province named NO_LIMIT is added, holding one placeholder
        // city with one placeholder district and no id.
        if (mHasUnlimited) {
            Location any = new Location();
            any.area = NO_LIMIT;
            any.citys = new ArrayList<>();
            any.citys.add(emptyCity());
            result.add(any);
        }
        for (Province province : JSON.parseArray(readAsset("location.json"), Province.class)) {
            Location p = new Location();
            p.id = province.getId();
            p.area = province.getName();
            p.citys = new ArrayList<>();
            // A placeholder city goes first when hasUnlimited is set or the province has no
            // cities. With hasUnlimited and cities A and B, the list is placeholder, A, B; without
            // it and with no cities, the list is just the placeholder.
            if (mHasUnlimited || province.getCities() == null || province.getCities().isEmpty()) {
                p.citys.add(emptyCity());
            }
            if (province.getCities() != null) {
                for (City city : province.getCities()) {
                    Location.Citys c = new Location.Citys();
                    c.id = city.getId();
                    c.area = city.getName();
                    c.districts = new ArrayList<>();
                    // The same rule applies one level down: a district with a null area is
                    // prepended for hasUnlimited or for a city without districts.
                    if (mHasUnlimited || city.getDistricts() == null || city.getDistricts().isEmpty()) {
                        c.districts.add(new Location.Citys.District());
                    }
                    if (city.getDistricts() != null) {
                        for (District district : city.getDistricts()) {
                            Location.Citys.District d = new Location.Citys.District();
                            d.id = district.getId();
                            d.area = district.getName();
                            c.districts.add(d);
                        }
                    }
                    p.citys.add(c);
                }
            }
            result.add(p);
        }
        return result;
    }

    /** 无下级或"不限"的市：area 为 null，下带一个 area 为 null 的区 */
    private static Location.Citys emptyCity() {
        Location.Citys c = new Location.Citys();
        c.districts = new ArrayList<>();
        c.districts.add(new Location.Citys.District());
        return c;
    }

    private String readAsset(String name) {
        // try-with-resources closes the asset stream on both the normal and the failure path.
        try (InputStream in = mActivity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read() returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The collected bytes are decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset becomes an empty JSON array, so load() yields only the
            // optional NO_LIMIT province.
            return "[]";
        }
    }
}
