/*
 * Offers a choice between two payment methods, reports the pick through IPayTypeDialog as 1 for
 * the Alipay row or 2 for the WeChat row, and then closes. The callback is optional, and
 * setiPayTypeDialog returns the dialog so it can be chained after getNewInstance.
 */
package com.elrimex.loveu.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elrimex.loveu.R;

public class PayTypeDialog extends NoTitleDialogFragment {


    /**
     * Null until setiPayTypeDialog is called; a tap then only dismisses the dialog.
     */
    private IPayTypeDialog iPayTypeDialog;

    public static PayTypeDialog getNewInstance() {
        return new PayTypeDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is used without a check here, so this fragment must be shown as a dialog
        // rather than embedded.
        Window window = getDialog().getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);//设置dialog在底部
        // The null background removes the default frame so the content reaches the screen edges.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置dialog宽度满屏
        window.setBackgroundDrawable(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_paytype, container, false);

        view.findViewById(R.id.dialog_paytype_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPayTypeDialog != null) {
                    iPayTypeDialog.OnClick(1);
                }
                // Dismisses after notifying, whether or not a callback was set.
                dismiss();
            }
        });

        view.findViewById(R.id.dialog_paytype_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPayTypeDialog != null) {
                    iPayTypeDialog.OnClick(2);
                }
                dismiss();
            }
        });
        return view;
    }

    public PayTypeDialog setiPayTypeDialog(IPayTypeDialog iPayTypeDialog) {
        this.iPayTypeDialog = iPayTypeDialog;
        return this;
    }

    /**
     * Receives the chosen type: 1 from the Alipay row or 2 from the WeChat row.
     */
    public interface IPayTypeDialog {
        void OnClick(int type);
    }


}
