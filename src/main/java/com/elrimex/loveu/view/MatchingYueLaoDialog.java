/*
 * Plays the frame animation set as the image's background and, two seconds after the view is
 * created, calls the listener's stopLitence. Back and outside taps cannot close the dialog, so it
 * closes only when the caller calls dismiss. onDestroyView removes the pending callback and stops
 * the animation, so a dialog closed early never fires the callback, and each showing of the same
 * instance starts its own timer.
 */
package com.elrimex.loveu.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrimex.loveu.R;

/**
 * 月老算缘分的动画。动画播完回调 stopLitence，调用方随后请求结果并自行关闭；同一实例可反复显示。
 */
public class MatchingYueLaoDialog extends NoTitleDialogFragment {
    /**
     * Delay in milliseconds before stopLitence is called.
     */
    private static final long ANIM_TIME = 2000;

    private MatchintYueLao mMatchintYueLao;
    private ImageView mAnim;
    /**
     * Kept as one Runnable in a field so the very same instance can be removed again in
     * onDestroyView.
     */
    private final Runnable mStop = () -> {
        if (mMatchintYueLao != null) mMatchintYueLao.stopLitence();
    };

    public static MatchingYueLaoDialog getNewInstance(Activity activity, RelativeLayout anchor) {
        return new MatchingYueLaoDialog();
    }

    public MatchingYueLaoDialog setMatchintYueLao(MatchintYueLao matchintYueLao) {
        this.mMatchintYueLao = matchintYueLao;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable: back and outside taps are ignored while the animation runs.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_matching_yuelao, container, false);
        mAnim = view.findViewById(R.id.dialog_matching_anim);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AnimationDrawable) mAnim.getBackground()).start();
        // Posted on the view's queue and removed in onDestroyView, so the callback fires only
        // while this view still exists.
        mAnim.postDelayed(mStop, ANIM_TIME);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so mAnim still refers to the live view and its background.
        mAnim.removeCallbacks(mStop);
        ((AnimationDrawable) mAnim.getBackground()).stop();
        super.onDestroyView();
    }

    /**
     * 调用方在出错时也会关闭，这时对话框可能并未显示。
     */
    @Override
    public void dismiss() {
        // dismissAllowingStateLoss also works after the host has saved its state, and the isAdded
        // check turns the call into a no-op when the dialog is not showing.
        if (isAdded()) super.dismissAllowingStateLoss();
    }

    public interface MatchintYueLao {
        void stopLitence();
    }
}
