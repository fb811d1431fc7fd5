package com.elrimex.loveu.util;

import android.content.Context;

import com.elrimex.loveu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能:渠道、日期、筛选范围等静态工具
 */
public class D {

    private static final int AGE_MIN = 18;
    private static final int AGE_MAX = 70;
    private static final int HEIGHT_MIN = 140;
    private static final int HEIGHT_MAX = 200;

    /**
     * 渠道名，来自字符串资源 channel_name
     */
    public static String getChannelName(Context context) {
        return context.getString(R.string.channel_name);
    }

    /**
     * 今天的日期，如 20240131
     */
    public static long getDate() {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static List[] getAgeRangeOptions() {
        return getRangeOptions(AGE_MIN, AGE_MAX);
    }

    public static List[] getHeightRangeOptions() {
        return getRangeOptions(HEIGHT_MIN, HEIGHT_MAX);
    }

    /**
     * [0] 下限列表，[1] 每个下限对应的上限列表(从下限到最大值)；每次都是新的可修改列表
     */
    private static List[] getRangeOptions(int from, int to) {
        List<String> min = new ArrayList<>();
        List<List<String>> max = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            min.add(String.valueOf(i));
            List<String> upper = new ArrayList<>();
            for (int j = i; j <= to; j++) {
                upper.add(String.valueOf(j));
            }
            max.add(upper);
        }
        return new List[]{min, max};
    }
}
