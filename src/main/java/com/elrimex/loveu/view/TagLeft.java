/*
 * Builds a single-line small label with its background, white 11sp text and padding set in code.
 * setContent shows the label only while it has text.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.elrimex.loveu.R;

/**
 * 列表项里的小标签（橙色，左侧圆角），内容为空时隐藏。
 */
public class TagLeft extends AppCompatTextView {

    public TagLeft(Context context) {
        this(context, null);
    }

    public TagLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.views_tag_left);
        setTextColor(ContextCompat.getColor(context, R.color.views_white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Horizontal padding is 6dp and vertical padding a third of it, e.g. 12 px and 4 px at
        // density 2.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(h, h / 3, h, h / 3);
        setMaxLines(1);
    }

    public void setContent(CharSequence content) {
        setText(content);
        // Null or empty content hides the view with GONE, so it takes no space in its parent.
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }
}
