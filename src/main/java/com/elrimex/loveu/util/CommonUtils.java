/*
 * Static helpers for the channel name resource, today's date as a number, relative time labels,
 * share text for a dynamic, and age and height option lists for two-level range pickers.
 */
package com.elrimex.loveu.util;

import android.content.Context;
import android.text.TextUtils;

import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.SimpleDynamic;
import com.elrimex.loveu.view.ShareDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能:渠道、日期、筛选范围等静态工具
 */
public class CommonUtils {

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
        // Formatted in the device's default time zone, so the value changes at local midnight.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    /**
     * 一分钟内为"刚刚"，一小时内为"x分钟前"，一天内为"x小时前"，更早按 pattern 显示；
     * time 为 "yyyy-MM-dd HH:mm:ss" 或秒级时间戳，无法解析时原样返回
     */
    public static String getFriendlyTime(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            // An all-digit string is read as seconds, so 1700000000 becomes 1700000000000 ms.
            // Digit strings too long for a long throw NumberFormatException and are returned
            // unchanged, as is an empty string, which fails the date parse.
            date = time.matches("\\d+") ? new Date(Long.parseLong(time) * 1000)
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException | NumberFormatException e) {
            return time;
        }
        // Integer division truncates toward zero. A time 90.5 minutes ago gives 90, shown through
        // 90 / 60 as 1 hour. A time 30 seconds ahead gives 0 and counts as just now, while a time
        // further ahead is negative and falls through to pattern.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) {
            return "刚刚";
        }
        if (minutes >= 0 && minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes >= 0 && minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 动态的分享内容: 标题为话题名(没有时用应用名)，正文为"昵称：内容"
     */
    public static ShareDialog.ShareParam getShareParam(Context context, SimpleDynamic dynamic) {
        String title = TextUtils.isEmpty(dynamic.getT_title()) ? context.getString(R.string.app_name) : dynamic.getT_title();
        return new ShareDialog.ShareParam(title, dynamic.getU_name() + "：" + dynamic.getTp_content(), null);
    }

    /**
     * 18 to 70 gives 53 lower bounds; the list for 18 holds 53 upper values and the list for 70
     * holds only 70.
     */
    public static List[] getAgeRangeOptions() {
        return getRangeOptions(AGE_MIN, AGE_MAX);
    }

    /**
     * 140 to 200 gives 61 lower bounds, each with the uppers from itself to 200.
     */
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
        // Returned as a raw List array, so callers cast each element; if from > to, both lists are
        // empty.
        return new List[]{min, max};
    }
}
