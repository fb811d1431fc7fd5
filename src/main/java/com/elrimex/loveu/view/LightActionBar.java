/*
 * A custom title bar inflated from its own layout, with slots for a left icon with a dot, left
 * text, a title, two right icons and right text. Each setter fills one slot, makes it visible and
 * returns the bar, so calls can be chained. Slots are hidden again only by reset. A screen that
 * reuses the bar should call reset first and then chain the slots it needs; otherwise texts, icons
 * and click handlers from an earlier setup remain. The background switches between the bar color
 * and transparent, and getRootView returns the inflated inner root.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * 自定义标题栏：左图标（带红点）/左文字、标题、右图标 x2 / 右文字，链式设置，每次先 reset()。
 */
public class LightActionBar extends FrameLayout {
    /**
     * Inner root of the inflated layout; getRootView returns it.
     */
    private View mRoot;
    /**
     * Clickable container of the left icon: setLeftIcon makes this container visible, and
     * addLeftIconAction attaches the click here, not to the icon itself.
     */
    private View mLeft;
    private ImageView mLeftIcon;
    /**
     * Shown or hidden only through setLeftDotVisible, independent of setting the icon; reset hides
     * it.
     */
    private View mLeftDot;
    private TextView mLeftText;
    private TextView mTitle;
    private ImageView mRightIcon;
    private ImageView mRightIcon2;
    private TextView mRightText;
    private View mDivider;

    public LightActionBar(Context context) {
        this(context, null);
    }

    public LightActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this FrameLayout makes the layout a child of the bar, so the findViewById
        // calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.view_light_action_bar, this, true);
        mRoot = findViewById(R.id.lab_root);
        mLeft = findViewById(R.id.lab_left);
        mLeftIcon = findViewById(R.id.lab_left_icon);
        mLeftDot = findViewById(R.id.lab_left_dot);
        mLeftText = findViewById(R.id.lab_left_text);
        mTitle = findViewById(R.id.lab_title);
        mRightIcon = findViewById(R.id.lab_right_icon);
        mRightIcon2 = findViewById(R.id.lab_right_icon2);
        mRightText = findViewById(R.id.lab_right_text);
        mDivider = findViewById(R.id.lab_divider);
        // Starts with the opaque bar background, the same state that reset leaves.
        setTransparent(false);
    }

    /**
     * 隐藏所有按钮、清空文字和点击事件；标题 TextView 保留（颜色不变）。
     */
    public LightActionBar reset() {
        mLeft.setVisibility(GONE);
        mLeft.setOnClickListener(null);
        mLeftIcon.setImageDrawable(null);
        mLeftDot.setVisibility(GONE);
        mLeftText.setVisibility(GONE);
        mLeftText.setText(null);
        mLeftText.setOnClickListener(null);
        mTitle.setText(null);
        mRightIcon.setVisibility(GONE);
        mRightIcon.setOnClickListener(null);
        mRightIcon2.setVisibility(GONE);
        mRightIcon2.setOnClickListener(null);
        mRightText.setVisibility(GONE);
        mRightText.setText(null);
        mRightText.setOnClickListener(null);
        mDivider.setVisibility(GONE);
        // Ends with setTransparent(false), whose return value is this bar, so reset() can be
        // chained, e.g. reset().setTitle(...).
        return setTransparent(false);
    }

    public LightActionBar setTitle(int resId) {
        mTitle.setText(resId);
        return this;
    }

    public LightActionBar setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * The image goes to the inner ImageView, but visibility is set on the container mLeft.
     */
    public LightActionBar setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        mLeft.setVisibility(VISIBLE);
        return this;
    }

    /**
     * setOnClickListener keeps a single listener, so a second call replaces the first rather than
     * adding to it; the same applies to every add...Action method.
     */
    public LightActionBar addLeftIconAction(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
        return this;
    }

    public LightActionBar setLeftDotVisible(boolean visible) {
        mLeftDot.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LightActionBar setLeftText(int resId) {
        // The resource is resolved to a string, so both overloads go through the String version,
        // which also makes the text visible.
        return setLeftText(getContext().getString(resId));
    }

    public LightActionBar setLeftText(String text) {
        mLeftText.setText(text);
        mLeftText.setVisibility(VISIBLE);
        return this;
    }

    public LightActionBar addLeftTextAction(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    /**
     * Setting the icon attaches no click; call addRightIconAction separately.
     */
    public LightActionBar setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
        return this;
    }

    public LightActionBar addRightIconAction(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
        return this;
    }

    public LightActionBar setRightIcon2(int resId) {
        mRightIcon2.setImageResource(resId);
        mRightIcon2.setVisibility(VISIBLE);
        return this;
    }

    public LightActionBar addRightIcon2Action(View.OnClickListener listener) {
        mRightIcon2.setOnClickListener(listener);
        return this;
    }

    public LightActionBar setRightText(int resId) {
        return setRightText(getContext().getString(resId));
    }

    public LightActionBar setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        return this;
    }

    public LightActionBar addRightTextAction(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
        return this;
    }

    /**
     * 透明时露出下面的页面背景，否则为白底。
     */
    public LightActionBar setTransparent(boolean transparent) {
        // ContextCompat.getColor resolves the color resource in the same way on every API level.
        setBackgroundColor(ContextCompat.getColor(getContext(),
                transparent ? R.color.views_transparent : R.color.views_bar_bg));
        return this;
    }

    public LightActionBar setDividerVisible(boolean visible) {
        // reset hides the divider, so each screen that wants it must turn it on again.
        mDivider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Callers can restyle these views directly; reset only clears their text, visibility and click
     * handlers and undoes nothing else.
     */
    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    /**
     * 返回标题栏自己的根布局（调用方给它加状态栏高度的 padding），不是窗口的根。
     */
    @Override
    public View getRootView() {
        // Because this overrides View.getRootView, framework code calling it on the bar also gets
        // this inner layout.
        return mRoot;
    }
}
