package com.elrimex.loveu.ui.entry.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.EntryCase;
import com.elrimex.loveu.ui.entry.MainActivity;
import com.elrimex.loveu.ui.entry.signup.SignupActivity;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;
import com.elrimex.loveu.util.M;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** S2: sign in with a password, routed by mark; S4: reset a forgotten password. */
public class SigninTest extends EntryCase {

    private SigninActivity signin(String tel) {
        settings();
        return start(SigninActivity.class, new Intent().putExtra("data", tel));
    }

    @Test
    public void passwordSignsInAndRoutesByMark() {
        JSONObject a = backend.store().createAccount("13800000001", "abc123", "");
        a.put("mark", 4);
        SigninActivity s = signin("13800000001");
        EditText pw = s.findViewById(R.id.et_password);
        pw.setText("abc12");
        assertFalse(s.findViewById(R.id.bt_ok).isEnabled());
        pw.setText("abc124");
        s.findViewById(R.id.bt_ok).performClick();
        bannerSays("手机号或密码错误");
        pw.setText("abc123");
        s.findViewById(R.id.bt_ok).performClick();
        opened(MainActivity.class);
        User me = App.realm.where(User.class).findFirst();
        assertEquals(M.generate(a.getIntValue("u_id") + "TOKEN_SALT"), me.getToken());
        assertEquals(4, me.getMark());
        backend.store().createAccount("13800000002", "abc123", "").put("mark", 2);
        s = signin("13800000002");
        ((EditText) s.findViewById(R.id.et_password)).setText("abc123");
        s.findViewById(R.id.bt_ok).performClick();
        opened(IdActivity.class);
    }

    @Test
    public void forgottenPasswordIsReset() {
        JSONObject a = backend.store().createAccount("13800000001", "abc123", "");
        signedIn("13800000009", 4);
        SigninActivity s = signin("13800000001");
        s.findViewById(R.id.tv_retrieve).performClick();
        Intent retrieve = opened(SignupActivity.class);
        assertEquals(1, retrieve.getIntExtra("mode", 0));
        SignupActivity r = start(SignupActivity.class, retrieve);
        r.findViewById(R.id.bt_send).performClick();
        waitFor("the code", () -> backend.store().code("13800000001") != null);
        ((EditText) r.findViewById(R.id.et_code)).setText("abcd");
        ((EditText) r.findViewById(R.id.et_password)).setText("new456");
        r.findViewById(R.id.bt_next).performClick();
        bannerSays("验证码错误");
        ((EditText) r.findViewById(R.id.et_code)).setText(backend.store().code("13800000001"));
        r.findViewById(R.id.bt_next).performClick();
        waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogTexts().contains(str(R.string.hint_retrieve_success)));
        assertEquals("new456", a.getString("password"));
        assertNull(App.realm.where(User.class).findFirst());
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1));
        assertTrue(r.isFinishing());
    }
}
