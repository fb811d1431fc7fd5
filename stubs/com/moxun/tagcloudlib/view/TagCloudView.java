// Stand-in for TagCloudView (com.moxun.tagcloudlib): lays the adapter's tag views on a sphere and turns it slowly.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {
    private static final double STEP = Math.toRadians(0.4);
    private static final double TILT = Math.toRadians(0.15);

    private TagsAdapter mAdapter;
    private double[][] mPoints = new double[0][];
    private boolean mRunning;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            rotate();
            place();
            postDelayed(this, 16);
        }
    };

    public TagCloudView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are not read and touch never rotates the sphere, unlike TagCloudView, which
     * takes its scroll mode, radius and colors from XML and turns with the user's drag.
     */
    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        int n = adapter == null ? 0 : adapter.getCount();
        mPoints = new double[n][];
        for (int i = 0; i < n; i++) {
            // even spread over a sphere (golden-angle spiral)
            double y = n == 1 ? 0 : 1 - 2.0 * i / (n - 1);
            double r = Math.sqrt(Math.max(0, 1 - y * y));
            double a = i * Math.PI * (3 - Math.sqrt(5));
            mPoints[i] = new double[]{Math.cos(a) * r, y, Math.sin(a) * r};
            addView(adapter.getView(getContext(), i, this));
        }
        requestLayout();
        startTurning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(unspecified, unspecified);
        int side = (int) (300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
        place();
    }

    private void rotate() {
        double cosY = Math.cos(STEP), sinY = Math.sin(STEP), cosX = Math.cos(TILT), sinX = Math.sin(TILT);
        for (double[] p : mPoints) {
            double x = p[0] * cosY + p[2] * sinY, z = -p[0] * sinY + p[2] * cosY;
            double y = p[1] * cosX - z * sinX;
            p[2] = p[1] * sinX + z * cosX;
            p[0] = x;
            p[1] = y;
        }
    }

    private void place() {
        int count = Math.min(getChildCount(), mPoints.length);
        float radius = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            radius = Math.max(radius, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()) / 2f);
        }
        radius = Math.max(0, Math.min(getWidth(), getHeight()) / 2f - radius);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double[] p = mPoints[i];
            float depth = (float) ((p[2] + 1) / 2); // 0 back, 1 front
            child.setTranslationX((float) (p[0] * radius));
            child.setTranslationY((float) (p[1] * radius));
            child.setTranslationZ(depth);
            float scale = 0.6f + 0.4f * depth;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.4f + 0.6f * depth);
            int v = (int) (200 - 150 * depth);
            // The color is a gray taken from the tag's depth alone, not a blend of the light and
            // dark colors that TagCloudView is given.
            mAdapter.onThemeColorChanged(child, Color.rgb(v, v, v));
        }
    }

    private void startTurning() {
        if (mRunning || !isAttachedToWindow() || mPoints.length == 0) return;
        mRunning = true;
        postDelayed(mFrame, 16);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }
}
