/*
 * Shared singleton that loads images into ImageViews through Glide, bound to each view's context.
 * It offers plain loads from a URL or a drawable resource, a URL load that uses one resource as
 * both placeholder and error image, and circular loads. The circular loads pass the bitmap through
 * the nested CircleTransform, which crops the largest centred square and paints it as a disc onto
 * a bitmap taken from Glide's pool.
 */
package com.elrimex.loveu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 功能:图片加载(Glide)
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public void load(String url, ImageView view, int placeholderRes) {
        // The same resource covers both the loading state and a failed load.
        Glide.with(view.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    public void load(int drawableRes, ImageView view) {
        Glide.with(view.getContext()).load(drawableRes).into(view);
    }

    public void loadCircle(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).bitmapTransform(new CircleTransform(view.getContext())).into(view);
    }

    public void loadCircle(int drawableRes, ImageView view) {
        Glide.with(view.getContext()).load(drawableRes).bitmapTransform(new CircleTransform(view.getContext())).into(view);
    }

    /** 裁成居中的圆形 */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Centre-crop example: a 300x200 source gives size 200, x = 50 and y = 0, so 50 pixels
            // are trimmed from each side.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of size by size if one is free, and allocates a new one
            // otherwise.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Drawing a circle of radius size/2 at the centre with the clamped shader paints only
            // the disc of the squared image onto result.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it must stay unique to this transform and
            // unchanged across runs.
            return "com.elrimex.loveu.util.ImageUtils.CircleTransform";
        }
    }
}
