package com.elrimex.loveu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.elrimex.loveu.R;

/**
 * 列表项里的小标签（蓝色，右侧圆角），内容为空时隐藏。
 */
public class TagRight extends AppCompatTextView {

    public TagRight(Context context) {
        this(context, null);
    }

    public TagRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.views_tag_right);
        setTextColor(ContextCompat.getColor(context, R.color.views_white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(h, h / 3, h, h / 3);
        setMaxLines(1);
    }

    public void setContent(CharSequence content) {
        setText(content);
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }
}
