/*
 * Launches the PictureSelector image picker with fixed settings. One mode picks a single image and
 * crops it. The other picks up to four images, starting with an existing selection already
 * checked. Results come back to the calling activity or fragment's result callback under the given
 * request code.
 */
package com.elrimex.loveu.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 功能:选图(PictureSelector)
 */
public class PictureUtils {

    // 动态/相册一次最多 4 张
    private static final int MAX_DYNAMIC = 4;

    /** 单选并裁剪，结果以 PictureConfig.CHOOSE_REQUEST 返回 */
    public static void openGalleryWithCrop(Activity activity) {
        // Defaults the request code to the library's CHOOSE_REQUEST, so the caller's result
        // handler must match that code.
        openGalleryWithCrop(activity, PictureConfig.CHOOSE_REQUEST);
    }

    public static void openGalleryWithCrop(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .enableCrop(true)
                .forResult(requestCode);
    }

    public static void openDynamicGallery(Activity activity, int requestCode, List<LocalMedia> selected) {
        dynamic(PictureSelector.create(activity), requestCode, selected);
    }

    /**
     * Building the selector from the fragment delivers the result to the fragment rather than to
     * its activity.
     */
    public static void openDynamicGallery(Fragment fragment, int requestCode, List<LocalMedia> selected) {
        dynamic(PictureSelector.create(fragment), requestCode, selected);
    }

    private static void dynamic(PictureSelector selector, int requestCode, List<LocalMedia> selected) {
        selector.openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_DYNAMIC)
                .selectionMedia(selected)
                .forResult(requestCode);
    }
}
