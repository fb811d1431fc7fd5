/*
 * Computes the screen position for a popup beside an anchor view, placing it above or below
 * depending on which half of the container the anchor sits in.
 */
package com.elrimex.loveu.util;

import android.view.View;

/**
 * 功能:弹窗位置
 */
public class PopupUtils {

    /**
     * 弹窗左上角的屏幕坐标(与 anchor 左对齐)；anchor 在 container 上半部时放在其下方，否则放在其上方
     */
    public static int[] calculatePopWindowPos(View anchor, View container) {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int[] containerLoc = new int[2];
        container.getLocationOnScreen(containerLoc);
        int anchorCenter = anchorLoc[1] + anchor.getHeight() / 2;
        // Example: container at y 0 with height 1000, anchor at y 700 with height 100. The anchor
        // centre is 750, which is greater than 500, so the popup's y is 700 - 100 = 600.
        boolean showUp = anchorCenter > containerLoc[1] + container.getHeight() / 2;
        return new int[]{anchorLoc[0], showUp ? anchorLoc[1] - anchor.getHeight() : anchorLoc[1] + anchor.getHeight()};
    }
}
