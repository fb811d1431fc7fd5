/*
 * Builds and shows an iOS-style confirm dialog from a fixed layout. The shorter overloads resolve
 * string resources and the default confirm label, then all pass to the five-argument version. The
 * Dialog returned is already showing.
 */
package com.elrimex.loveu.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * iOS 风格的确认框：标题、内容，取消 / 确定两个按钮。
 */
public class DialogHelper {

    public static Dialog showIOSDialog(Activity activity, int titleRes, int msgRes, DialogHelperCallback callback) {
        return showIOSDialog(activity, activity.getString(titleRes), activity.getString(msgRes), callback);
    }

    public static Dialog showIOSDialog(Activity activity, String title, int msgRes, DialogHelperCallback callback) {
        return showIOSDialog(activity, title, activity.getString(msgRes), callback);
    }

    public static Dialog showIOSDialog(Activity activity, String title, String msg, DialogHelperCallback callback) {
        return showIOSDialog(activity, title, msg, activity.getString(R.string.views_dialog_confirm), callback);
    }

    /**
     * 取消按钮、返回键和点外部都算取消，回调 onCancel；确定回调 onConfirm。
     */
    public static Dialog showIOSDialog(Activity activity, String title, String msg, String confirmText,
                                       DialogHelperCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ios_dialog, null);
        ((TextView) view.findViewById(R.id.ios_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.ios_dialog_message)).setText(msg);
        TextView confirm = view.findViewById(R.id.ios_dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            // dismiss() does not fire the cancel listener, so confirming reports only onConfirm.
            dialog.dismiss();
            // callback must be non-null, since it is called without a check.
            callback.onConfirm();
        });
        // cancel() triggers the OnCancelListener below, so the cancel button, the back key and
        // outside taps all take the same path to onCancel.
        view.findViewById(R.id.ios_dialog_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.setContentView(view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }
}
