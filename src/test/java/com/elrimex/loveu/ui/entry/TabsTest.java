/*
 * Checks that MainActivity's bottom bar shows exactly one of five container fragments at a time,
 * with the matching tab button selected. Each fragment must be of the class expected at its
 * position. Before each test a Settings row marks the cert dialog as already shown.
 */
package com.elrimex.loveu.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.elrimex.loveu.App;
import com.elrimex.loveu.AppTest;
import com.elrimex.loveu.R;
import com.elrimex.loveu.bean.Settings;
import com.elrimex.loveu.ui.dynamic.main.DynamicFragment;
import com.elrimex.loveu.ui.index.main.IndexFragment;
import com.elrimex.loveu.ui.matching.MatchingFragment;
import com.elrimex.loveu.ui.me.main.MeFragment;
import com.elrimex.loveu.ui.message.main.MessageFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The bottom bar switches the five tabs, tab 1 (index) first. */
public class TabsTest extends AppTest {

    /**
     * TABS and KINDS are parallel: index i pairs a bottom-bar button with the fragment class
     * expected for that tab.
     */
    private static final int[] TABS = {R.id.bb_tab_0, R.id.bb_tab_1, R.id.bb_tab_2, R.id.bb_tab_3, R.id.bb_tab_4};
    private static final Class<?>[] KINDS = {MatchingFragment.class, IndexFragment.class, DynamicFragment.class,
            MessageFragment.class, MeFragment.class};

    private static void assertShown(MainActivity main, int tab) {
        List<Fragment> fragments = new ArrayList<>();
        // Only fragments placed in R.id.container are counted, and their list order is taken as
        // tab order.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.container) fragments.add(f);
        assertEquals(5, fragments.size());
        for (int i = 0; i < 5; i++) {
            // Every tab is checked each time: only the chosen one is unhidden and selected, and
            // every other is hidden and unselected.
            assertEquals(i == tab, !fragments.get(i).isHidden());
            assertEquals(i == tab, main.findViewById(TABS[i]).isSelected());
            assertTrue(fragments.get(i).getClass() == KINDS[i]);
        }
    }

    @Before
    public void certDialogShown() {
        App.realm.executeTransaction(r -> {
            Settings s = new Settings();
            s.setCertDialogShowed(true);
            r.insertOrUpdate(s);
        });
    }

    @Test
    public void tabsFollowTheBottomBar() {
        signedIn("13800000001", 4);
        MainActivity main = start(MainActivity.class);
        settle();
        assertShown(main, 1);
        // The tabs are visited out of order and end back on tab 1, so switching back to the
        // starting tab is checked too.
        for (int tab : new int[]{0, 2, 3, 4, 1}) {
            main.findViewById(TABS[tab]).performClick();
            settle();
            assertShown(main, tab);
        }
    }
}
