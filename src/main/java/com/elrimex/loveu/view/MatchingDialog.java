package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrimex.loveu.R;

/**
 * 第一次进入匹配页时的玩法说明，点"我知道了"关闭。
 */
public class MatchingDialog extends NoTitleDialogFragment {

    public static MatchingDialog getNewInstance() {
        return new MatchingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_matching, container, false);
        // This is the only button the code wires.
        view.findViewById(R.id.dialog_matching_iknow).setOnClickListener(v -> dismiss());
        return view;
    }
}
