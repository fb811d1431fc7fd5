/*
 * Drives the profile screen from the Me tab through its single-line, multi-line and location
 * editors, and checks each saved value both in the signed-in account and on screen. Every edit
 * follows the same order: click a profile row, take the editor that opened, type, press the
 * right-hand title action, then go back to the profile before waiting for the account field and
 * the label to agree. The check tests start each editor directly with a title, key and value, then
 * expect an exact banner text or unsaved-changes dialog text.
 */
package com.elrimex.loveu.ui.me.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.me.MeCase;

import org.junit.Test;

/** My profile through ProfileActivity and its editors, with the editors' input checks. */
public class ProfileTest extends MeCase {

    @Test
    public void editNameIntroAndCity() {
        // The waits below read this same object again and again, so they rely on the backend
        // writing the saved fields, such as nickName and myinfo, into it.
        JSONObject me = signedIn("13800000001", 4);
        android.app.Activity main = meTab(true);
        main.findViewById(R.id.ll_info).performClick();
        ProfileActivity profile = open(main, ProfileActivity.class);
        // Waiting for the initial nickname makes sure the profile has loaded, so the rename later
        // shows up as a real change of the label.
        waitFor("my profile", () -> text(profile, R.id.tv_profile_nick).equals("用户0001"));

        profile.findViewById(R.id.ll_profile_nick).performClick();
        SingleEditorActivity single = open(profile, SingleEditorActivity.class);
        ((EditText) single.findViewById(R.id.editor)).setText("小明");
        single.findViewById(R.id.lab_right_text).performClick();
        back(profile, single);
        // Both halves must hold: the backend saved the name, and the profile label was refreshed
        // after back.
        waitFor("the new name", () -> "小明".equals(me.getString("nickName")) && text(profile, R.id.tv_profile_nick).equals("小明"));

        profile.findViewById(R.id.ll_profile_intro).performClick();
        MultiEditorActivity multi = open(profile, MultiEditorActivity.class);
        ((EditText) multi.findViewById(R.id.editor)).setText("喜欢旅行和摄影");
        multi.findViewById(R.id.lab_right_text).performClick();
        back(profile, multi);
        waitFor("the intro", () -> "喜欢旅行和摄影".equals(me.getString("myinfo")));

        profile.findViewById(R.id.ll_profile_location).performClick();
        LocationActivity location = open(profile, LocationActivity.class);
        StringBuilder names = new StringBuilder();
        // Each pass records the name on the first row and clicks it, until the picker finishes
        // itself. Two passes with rows "A" and then "B" give " A B".
        while (!location.isFinishing()) {
            android.view.View item = row(location, 0);
            names.append(' ').append(text(item, R.id.tv_name));
            item.findViewById(R.id.rl_root).performClick();
        }
        back(profile, location);
        // Trimming drops the leading space, so " A B" becomes "A B", which must match the saved
        // cityname and the label.
        String city = names.toString().trim();
        waitFor("the city from user/userinfo", () -> city.equals(me.getString("cityname")) && text(profile, R.id.tv_profile_location).equals(city));
        // The city id must be two digit runs joined by a dash, for example "12-345".
        assertTrue(me.getString("cityid").matches("\\d+-\\d+"));
    }

    @Test
    public void rejectedAvatarUploadedAgain() throws Exception {
        JSONObject me = signedIn("13800000001", 4);
        // The screen is started directly with the "boolean" extra set to true, not through the Me
        // tab.
        ProfileActivity profile = start(ProfileActivity.class, new Intent().putExtra("boolean", true));
        pick(profile);
        // The new photo URL must point at the test backend, and the review status must be back at
        // 0.
        waitFor("the new avatar", () -> me.getString("u_photo").startsWith(backend.baseUrl()));
        assertEquals(0, me.getIntValue("imageStatus"));
    }

    /**
     * Every editor gets the nickname title whatever its key. Only key and value differ between the
     * checks.
     */
    private static <A extends android.app.Activity> A editor(Class<A> type, String key, String value) {
        return start(type, new Intent().putExtra("title", R.string.text_profile_nick).putExtra("key", key).putExtra("value", value));
    }

    @Test
    public void singleEditorChecks() {
        // Saving an empty value must be refused with the "content empty" banner before any
        // request.
        SingleEditorActivity single = editor(SingleEditorActivity.class, "username", "");
        single.findViewById(R.id.lab_right_text).performClick();
        assertEquals("内容不能为空", banner());
        ((EditText) single.findViewById(R.id.editor)).setText("阿");
        // After a change, back must ask for confirmation instead of closing.
        single.onBackPressed();
        assertTrue(dialogSays("修改尚未保存，确定要退出吗？", false));
        // For the KEY_VX key with a long value, the single-line editor view must be visible.
        SingleEditorActivity wechat = editor(SingleEditorActivity.class, "KEY_VX", "wx_2024_abcdefghijklmn");
        assertTrue(wechat.findViewById(R.id.editor_single).isShown());
    }

    @Test
    public void multiEditorChecks() {
        MultiEditorActivity intro = editor(MultiEditorActivity.class, "myinfo", "");
        ((EditText) intro.findViewById(R.id.editor)).setText("   ");
        intro.findViewById(R.id.lab_right_text).performClick();
        assertEquals("请用至少几句话介绍一下自己", banner());
        ((EditText) intro.findViewById(R.id.editor)).setText("你好");
        intro.onBackPressed();
        assertTrue(dialogSays("您修改的资料还未保存，请确认是否退出？", false));
        // The speak key turns the same blank input into the generic empty-content banner, so the
        // message depends on the key.
        MultiEditorActivity speak = editor(MultiEditorActivity.class, "speak", "");
        ((EditText) speak.findViewById(R.id.editor)).setText("  ");
        speak.findViewById(R.id.lab_right_text).performClick();
        assertEquals("内容不能为空", banner());
    }
}
