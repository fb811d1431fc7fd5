/*
 * Checks the password rule, the token hash and the uid and token pair that API.getUserParams()
 * adds to signed-in requests. The last two tests go together: the token sent must equal
 * TokenUtils.generate of the stored account's u_id followed by TOKEN_SALT, the same input form
 * hashed in the stability test.
 */
package com.elrimex.loveu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.http.API;
import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the sign-in and every signed-in request rest on. */
public class CoreTest extends AppTest {

    /**
     * TextUtil.isMatch takes an EditText, so each candidate is put into a fresh one built on the
     * Robolectric application.
     */
    private static boolean password(String text) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText(text);
        return TextUtil.isMatch(edit);
    }

    @Test
    public void passwordRuleAcceptsSixToSixteenLettersOrDigits() {
        assertTrue(password("abc123"));
        // "abc12" is one character short of six, and "abc 123" fails because of the space, not its
        // length.
        assertFalse(password("abc12"));
        assertFalse(password("abc 123"));
    }

    @Test
    public void tokenHashIsStablePerInput() {
        assertEquals(TokenUtils.generate("7TOKEN_SALT"), TokenUtils.generate("7TOKEN_SALT"));
        assertNotEquals(TokenUtils.generate("7TOKEN_SALT"), TokenUtils.generate("8TOKEN_SALT"));
    }

    @Test
    public void userParamsCarryTheStoredUsersIdAndToken() {
        JSONObject account = signedIn("13800000005", 4);
        HttpParams params = API.getUserParams();
        // urlParamsMap keeps a list per key, and the first entry is the value sent.
        assertEquals(account.getString("u_id"), params.urlParamsMap.get("uid").get(0));
        assertEquals(TokenUtils.generate(account.getIntValue("u_id") + "TOKEN_SALT"), params.urlParamsMap.get("token").get(0));
    }
}
