package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * Base of the app's dialogs: a lifecycle-bound support dialog with no title bar.
 */
public abstract class NoTitleDialogFragment extends RxDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
