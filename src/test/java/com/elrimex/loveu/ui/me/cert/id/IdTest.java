/*
 * Drives ID certification from the status screen through the form. The status first reads the
 * not-certified text and its go button opens the form. A committed name and number then move the
 * sign-up on to PayActivity with data "1" and change the account's idcard, mark and App.idauth.
 * After that, a fresh status screen reads the under-review text.
 */
package com.elrimex.loveu.ui.me.cert.id;

import static org.junit.Assert.*;

import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.*;
import com.elrimex.loveu.ui.entry.*;

import org.junit.Test;

/** The ID status leads to the certification form; its commit moves the sign-up to the pay step. */
public class IdTest extends EntryCase {

    @Test
    public void idIsCommittedAndUnderReview() {
        JSONObject me = signedIn("13900000002", 2);
        settings();
        IdStatusActivity status = start(IdStatusActivity.class);
        waitFor("the status", () -> str(R.string.text_id_status_0).equals(((TextView) status.findViewById(R.id.tv_status)).getText().toString()));
        status.findViewById(R.id.bt_go).performClick();
        IdActivity id = start(IdActivity.class, opened(IdActivity.class));
        ((EditText) id.findViewById(R.id.et_name)).setText("张三");
        ((EditText) id.findViewById(R.id.et_number)).setText("11010119900101123");
        // With 17 characters the commit button stays disabled; adding an eighteenth (a lower-case
        // x) lets the commit go through.
        assertFalse(id.findViewById(R.id.bt_commit).isEnabled());
        ((EditText) id.findViewById(R.id.et_number)).setText("11010119900101123x");
        id.findViewById(R.id.bt_commit).performClick();
        bannerSays(str(R.string.hint_id_success));
        assertEquals("1", opened(PayActivity.class).getStringExtra("data"));
        // The x typed in lower case arrives in the store upper-cased.
        assertEquals("11010119900101123X", me.getString("idcard"));
        assertEquals(3, me.getIntValue("mark"));
        assertEquals(2, App.idauth);
        IdStatusActivity again = start(IdStatusActivity.class);
        waitFor("under review", () -> str(R.string.text_id_status_2).equals(((TextView) again.findViewById(R.id.tv_status)).getText().toString()));
    }
}
