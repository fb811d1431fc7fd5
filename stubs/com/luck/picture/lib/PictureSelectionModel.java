// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectionModel, opens the system image picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean enableCrop;
    private List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected = selectionMedia == null ? new ArrayList<>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public void forResult(int requestCode) {
        boolean single = selectionMode == PictureConfig.SINGLE || maxSelectNum <= 1;
        PictureSelector.pending(single ? new ArrayList<>() : selected, single ? 1 : maxSelectNum, enableCrop);
        // Opens the system content picker, unlike PictureSelector, which starts its own gallery
        // screen; selectionMedia and enableCrop only shape what obtainMultipleResult returns.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        selector.start(intent, requestCode);
    }
}
