/*
 * Exercises the greeting settings screen reached from the settings row. The switch starts checked
 * with the content area hidden, and tapping the push row shows that area. The sample button fills
 * in a text that must match a greet_samples entry, and committing own text finishes the screen and
 * saves it on the account. A second run switches back and checks the Realm copy. ownTextChecks
 * covers blank input, a failing route and the unsaved-changes dialog on back.
 */
package com.elrimex.loveu.ui.me.dzhsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.elrimex.loveu.App;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.UserDzhsz;
import com.elrimex.loveu.ui.me.MeCase;

import org.junit.Test;

/** My greeting, the system's or my own text, with a random sample. */
public class GreetTest extends MeCase {

    private DzhszActivity greet() {
        android.app.Activity s = settings();
        s.findViewById(R.id.ll_dzhsz).performClick();
        return open(s, DzhszActivity.class);
    }

    /**
     * Linear scan of the store's greet_samples; it is true when any sample's content equals the
     * text, so whichever sample the random pick shows is accepted.
     */
    private boolean isSample(String text) {
        for (JSONObject sample : backend.store().list("greet_samples")) if (sample.getString("content").equals(text)) return true;
        return false;
    }

    @Test
    public void sampleThenOwnTextThenSystem() {
        JSONObject me = signedIn("13800000001", 4);
        DzhszActivity dz = greet();
        assertTrue(((Switch) dz.findViewById(R.id.dzhsz_push_sw)).isChecked());
        assertEquals(View.GONE, dz.findViewById(R.id.dzhsz_content_layout).getVisibility());
        dz.findViewById(R.id.dzhsz_push).performClick();
        assertEquals(View.VISIBLE, dz.findViewById(R.id.dzhsz_content_layout).getVisibility());
        dz.findViewById(R.id.dzhsz_shili).performClick();
        waitFor("a sample", () -> dz.findViewById(R.id.dzhsz_shili_content).isShown());
        assertTrue(isSample(text(dz, R.id.dzhsz_shili_content)));
        // Settling before and after the swap tap makes the second check read the sample produced
        // by that tap.
        settle();
        dz.findViewById(R.id.dzhsz_shili_huan).performClick();
        settle();
        assertTrue(isSample(text(dz, R.id.dzhsz_shili_content)));
        ((EditText) dz.findViewById(R.id.dzhsz_content)).setText("你好，很高兴认识你");
        dz.findViewById(R.id.dzhsz_commit).performClick();
        waitFor("my greeting saved", dz::isFinishing);
        assertEquals("你好，很高兴认识你", me.getString("greet_content"));
        assertEquals("打招呼内容设置成功", banner());

        DzhszActivity again = start(DzhszActivity.class);
        assertEquals("你好，很高兴认识你", text(again, R.id.dzhsz_content));
        // Tapping the push row again switches back to the system greeting. Commit then finishes at
        // once, and Realm's UserDzhsz has isXtdf true while still holding the earlier own text
        // after chooseStatus(false).
        again.findViewById(R.id.dzhsz_push).performClick();
        again.findViewById(R.id.dzhsz_commit).performClick();
        assertTrue(again.isFinishing());
        assertTrue(App.realm.where(UserDzhsz.class).findFirst().isXtdf());
        new DzhszPresenter(again).chooseStatus(false);
        assertEquals("你好，很高兴认识你", App.realm.where(UserDzhsz.class).findFirst().getContent());
    }

    @Test
    public void ownTextChecks() {
        signedIn("13800000001", 4);
        DzhszActivity dz = start(DzhszActivity.class);
        dz.findViewById(R.id.dzhsz_push).performClick();
        ((EditText) dz.findViewById(R.id.dzhsz_content)).setText("  ");
        dz.findViewById(R.id.dzhsz_commit).performClick();
        assertEquals("请输入打招呼的内容", banner());
        assertFalse(dz.isFinishing());
        // Any request to greet/setcontent now throws; the commit's banner reads HTTP 500 and the
        // screen is not finished.
        backend.route("greet/setcontent", req -> {
            throw new IllegalStateException("服务器错误");
        });
        ((EditText) dz.findViewById(R.id.dzhsz_content)).setText("你好");
        dz.findViewById(R.id.dzhsz_commit).performClick();
        waitFor("the error", () -> "HTTP 500".equals(banner()));
        assertFalse(dz.isFinishing());
        dz.findViewById(R.id.lab_left).performClick();
        assertTrue(dialogSays("您修改的打招呼内容还未保存，请确认是否退出？", false));
    }
}
