/*
 * One intro page made of three Android resource ids fixed at construction. The class is
 * Serializable, so a page can be passed as a whole.
 */
package com.elrimex.loveu.bean;

import java.io.Serializable;

/** 功能:引导页一页的图片、标题与副标题资源 */
public class Welcome implements Serializable {
    private final int imageResId, titleResId, subTitleResId;

    /**
     * Takes the image, title and subtitle resource ids in that order; none of them can change
     * afterward.
     */
    public Welcome(int imageResId, int titleResId, int subTitleResId) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.subTitleResId = subTitleResId;
    }

    public int getImageResId() { return imageResId; }
    public int getTitleResId() { return titleResId; }
    public int getSubTitleResId() { return subTitleResId; }
}
