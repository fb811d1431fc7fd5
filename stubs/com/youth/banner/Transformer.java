// Stand-in for com.youth.banner 1.4.x (Banner): Transformer.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    /** Turns each page about its vertical axis as it slides. */
    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float p = Math.max(-1f, Math.min(1f, position));
            page.setPivotX(p < 0 ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(30f * p);
        }
    }
}
