// Stand-in for PictureSelector 2.x (com.luck.picture.lib): starts the system image picker and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    // what the last forResult asked for; the system picker cannot carry it
    private static List<LocalMedia> sSelected = new ArrayList<>();
    private static int sMax = 9;
    private static boolean sCrop;
    private static Context sContext;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        sContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /**
     * mimeType is ignored and the picker always asks for images, unlike PictureSelector, where it
     * chooses between images, video and audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    static void pending(List<LocalMedia> selected, int max, boolean crop) {
        sSelected = selected;
        sMax = max;
        sCrop = crop;
    }

    /** The files kept from selectionMedia followed by the newly picked ones, at most maxSelectNum. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(sSelected);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            if (result.size() >= sMax) break;
            String path = toPath(uri);
            if (path == null || contains(result, path)) continue;
            LocalMedia media = new LocalMedia(path);
            // No cropping happens here, so cutPath is the uncropped file, unlike PictureSelector,
            // where it names the file its crop screen wrote.
            if (sCrop) media.setCutPath(path);
            result.add(media);
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia m : list) if (path.equals(m.getPath())) return true;
        return false;
    }

    private static String toPath(Uri uri) {
        if (uri == null) return null;
        // A content URI becomes a copy in the app cache, so getPath names that copy rather than
        // the media the user picked, unlike PictureSelector, which reports the media's own path.
        if ("content".equals(uri.getScheme())) return copyToCache(uri);
        return uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    private static String copyToCache(Uri uri) {
        if (sContext == null) return null;
        File out = new File(sContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
