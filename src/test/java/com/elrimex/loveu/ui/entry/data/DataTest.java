/*
 * Drives the sign-up profile form as a signed-in mark 1 user. It fills nickname, avatar, gender,
 * location, birth date, income and intro, then checks that next opens the ID step. The saved
 * fields must reach both the backend account and the local Realm user. The avatar counts only if
 * the stored photo URL can actually be read.
 */
package com.elrimex.loveu.ui.entry.data;

import static org.junit.Assert.*;

import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.*;
import com.elrimex.loveu.bean.User;
import com.elrimex.loveu.ui.entry.EntryCase;
import com.elrimex.loveu.ui.me.cert.id.IdActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

/** The profile form with an uploaded avatar, then the ID step. */
public class DataTest extends EntryCase {

    /**
     * Reads a TextView's current text as a String; the picker rows it is used for are plain
     * TextViews, not EditTexts.
     */
    private static String text(DataActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsFilledAndSaved() throws Exception {
        JSONObject me = signedIn("13900000002", 1);
        DataActivity d = start(DataActivity.class);
        EditText nick = d.findViewById(R.id.et_nick);
        nick.requestFocus();
        nick.clearFocus();
        // Focusing and then leaving the empty nickname puts the hint text into the field as real
        // text.
        assertEquals(str(R.string.hint_input), nick.getText().toString());
        nick.requestFocus();
        nick.setText("一二三四五六七");
        // The eighth character is rejected, so the field keeps at most seven characters, as the
        // next assertion shows.
        nick.append("八");
        assertEquals("一二三四五六七", nick.getText().toString());
        click(d.findViewById(R.id.data_avatar_layout));
        pick(d);
        click(d.findViewById(R.id.data_sex_female));
        click(d.findViewById(R.id.rl_location));
        ok();
        assertEquals("北京·北京市·东城区", text(d, R.id.tv_location));
        click(d.findViewById(R.id.rl_birth));
        ok();
        assertEquals("1992-01-01", text(d, R.id.tv_birth));
        click(d.findViewById(R.id.rl_income));
        ok();
        // Every picker is set but the intro is still empty, so next stays disabled; filling the
        // intro below is what enables it.
        assertFalse(d.findViewById(R.id.bt_next).isEnabled());
        ((EditText) d.findViewById(R.id.et_intro)).setText("喜欢旅行和读书");
        assertEquals("查看", text(d, R.id.et_intro_remark));
        // Back with unsaved data shows a confirmation dialog instead of leaving, and the form
        // stays usable behind it.
        d.onBackPressed();
        assertTrue(dialogTexts().contains(str(R.string.back_data)));
        assertTrue(d.findViewById(R.id.bt_next).isEnabled());
        click(d.findViewById(R.id.bt_next));
        opened(IdActivity.class);
        assertEquals("一二三四五六七", me.getString("nickName"));
        // Choosing female stores gender "2", and saving moves the account's mark from 1 to 2.
        assertEquals("2", me.getString("gender"));
        assertEquals("110000-110100", me.getString("cityid"));
        assertEquals(1, me.getIntValue("incomeId"));
        assertEquals(2, me.getIntValue("mark"));
        try (InputStream in = new URL(me.getString("u_photo")).openStream()) {
            assertTrue(in.read() >= 0);
        }
        assertEquals("1992-01-01", App.realm.where(User.class).findFirst().birth);
    }
}
