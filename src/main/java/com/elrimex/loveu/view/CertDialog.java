/*
 * Certification prompt dialog offering academic, house and car options. Each option dismisses the
 * dialog and then notifies the OnClickListener; close only dismisses. Building the view also marks
 * the stored Settings record as having shown this dialog.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;

/**
 * 认证引导弹窗：学历/房产/车产，显示一次后记入 Settings
 */
public class CertDialog extends NoTitleDialogFragment {

    private OnClickListener mListener;

    public static CertDialog getNewInstance() {
        return new CertDialog();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cert, container, false);
        view.findViewById(R.id.dialog_cert_academic).setOnClickListener(v -> {
            dismiss();
            // The listener is optional; if it is null, the option just closes the dialog.
            if (mListener != null) mListener.onAcademicClicked();
        });
        view.findViewById(R.id.dialog_cert_house).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onHouseClicked();
        });
        view.findViewById(R.id.dialog_cert_car).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onCarClicked();
        });
        view.findViewById(R.id.dialog_cert_close).setOnClickListener(v -> dismiss());
        // The flag is written in a Realm transaction whenever the view is created, whether or not
        // an option is tapped. With no Settings record, nothing is written.
        Settings settings = App.realm.where(Settings.class).findFirst();
        if (settings != null) {
            App.realm.executeTransaction(realm -> settings.setCertDialogShowed(true));
        }
        return view;
    }

    public interface OnClickListener {
        void onHouseClicked();

        void onAcademicClicked();

        void onCarClicked();
    }
}
