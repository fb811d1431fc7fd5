// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib): a row whose first child is the content and whose other children are a menu revealed by swiping left.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class SwipeMenuLayout extends ViewGroup {
    private static WeakReference<SwipeMenuLayout> sOpen;

    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private int mMenuWidth;
    private float mDownX, mDownY;
    private int mDownScroll;
    private boolean mDragging;
    private boolean mTapToClose;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are not read, so the menu only opens by swiping left and swiping can only
        // be turned off in code, unlike SwipeMenuLayout, which reads swipeEnable, ios and
        // leftSwipe from XML.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i == 0) width = child.getMeasuredWidth();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = i == 0
                    ? MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
            child.measure(childWidth, exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            if (i > 0) mMenuWidth += child.getMeasuredWidth();
        }
        if (getScrollX() > mMenuWidth) scrollTo(mMenuWidth, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                // while open, a tap on the content closes the menu instead of clicking it
                mTapToClose = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                return mTapToClose;
            case MotionEvent.ACTION_MOVE:
                return isHorizontalDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || isHorizontalDrag(ev)) {
                    int x = mDownScroll + (int) (mDownX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mDragging) settle(getScrollX() > mMenuWidth / 2);
                else if (mTapToClose) settle(false);
                mDragging = false;
                mTapToClose = false;
                return true;
        }
        return true;
    }

    private void start(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownScroll = getScrollX();
        mDragging = false;
        if (mAnimator != null) mAnimator.cancel();
        SwipeMenuLayout open = sOpen == null ? null : sOpen.get();
        if (open != null && open != this) open.settle(false);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
        if (!mDragging && dx > mTouchSlop && dx > dy) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    private void settle(boolean open) {
        if (mAnimator != null) mAnimator.cancel();
        sOpen = open ? new WeakReference<>(this) : null;
        mAnimator = ValueAnimator.ofInt(getScrollX(), open ? mMenuWidth : 0).setDuration(200);
        mAnimator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // a recycled row comes back closed
        if (mAnimator != null) mAnimator.cancel();
        scrollTo(0, 0);
        if (sOpen != null && sOpen.get() == this) sOpen = null;
        super.onDetachedFromWindow();
    }
}
