/*
 * Makes the list non-focusable and blocks focus for all of its children, so binding items moves no
 * focus into the list.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不抢焦点的 RecyclerView，放在 NestedScrollView 里加载数据时外层不会跳动。
 */
public class NoFocusRecyclerView extends RecyclerView {

    public NoFocusRecyclerView(Context context) {
        // Delegates to the two-argument constructor so the focus settings apply on both creation
        // paths.
        this(context, null);
    }

    public NoFocusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
