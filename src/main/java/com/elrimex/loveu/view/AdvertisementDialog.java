/*
 * Dialog fragment that shows the image of the first advertisement in a list handed to its factory.
 * Tapping the image or the close control dismisses it.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Advertisement;
import com.elrimex.loveu.util.ImageUtils;

import java.util.List;

/**
 * 首页弹窗广告：显示第一条广告图，点关闭或图片后消失
 */
public class AdvertisementDialog extends NoTitleDialogFragment {
    /**
     * Static, so the list is shared by all instances and each getNewInstance call replaces it. It
     * is not stored in the fragment arguments.
     */
    private static List<Advertisement> mList;

    public static AdvertisementDialog getNewInstance(List<Advertisement> list) {
        mList = list;
        return new AdvertisementDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_advertisement, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView image = view.findViewById(R.id.dialog_advertisement_image);
        // A null or empty list leaves the image view without a loaded picture, but the dialog
        // still shows and both controls still close it.
        if (mList != null && !mList.isEmpty()) {
            ImageUtils.getInstance().load(mList.get(0).getImage(), image, R.drawable.holder_avatar_square);
        }
        image.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_advertisement_close).setOnClickListener(v -> dismiss());
    }
}
