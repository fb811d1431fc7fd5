/*
 * Tells a guest that the action needs a login. Cancel just closes; login opens the phone-number
 * input activity and then closes. Every close, whether from either button, the back key or an
 * outside tap, goes through onDismiss, which notifies the optional listener, so the caller learns
 * that the dialog closed but not which button was pressed.
 */
package com.elrimex.loveu.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.input.InputActivity;

/**
 * 游客操作需登录时的提示；登录键打开手机号输入页
 */
public class LoginDialog extends NoTitleDialogFragment {

    /**
     * Held only in a field, not in the arguments, so a recreated instance has no listener and its
     * close notifies nobody.
     */
    private OnDismissListener mOnDismissListener;

    public static LoginDialog getNewInstance() {
        return new LoginDialog();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.text_login_dialog);
        view.findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.bt_login).setOnClickListener(v -> {
            // The activity is started before dismiss, while getActivity still returns the host.
            startActivity(new Intent(getActivity(), InputActivity.class));
            dismiss();
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super.onDismiss, so the dialog is already closing when the listener hears
        // about it.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
