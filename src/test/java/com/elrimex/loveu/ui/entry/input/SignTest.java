/*
 * Covers entry from the phone input screen. The field formats and checks the number, and next
 * opens sign-in for a known number or SMS sign-up for an unknown one. Sign-in then routes by the
 * account's mark. next() builds that path and returns the intent from which the sign-in or sign-up
 * screen is started. Accounts live in the fake backend store, which is read back to check saved
 * passwords and the stored token.
 */
package com.elrimex.loveu.ui.entry.input;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.*;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.*;
import com.elrimex.loveu.ui.entry.data.DataActivity;
import com.elrimex.loveu.ui.entry.signin.SigninActivity;
import com.elrimex.loveu.ui.entry.signup.SignupActivity;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.util.TokenUtils;

import org.junit.Test;

/** Phone check, sign-in routed by mark, sign-up by SMS code, password reset. */
public class SignTest extends EntryCase {

    private InputActivity input;

    /**
     * Appends one character at a time so each keystroke passes through the field's change
     * handling, as with real typing.
     */
    private void type(String s) {
        EditText e = input.findViewById(R.id.et_phone);
        for (char c : s.toCharArray()) e.append(String.valueOf(c));
    }

    /**
     * Loads settings, types tel on a fresh InputActivity, presses next and returns the intent of
     * the screen expected to open.
     */
    private Intent next(String tel, Class<? extends Activity> to) {
        settings();
        input = start(InputActivity.class);
        type(tel);
        click(input.findViewById(R.id.bt_next));
        return opened(to);
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Goes through the whole input path to the sign-in screen and presses OK once with the given
     * password.
     */
    private SigninActivity signIn(String tel, String password) {
        SigninActivity s = start(SigninActivity.class, next(tel, SigninActivity.class));
        set(s, R.id.et_password, password);
        s.findViewById(R.id.bt_ok).performClick();
        return s;
    }

    @Test
    public void phoneIsCheckedAndPasswordSignsIn() {
        JSONObject a = backend.store().createAccount("13800000001", "abc123", "");
        a.put("mark", 4);
        backend.store().createAccount("13800000002", "abc123", "").put("mark", 2);
        settings();
        input = start(InputActivity.class);
        // Ten digits are shown grouped 3, 4 and 3 and keep next disabled; the eleventh digit
        // enables it, yet 23900000002 is still refused with a banner.
        type("2390000000");
        assertEquals("239 0000 000", ((TextView) input.findViewById(R.id.et_phone)).getText().toString());
        assertFalse(input.findViewById(R.id.bt_next).isEnabled());
        type("2");
        click(input.findViewById(R.id.bt_next));
        bannerSays("请输入正确的手机号");
        click(input.findViewById(R.id.iv_clear));
        assertFalse(input.findViewById(R.id.bt_next).isEnabled());
        SigninActivity s = signIn("13800000001", "abc12");
        // A five-character password leaves OK disabled.
        assertFalse(s.findViewById(R.id.bt_ok).isEnabled());
        set(s, R.id.et_password, "abc124");
        s.findViewById(R.id.bt_ok).performClick();
        bannerSays("手机号或密码错误");
        set(s, R.id.et_password, "abc123");
        s.findViewById(R.id.bt_ok).performClick();
        opened(MainActivity.class);
        // The stored token is TokenUtils.generate of the account's u_id followed by "TOKEN_SALT";
        // for example, u_id 7 hashes "7TOKEN_SALT".
        assertEquals(TokenUtils.generate(a.getIntValue("u_id") + "TOKEN_SALT"), App.realm.where(User.class).findFirst().getToken());
        // An account with mark 2 goes to the ID step instead of main.
        signIn("13800000002", "abc123");
        opened(IdActivity.class);
    }

    @Test
    public void smsCodeRegisters() {
        SignupActivity s = start(SignupActivity.class, next("13900000002", SignupActivity.class));
        assertEquals("400-000-0000", ((TextView) s.findViewById(R.id.tv_call)).getText().toString());
        s.findViewById(R.id.tv_agree).performClick();
        assertEquals("注册协议", opened(BrowserActivity.class).getStringExtra("title"));
        assertFalse(s.findViewById(R.id.tv_hint).isShown());
        s.findViewById(R.id.bt_send).performClick();
        waitFor("the countdown", () -> ((TextView) s.findViewById(R.id.bt_send)).getText().toString().endsWith("秒后重新发送"));
        assertTrue(s.findViewById(R.id.tv_hint).isShown());
        String code = backend.store().code("13900000002");
        set(s, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        // Filling the code moves focus to the password field.
        assertTrue(s.findViewById(R.id.et_password).hasFocus());
        set(s, R.id.et_password, "abc");
        assertTrue(s.findViewById(R.id.tv_hint_password).isShown());
        assertFalse(s.findViewById(R.id.bt_next).isEnabled());
        set(s, R.id.et_password, "abc123");
        click(s.findViewById(R.id.bt_next));
        bannerSays("验证码错误");
        // Back in the middle of sign-up asks for confirmation; the form stays open, so the right
        // code can still be entered.
        s.onBackPressed();
        assertTrue(dialogTexts().contains("您还未完成注册，请确认是否要放弃？"));
        set(s, R.id.et_code, code);
        click(s.findViewById(R.id.bt_next));
        opened(DataActivity.class);
        // A successful sign-up returns RESULT_OK and stores the password as typed.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("abc123", backend.store().accountByTel("13900000002").getString("password"));
    }

    @Test
    public void forgottenPasswordIsReset() {
        JSONObject a = backend.store().createAccount("13800000001", "abc123", "");
        SigninActivity s = start(SigninActivity.class, next("13800000001", SigninActivity.class));
        // Retrieve reopens the SMS screen, whose code and password fields now reset the password
        // of the existing account.
        s.findViewById(R.id.tv_retrieve).performClick();
        SignupActivity r = start(SignupActivity.class, opened(SignupActivity.class));
        r.findViewById(R.id.bt_send).performClick();
        waitFor("the code", () -> backend.store().code("13800000001") != null);
        set(r, R.id.et_code, backend.store().code("13800000001"));
        set(r, R.id.et_password, "new456");
        r.findViewById(R.id.bt_next).performClick();
        waitFor("the alert", () -> dialogTexts().contains(str(R.string.hint_retrieve_success)));
        assertEquals("new456", a.getString("password"));
        // Dismissing the success alert closes the reset screen.
        ok();
        assertTrue(r.isFinishing());
    }
}
