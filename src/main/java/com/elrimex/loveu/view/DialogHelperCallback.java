/*
 * Result callbacks for DialogHelper dialogs; each close through the dialog's own buttons, back key
 * or outside tap reports exactly one of them.
 */
package com.elrimex.loveu.view;

/**
 * DialogHelper 确认框的按钮回调。
 */
public interface DialogHelperCallback {
    void onConfirm();

    void onCancel();
}
