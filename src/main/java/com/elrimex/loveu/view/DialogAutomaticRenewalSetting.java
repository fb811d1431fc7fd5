/*
 * Confirmation dialog for cancelling automatic renewal. The message comes from the fragment
 * arguments. Cancel only closes the dialog; confirm closes it and then notifies the
 * IDialogAutomaticRenewalSetting listener.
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
 * 取消自动续费的确认弹窗
 */
public class DialogAutomaticRenewalSetting extends NoTitleDialogFragment {

    private IDialogAutomaticRenewalSetting iDialogAutomaticRenewalSetting;

    public static DialogAutomaticRenewalSetting getNewInstance(String message) {
        DialogAutomaticRenewalSetting dialog = new DialogAutomaticRenewalSetting();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so the setter can be chained onto getNewInstance. The listener is held in a
     * plain field, while the message is held in the arguments.
     */
    public DialogAutomaticRenewalSetting setiDialogAutomaticRenewalSetting(IDialogAutomaticRenewalSetting listener) {
        iDialogAutomaticRenewalSetting = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_automatic_renewal_setting, container, false);
        ((TextView) view.findViewById(R.id.dialog_renewal_message)).setText(getArguments().getString("message"));
        view.findViewById(R.id.dialog_renewal_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.dialog_renewal_confirm).setOnClickListener(v -> {
            dismiss();
            // Without a listener, confirm only closes the dialog.
            if (iDialogAutomaticRenewalSetting != null) iDialogAutomaticRenewalSetting.OnClickListener();
        });
        return view;
    }

    public interface IDialogAutomaticRenewalSetting {
        void OnClickListener();
    }
}
