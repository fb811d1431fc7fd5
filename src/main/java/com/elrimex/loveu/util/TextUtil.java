/*
 * Checks that an EditText holds 6 to 16 ASCII letters or digits and nothing else.
 */
package com.elrimex.loveu.util;

import android.widget.EditText;

/**
 * 功能:密码规则: 6-16 位字母或数字
 */
public class TextUtil {

    public static boolean isMatch(EditText editText) {
        return editText.getText().toString().matches("[A-Za-z0-9]{6,16}");
    }
}
