/*
 * Shows the text it is given, kept in the arguments bundle so it is restored if the dialog is
 * recreated, with one OK button.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * 显示会员的内心独白全文
 */
public class IntroDialog extends NoTitleDialogFragment {

    public static IntroDialog getNewInstance(String info) {
        IntroDialog dialog = new IntroDialog();
        Bundle args = new Bundle();
        args.putString("info", info);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_intro, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString("info"));
        // OK only dismisses; nothing is reported back to the caller.
        view.findViewById(R.id.bt_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
