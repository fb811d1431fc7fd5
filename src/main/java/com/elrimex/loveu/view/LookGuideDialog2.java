/*
 * Uses the same layout as LookGuideDialog with fixed text. Closing it in any way sets the second
 * guide flag on the first Settings record and leaves the first-swipe flag untouched.
 */
package com.elrimex.loveu.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;

/**
 * 首次进入随便看看时的操作引导；关闭后记下已引导
 */
public class LookGuideDialog2 extends NoTitleDialogFragment {

    public static LookGuideDialog2 getNewInstance() {
        return new LookGuideDialog2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog_look_guide layout is reused; only the text differs.
        View view = inflater.inflate(R.layout.dialog_look_guide, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.text_look_guide2);
        view.findViewById(R.id.bt_ok).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        App.realm.executeTransaction(realm -> {
            Settings settings = realm.where(Settings.class).findFirst();
            // With no Settings record, nothing is saved, so this guide can show again.
            if (settings != null) settings.setLookGuide2Showed(true);
        });
    }
}
