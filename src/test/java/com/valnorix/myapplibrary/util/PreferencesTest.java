/*
 * Checks that once an activity is set up, MyAppLibraryImpl's callback reports it as the current
 * activity. It also checks that the INDEXNOTICE flag reads "0" and the show-guide flag reads true
 * until a save changes each one.
 */
package com.valnorix.myapplibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valnorix.myapplibrary.impl.MyAppLibraryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void flagsKeepTheirDefaultsUntilSaved() {
        // setup() takes the activity through create, start and resume before the callback is asked
        // for it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, MyAppLibraryImpl.getIhttpCallback().mActivity());

        assertEquals("0", Preferences.getINDEXNOTICE());
        Preferences.saveINDEXNOTICE("1");
        assertEquals("1", Preferences.getINDEXNOTICE());

        assertTrue(Preferences.getShowGuide());
        Preferences.saveShowGuide(false);
        assertFalse(Preferences.getShowGuide());
    }
}
