package com.elrimex.loveu.ui.entry.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.BrowserActivity;
import com.elrimex.loveu.ui.entry.EntryCase;
import com.elrimex.loveu.ui.entry.data.DataActivity;

import org.junit.Test;

/** S3: register a new number with the SMS code the server sent. */
public class SignupTest extends EntryCase {

    @Test
    public void smsCodeRegisters() {
        settings();
        SignupActivity s = start(SignupActivity.class, new Intent().putExtra("data", "13900000002"));
        assertEquals("400-000-0000", ((TextView) s.findViewById(R.id.tv_call)).getText().toString());
        s.findViewById(R.id.tv_agree).performClick();
        assertEquals("注册协议", opened(BrowserActivity.class).getStringExtra("title"));
        s.findViewById(R.id.bt_send).performClick();
        waitFor("the countdown", () -> ((TextView) s.findViewById(R.id.bt_send)).getText().toString().endsWith("秒后重新发送"));
        String code = backend.store().code("13900000002");
        assertEquals(4, code.length());
        EditText et_code = s.findViewById(R.id.et_code), pw = s.findViewById(R.id.et_password);
        et_code.setText(code.equals("0000") ? "1111" : "0000");
        assertTrue(pw.hasFocus());
        pw.setText("abc");
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_hint_password).getVisibility());
        assertFalse(s.findViewById(R.id.bt_next).isEnabled());
        pw.setText("abc123");
        s.findViewById(R.id.bt_next).performClick();
        bannerSays("验证码错误");
        s.onBackPressed();
        assertTrue(dialogTexts().contains("您还未完成注册，请确认是否要放弃？"));
        et_code.setText(code);
        s.findViewById(R.id.bt_next).performClick();
        opened(DataActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("abc123", backend.store().accountByTel("13900000002").getString("password"));
        assertEquals("13900000002", App.realm.where(User.class).findFirst().getTel());
    }
}
