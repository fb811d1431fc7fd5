/*
 * Walks LocationActivity's single list through province, city and district. tap checks a row's
 * name, then clicks its root; onBackPressed returns one level. The third pick finishes with
 * RESULT_OK and parallel arrays of the three ids and names.
 */
package com.elrimex.loveu.ui.me.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrimex.loveu.R;
import com.elrimex.loveu.ui.entry.EntryCase;

import org.junit.Test;

/** Province, city, district; back goes up one level. */
public class LocationTest extends EntryCase {

    private static void tap(RecyclerView list, int pos, String name) {
        TextView row = row(list, pos).findViewById(R.id.tv_name);
        assertEquals(name, row.getText().toString());
        row(list, pos).findViewById(R.id.rl_root).performClick();
    }

    @Test
    public void placeIsPickedLevelByLevel() {
        LocationActivity a = start(LocationActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        tap(list, 1, "上海");
        // Back after 上海 returns to the province list. Only the last path ends up in the result:
        // 110000, 110100, 110102 with 北京, 北京市, 西城区.
        a.onBackPressed();
        tap(list, 0, "北京");
        tap(list, 0, "北京市");
        a.onBackPressed();
        tap(list, 0, "北京市");
        tap(list, 1, "西城区");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertArrayEquals(new int[]{110000, 110100, 110102}, result.getIntArrayExtra("ids"));
        assertArrayEquals(new String[]{"北京", "北京市", "西城区"}, result.getStringArrayExtra("names"));
    }
}
