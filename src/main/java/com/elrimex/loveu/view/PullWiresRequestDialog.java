/*
 * Shows a notice with two avatars, a title and a message, closed by its single button.
 * getNewInstance stores the four values in static fields instead of the arguments, and
 * onViewCreated reads them when the view is built, so any instance shows whatever the latest call
 * stored. ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrimex.loveu.R;
import com.elrimex.loveu.util.ImageUtils;

public class PullWiresRequestDialog extends NoTitleDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.dialog_pull_wires_request_myavatar)
    RoundedImageView dialogPullWiresRequestMyavatar;
    @BindView(R.id.dialog_pull_wires_request_othreavatar)
    RoundedImageView dialogPullWiresRequestOthreavatar;
    @BindView(R.id.wc_fqx_title)
    TextView wcFqxTitle;
    @BindView(R.id.wc_fqx_content)
    TextView wcFqxContent;
    /**
     * Shared by every instance; each getNewInstance call overwrites all four.
     */
    private static String myAvatar;
    private static String otherAvatar;
    private static String mTitle;
    private static String mContent;

    public static PullWiresRequestDialog getNewInstance(String myavatar, String otheravatar, String title, String content) {
        myAvatar = myavatar;
        otherAvatar = otheravatar;
        mTitle = title;
        mContent = content;
        return new PullWiresRequestDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pull_wires_request, null);
        // Binding fills the @BindView fields and wires the button click; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageUtils.getInstance().load(myAvatar, dialogPullWiresRequestMyavatar, R.drawable.holder_avatar_square);
        ImageUtils.getInstance().load(otherAvatar, dialogPullWiresRequestOthreavatar, R.drawable.holder_avatar_square);
        wcFqxTitle.setText(mTitle);
        wcFqxContent.setText(mContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the button listener once the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.dialog_pull_wires_request_iknow)
    public void onViewClicked() {
        dismiss();
    }
}
