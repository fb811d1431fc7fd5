// Stand-in for AdvancedLuban (me.shaohui.advancedluban): shrinks images to JPEGs in the cache directory.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Luban {
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;
    public static final int CUSTOM_GEAR = 4;

    private final File cacheDir;
    private final List<File> files;
    private int gear = THIRD_GEAR;
    private int maxSizeKb;

    private Luban(Context context, List<File> files) {
        this.cacheDir = context.getCacheDir();
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** Largest output in KB (custom gear). */
    public Luban setMaxSize(int size) {
        this.maxSizeKb = size;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(() -> compress(files.get(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(() -> {
            List<File> out = new ArrayList<>();
            for (File f : files) out.add(compress(f));
            return out;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("无法读取图片: " + file);
        int longSide = gear == FIRST_GEAR ? 1600 : 1280;
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= longSide) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) throw new IOException("无法读取图片: " + file);
        int scale = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale > longSide) bitmap = scaled(bitmap, longSide / (float) scale);

        long limit = gear == CUSTOM_GEAR && maxSizeKb > 0 ? maxSizeKb * 1024L : Long.MAX_VALUE;
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > limit) {
            // lower the quality first, then halve the picture
            if (quality > 30) quality -= 15;
            else if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 200) bitmap = scaled(bitmap, 0.5f);
            else break;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File out = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }

    private static Bitmap scaled(Bitmap bitmap, float ratio) {
        Bitmap result = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        if (result != bitmap) bitmap.recycle();
        return result;
    }
}
