/*
 * Converts a dp length to whole pixels using the screen density, rounded half up.
 */
package com.elrimex.loveu.util;

import android.content.Context;

/**
 * 功能:尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
