/*
 * Dialog fragment shown when two users like each other. It loads both avatars with a square
 * placeholder and shows a message. Its chat button dismisses the dialog and then calls the
 * supplied IRequestChat, while the close button only dismisses.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.util.ImageUtils;

/**
 * 相互动心提示：双方头像与一句话，"去聊天" 交给 IRequestChat
 */
public class AllLikeRequestDialog extends NoTitleDialogFragment {

    public interface IRequestChat {
        void toChat();
    }

    /**
     * These four values are put in plain fields by getNewInstance rather than in fragment
     * arguments.
     */
    private String myPhoto;
    private String otherPhoto;
    private String text;
    private IRequestChat iRequestChat;

    public static AllLikeRequestDialog getNewInstance(String myPhoto, String otherPhoto, String text, IRequestChat iRequestChat) {
        AllLikeRequestDialog dialog = new AllLikeRequestDialog();
        dialog.myPhoto = myPhoto;
        dialog.otherPhoto = otherPhoto;
        dialog.text = text;
        dialog.iRequestChat = iRequestChat;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_all_like_request, container, false);
        // The square placeholder also stands in when either photo fails to load.
        ImageUtils.getInstance().load(myPhoto, view.findViewById(R.id.dialog_all_like_myavatar), R.drawable.holder_avatar_square);
        ImageUtils.getInstance().load(otherPhoto, view.findViewById(R.id.dialog_all_like_otheravatar), R.drawable.holder_avatar_square);
        ((TextView) view.findViewById(R.id.dialog_all_like_text)).setText(text);
        view.findViewById(R.id.dialog_all_like_chat).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs. With a null callback the button
            // just closes the dialog.
            dismiss();
            if (iRequestChat != null) iRequestChat.toChat();
        });
        view.findViewById(R.id.dialog_all_like_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
