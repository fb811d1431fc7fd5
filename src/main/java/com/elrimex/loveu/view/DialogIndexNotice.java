/*
 * Notice dialog that cannot be cancelled, with a title and a styled body taken from its arguments.
 * Body taps and the left button only notify IDialogIndexNotice; the right button notifies and then
 * dismisses.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * 隐私/服务须知：正文点击看协议，左键不同意，右键同意（同意后自行关闭）
 */
public class DialogIndexNotice extends NoTitleDialogFragment {

    private IDialogIndexNotice iDialogIndexNotice;

    public static DialogIndexNotice getNewInstance(String title, Spanned content) {
        DialogIndexNotice dialog = new DialogIndexNotice();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putCharSequence("content", content);
        dialog.setArguments(args);
        // The back key and outside taps cannot close it, so the right button is its only built-in
        // way out; the left handler decides what declining does.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Returns this for chaining onto getNewInstance; the listener is a plain field, unlike the
     * title and content.
     */
    public DialogIndexNotice setiDialogIndexNotice(IDialogIndexNotice iDialogIndexNotice) {
        this.iDialogIndexNotice = iDialogIndexNotice;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_index_notice, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(getArguments().getCharSequence("content"));
        content.setOnClickListener(v -> {
            // With a null listener, body and left-button taps do nothing.
            if (iDialogIndexNotice != null) iDialogIndexNotice.contentClickListener();
        });
        view.findViewById(R.id.bt_left).setOnClickListener(v -> {
            if (iDialogIndexNotice != null) iDialogIndexNotice.leftClickListener();
        });
        view.findViewById(R.id.bt_right).setOnClickListener(v -> {
            // The callback runs before dismiss, while the dialog is still attached.
            if (iDialogIndexNotice != null) iDialogIndexNotice.rightClickListener();
            dismiss();
        });
        return view;
    }

    public interface IDialogIndexNotice {
        void contentClickListener();

        void leftClickListener();

        void rightClickListener();
    }
}
