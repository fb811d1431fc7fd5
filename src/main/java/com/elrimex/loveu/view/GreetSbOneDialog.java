/*
 * Lets the user write a greeting to one user. The target id is carried in the arguments bundle, so
 * it survives recreation of the dialog. Commit sends the id and the trimmed text; cancel only
 * closes. The request's result arrives in onErrorResult: code "1" shows the sent toast and closes
 * the dialog, and any other code shows the server message and leaves the dialog open for another
 * try.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.elrimex.loveu.R;
import com.elrimex.loveu.request.UserSendmsgRequrst;
import com.elrimex.loveu.util.ToastUtils;

/**
 * 给一位用户打招呼；code "1" 为成功，其余显示服务器消息
 */
public class GreetSbOneDialog extends NoTitleDialogFragment {

    /**
     * The id is stored as an int under "uid" and turned into a string when the greeting is sent.
     */
    public static GreetSbOneDialog getNewInstance(int uid) {
        GreetSbOneDialog dialog = new GreetSbOneDialog();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_greet_sb_one, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText content = view.findViewById(R.id.dialog_greet_one_content);
        view.findViewById(R.id.dialog_greet_one_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_greet_one_commit).setOnClickListener(v -> new UserSendmsgRequrst() {
            @Override
            public void onErrorResult(String code, String msg) {
                if ("1".equals(code)) {
                    ToastUtils.getInstance().show(getString(R.string.text_greet_sent), Toast.LENGTH_LONG);
                    // The response can arrive after the fragment has left its activity, so the
                    // dismiss is skipped in that case.
                    if (isAdded()) dismiss();
                } else {
                    ToastUtils.getInstance().show(msg, Toast.LENGTH_SHORT);
                }
            }
        }.UserOnesendmsg(String.valueOf(getArguments().getInt("uid")), content.getText().toString().trim()));
    }
}
