/*
 * Renders one intro page from a Welcome passed through its arguments: getNewInstance stores it
 * under the key "data", and onViewInit reads it back to load the image, title and subtitle. On the
 * page whose title is the fifth welcome title, tapping the image finishes the host activity; on
 * other pages the image has no click listener.
 */
package com.elrimex.loveu.ui.entry.welcome;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.base.BaseFragment;
import com.elrimex.loveu.base.BasePresenter;
import com.elrimex.loveu.bean.Welcome;
import com.elrimex.loveu.util.ImageUtils;

public class WelcomeFragment extends BaseFragment {

    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.subtitle) TextView mSubtitle;

    public static WelcomeFragment getNewInstance(Welcome data) {
        final WelcomeFragment welcome = new WelcomeFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        welcome.setArguments(bundle);
        return welcome;
    }

    @Override protected int bindLayout() {
        return R.layout.fragment_welcome;
    }

    @Override protected BasePresenter bindPresenter() {
        return null;
    }

    @Override protected void onViewInit() {
        final Welcome welcome = (Welcome) getArguments().getSerializable("data");
        // With no Welcome in the arguments, the views keep their layout defaults and no click
        // listener is set.
        if (welcome != null) {
            ImageUtils.getInstance().load(welcome.getImageResId(), mImage);
            mTitle.setText(welcome.getTitleResId());
            mSubtitle.setText(welcome.getSubTitleResId());
            if (welcome.getTitleResId() == R.string.text_welcome_title_4) {
                mImage.setOnClickListener(v -> {
                    getActivity().finish();
                });
            }else {
                mImage.setOnClickListener(null);
            }
        }
    }

}
