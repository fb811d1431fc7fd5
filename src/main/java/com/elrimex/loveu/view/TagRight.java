/*
 * Keeps every TagLeft setting and only swaps the background drawable after the parent constructor
 * has set its own.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elrimex.loveu.R;

/**
 * 列表项里的小标签（蓝色，右侧圆角），内容为空时隐藏。
 */
public class TagRight extends TagLeft {

    public TagRight(Context context) {
        this(context, null);
    }

    public TagRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.views_tag_right);
    }
}
