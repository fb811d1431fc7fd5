/*
 * Tells a registered listener when the back key is released before the input method gets it, as
 * when back closes the soft keyboard.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 软键盘弹出时按返回键收起键盘，会通知 ImeDownListener。
 */
public class TextEditTextView extends AppCompatEditText {
    private ImeDownListener mImeDownListener;

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImeDownListener(ImeDownListener listener) {
        mImeDownListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is reported, so one press calls the listener once. The event still goes
        // on to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mImeDownListener != null) {
            mImeDownListener.onImeDown();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface ImeDownListener {
        void onImeDown();
    }
}
