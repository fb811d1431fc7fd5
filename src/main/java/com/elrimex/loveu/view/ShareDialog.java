/*
 * A share panel whose three channel buttons all do the same thing: build plain text from the
 * ShareParam, open the system chooser and close. The ShareParam travels in the arguments as a
 * Serializable, and cancel only closes.
 */
package com.elrimex.loveu.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrimex.loveu.R;

import java.io.Serializable;

/**
 * 分享面板；分享服务不可用，各渠道都交给系统分享（ACTION_SEND）
 */
public class ShareDialog extends NoTitleDialogFragment {

    /** 分享内容：标题、正文、链接 */
    public static class ShareParam implements Serializable {
        /**
         * Any field may be null or empty; empty fields are left out of the shared text.
         */
        public String title, content, url;

        public ShareParam(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }
    }

    public static ShareDialog getNewInstance(ShareParam param) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        // Stored as a Serializable so it survives in the arguments bundle across recreation.
        args.putSerializable("data", param);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three channels call the same share(); the target app is picked in the system
        // chooser.
        view.findViewById(R.id.dialog_share_wechat).setOnClickListener(v -> share());
        view.findViewById(R.id.dialog_share_moments).setOnClickListener(v -> share());
        view.findViewById(R.id.dialog_share_qq).setOnClickListener(v -> share());
        view.findViewById(R.id.dialog_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void share() {
        ShareParam param = (ShareParam) getArguments().getSerializable("data");
        StringBuilder text = new StringBuilder();
        if (param != null) {
            // Non-empty parts are joined with newlines; for example, title "A", empty content and
            // url "u" give "A\nu".
            for (String s : new String[]{param.title, param.content, param.url}) {
                // A separator is added only when some text already exists, so the result never
                // starts with a newline.
                if (!TextUtils.isEmpty(s)) text.append(text.length() > 0 ? "\n" : "").append(s);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the title alone, or an empty string when there is no param.
        intent.putExtra(Intent.EXTRA_SUBJECT, param == null ? "" : param.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // createChooser shows the picker every time, titled from a string resource.
        startActivity(Intent.createChooser(intent, getString(R.string.text_share_title)));
        // The dialog closes once the chooser has been started.
        dismiss();
    }
}
