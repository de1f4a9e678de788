/*
 * Checks the welcome tour with Robolectric. Launching the main activity on a first run starts
 * WelcomeActivity, whose pager, slide text and row of circle indicators are read directly. The
 * first test pages forward and finishes with done, then checks three things: the first-run flag is
 * stored as false, a later launch starts nothing, and the menu can still open the tour. The second
 * test stores Persian in the settings and expects the tour to start at the last slide and page
 * backwards.
 */
package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Utilities.AppSettings;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome tour on the first start, in both orders, and again from the menu. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTourTest {
    @Before
    public void firstRun() {
        // The flag is static, so it is reset before each test to start as a first run.
        MainActivity.welcomeShown = false;
    }

    @Test
    public void firstStartShowsTheTourUntilDone() throws Exception {
        MainActivity main = AppDriver.launch();
        WelcomeActivity tour = AppDriver.follow(WelcomeActivity.class);
        assertEquals(0, tour.pager.getCurrentItem());
        assertEquals(tour.getResources().getStringArray(R.array.welcome_slides)[0], ((TextView) tour.findViewById(R.id.slide_tv)).getText());

        tour.findViewById(R.id.btn_next).performClick();
        tour.findViewById(R.id.btn_next).performClick();
        assertEquals(2, tour.pager.getCurrentItem());
        // The current slide's circle is tinted text_selected with SRC_ATOP. Setting position 12
        // directly tints circle 12, so there are at least 13 circles.
        assertEquals(new PorterDuffColorFilter(tour.getResources().getColor(R.color.text_selected), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) tour.circlesLayout.getChildAt(2)).getColorFilter());
        tour.pager.setCurrentItem(12);
        assertEquals(new PorterDuffColorFilter(tour.getResources().getColor(R.color.text_selected), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) tour.circlesLayout.getChildAt(12)).getColorFilter());

        tour.findViewById(R.id.done).performClick();
        assertTrue(tour.isFinishing());
        // Done finishes the tour and stores that the first run is over, and after that the next
        // launch starts no activity.
        assertFalse(new AppSettings(RuntimeEnvironment.getApplication()).isFirstRun());
        AppDriver.launch();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The tutorial menu item opens the tour again even after it was completed.
        shadowOf(main).clickMenuItem(R.id.action_fast_tutorial);
        AppDriver.follow(WelcomeActivity.class);
    }

    @Test
    public void inPersianTheSlidesRunMirrored() throws Exception {
        AppDriver.launch();
        // The language is changed in the stored settings after a first launch, and the started
        // activities are cleared before the tour is launched again.
        ContentValues persian = new ContentValues();
        persian.put(DatabaseHelper.COLUMN_LANGUAGE, MainActivity.LANGUAGE_FA);
        MainActivity.materialStore.updateSettings(persian);
        AppDriver.clearStarted();

        AppDriver.launch();
        WelcomeActivity tour = AppDriver.follow(WelcomeActivity.class);
        // In Persian the pager starts at 12, the last position reached in the first test, and next
        // goes down to 11, so the slides run in mirrored order.
        assertEquals(12, tour.pager.getCurrentItem());
        tour.findViewById(R.id.btn_next).performClick();
        assertEquals(11, tour.pager.getCurrentItem());
    }
}
