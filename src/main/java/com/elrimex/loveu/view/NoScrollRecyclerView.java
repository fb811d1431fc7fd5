/*
 * Replaces the height constraint with a very large AT_MOST bound on every measure, so the list
 * measures to the full height of its items and leaves scrolling to its parent.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在滚动布局里的 RecyclerView：高度撑开到全部内容，自身不滚动。
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits within MeasureSpec's size bits without spilling into the
        // mode bits; the width spec is passed through unchanged.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
