package com.elrimex.loveu.ui.entry.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.EntryCase;
import com.elrimex.loveu.ui.entry.signin.SigninActivity;
import com.elrimex.loveu.ui.entry.signup.SignupActivity;

import org.junit.Test;

/** S1: a phone number leads to sign-in when registered, else to sign-up. */
public class InputTest extends EntryCase {

    private static void type(EditText e, String s) {
        for (char c : s.toCharArray()) e.append(String.valueOf(c));
    }

    @Test
    public void phoneLeadsToSignInOrSignUp() {
        backend.store().createAccount("13800000001", "abc123", "");
        InputActivity input = start(InputActivity.class);
        EditText phone = input.findViewById(R.id.et_phone);
        type(phone, "1380000000");
        assertEquals("138 0000 000", phone.getText().toString());
        assertFalse(input.findViewById(R.id.bt_next).isEnabled());
        type(phone, "1");
        click(input.findViewById(R.id.bt_next));
        assertEquals("13800000001", opened(SigninActivity.class).getStringExtra("data"));
        click(input.findViewById(R.id.iv_clear));
        assertEquals("", phone.getText().toString());
        type(phone, "23900000002");
        click(input.findViewById(R.id.bt_next));
        bannerSays("请输入正确的手机号");
        phone.setText(null);
        type(phone, "13900000002");
        assertTrue(input.findViewById(R.id.bt_next).isEnabled());
        click(input.findViewById(R.id.bt_next));
        assertEquals("13900000002", opened(SignupActivity.class).getStringExtra("data"));
    }
}
