// Stand-in for SwipeFlingView (com.zc.swiple): a stack of adapter cards; the top card is flung or sent left/right, and the last one can come back.
package com.zc.swiple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeFlingView extends FrameLayout {
    private static final int MAX_VISIBLE = 3;
    private static final int ABOUT_TO_EMPTY = 3;

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    public interface OnSwipeFlingListener {
        void onStartDragCard();

        boolean canLeftCardExit();

        boolean canRightCardExit();

        void onPreCardExit();

        void onLeftCardExit(View view, Object dataObject, boolean triggerByTouchMove);

        void onRightCardExit(View view, Object dataObject, boolean triggerByTouchMove);

        void onSuperLike(View view, Object dataObject, boolean triggerByTouchMove);

        void onTopCardViewFinish();

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onAdapterEmpty();

        void onScroll(View selectedView, float scrollProgressPercent);

        void onEndDragCard();

        void onReversed(int position);
    }

    private Adapter mAdapter;
    private OnSwipeFlingListener mFlingListener;
    private OnItemClickListener mClickListener;
    private int mTopIndex;
    private boolean mAnimating;
    private View mTop;

    private final int mTouchSlop;
    private final int mMinFling;
    private float mDownX, mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocity;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
        }
    };

    public SwipeFlingView(Context context) {
        this(context, null);
    }

    public SwipeFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity() * 8;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        mTopIndex = 0;
        refreshCards();
    }

    public void setOnSwipeFlingListener(OnSwipeFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /** Starts again from the adapter's first item. */
    public void resetData() {
        mTopIndex = 0;
        refreshCards();
    }

    public boolean hasNoEnoughCardSwipe() {
        return remaining() <= 0;
    }

    public boolean isAnimationRunning() {
        return mAnimating;
    }

    public void selectLeft(boolean triggerByTouchMove) {
        if (mTop != null && !mAnimating) exit(true, triggerByTouchMove);
    }

    public void selectRight(boolean triggerByTouchMove) {
        if (mTop != null && !mAnimating) exit(false, triggerByTouchMove);
    }

    /** Brings back the card removed last, sliding in from the left when animated. */
    public void selectComeBackCard(boolean animate) {
        if (mAnimating || mAdapter == null || mTopIndex <= 0) return;
        mTopIndex--;
        refreshCards();
        int position = mTopIndex;
        if (animate && mTop != null) {
            View card = mTop;
            mAnimating = true;
            float from = -Math.max(getWidth(), 1) * 1.5f;
            animate(card, from, 0f, () -> {
                mAnimating = false;
                if (mFlingListener != null) mFlingListener.onReversed(position);
            });
        } else if (mFlingListener != null) {
            mFlingListener.onReversed(position);
        }
    }

    private int remaining() {
        return mAdapter == null ? 0 : mAdapter.getCount() - mTopIndex;
    }

    private void refreshCards() {
        removeAllViews();
        mTop = null;
        if (mAdapter == null) return;
        mTopIndex = Math.max(0, Math.min(mTopIndex, mAdapter.getCount()));
        int last = Math.min(mTopIndex + MAX_VISIBLE, mAdapter.getCount()) - 1;
        float density = getResources().getDisplayMetrics().density;
        for (int i = last; i >= mTopIndex; i--) {
            View card = mAdapter.getView(i, null, this);
            int depth = i - mTopIndex;
            card.setScaleX(1 - 0.05f * depth);
            card.setScaleY(1 - 0.05f * depth);
            card.setTranslationY(10 * density * depth);
            addView(card);
            mTop = card;
        }
    }

    private void exit(boolean left, boolean triggerByTouchMove) {
        View card = mTop;
        mAnimating = true;
        if (mFlingListener != null) mFlingListener.onPreCardExit();
        float target = (left ? -1 : 1) * Math.max(getWidth(), 1) * 1.5f;
        animate(card, card.getTranslationX(), target, () -> {
            int position = mTopIndex;
            Object item = mAdapter.getItem(position);
            mTopIndex++;
            mAnimating = false;
            if (mFlingListener != null) {
                if (left) mFlingListener.onLeftCardExit(card, item, triggerByTouchMove);
                else mFlingListener.onRightCardExit(card, item, triggerByTouchMove);
            }
            refreshCards();
            if (mFlingListener == null) return;
            int rest = remaining();
            if (rest <= 0) {
                mFlingListener.onAdapterEmpty();
            } else {
                if (rest <= ABOUT_TO_EMPTY) mFlingListener.onAdapterAboutToEmpty(rest);
                mFlingListener.onTopCardViewFinish();
            }
        });
    }

    /** Moves the card sideways, tilting it and reporting the progress to onScroll. */
    private void animate(View card, float from, float to, Runnable end) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(250);
        animator.addUpdateListener(a -> moveTo(card, (Float) a.getAnimatedValue(), card.getTranslationY()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.start();
    }

    private void moveTo(View card, float x, float y) {
        float half = Math.max(getWidth(), 1) / 2f;
        card.setTranslationX(x);
        card.setTranslationY(y);
        card.setRotation(15 * x / (half * 2));
        if (mFlingListener != null) mFlingListener.onScroll(card, Math.max(-1f, Math.min(1f, x / half)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTop == null || mAnimating) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                return beginDragIfMoved(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTop == null || mAnimating) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (beginDragIfMoved(ev)) moveTo(mTop, ev.getX() - mDownX, ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                track(ev);
                if (mDragging) release();
                else if (mClickListener != null) mClickListener.onItemClicked(mTopIndex, mAdapter.getItem(mTopIndex));
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) settleBack();
                endTouch();
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        if (mVelocity != null) mVelocity.recycle();
        mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (mVelocity != null) mVelocity.addMovement(ev);
    }

    private boolean beginDragIfMoved(MotionEvent ev) {
        if (!mDragging && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mFlingListener != null) mFlingListener.onStartDragCard();
        }
        return mDragging;
    }

    private void release() {
        if (mFlingListener != null) mFlingListener.onEndDragCard();
        float dx = mTop.getTranslationX();
        float vx = 0;
        if (mVelocity != null) {
            mVelocity.computeCurrentVelocity(1000);
            vx = mVelocity.getXVelocity();
        }
        boolean left = dx < -getWidth() / 3f || (vx < -mMinFling && dx < 0);
        boolean right = dx > getWidth() / 3f || (vx > mMinFling && dx > 0);
        if (left && (mFlingListener == null || mFlingListener.canLeftCardExit())) exit(true, true);
        else if (right && (mFlingListener == null || mFlingListener.canRightCardExit())) exit(false, true);
        else settleBack();
    }

    private void settleBack() {
        View card = mTop;
        mAnimating = true;
        float startY = card.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(200);
        float startX = card.getTranslationX();
        animator.addUpdateListener(a -> {
            float f = (Float) a.getAnimatedValue();
            moveTo(card, startX * f, startY * f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
            }
        });
        animator.start();
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocity != null) {
            mVelocity.recycle();
            mVelocity = null;
        }
    }
}
