/*
 * Shows a dialog without a title bar, built from dialog_matching_yuelao_no; a click on its
 * dialog_matching_iknow view dismisses it.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrimex.loveu.R;

/**
 * 月老算缘分次数已用完（会员），点"我知道了"关闭。
 */
public class MatchingYueLaoNoDialog extends NoTitleDialogFragment {

    public static MatchingYueLaoNoDialog getNewInstance() {
        return new MatchingYueLaoNoDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false argument keeps the inflated layout unattached, because the dialog fragment
        // puts the returned view into its dialog itself.
        View view = inflater.inflate(R.layout.dialog_matching_yuelao_no, container, false);
        view.findViewById(R.id.dialog_matching_iknow).setOnClickListener(v -> dismiss());
        return view;
    }
}
