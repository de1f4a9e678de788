package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.obtalin.apps.btsthermalconductivity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher opens the splash, which makes the database from its asset and opens the
 * main screen, with the welcome tour over it on a first run. Also the README's start command: it
 * saves a picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherReachesMainScreenWithCategoriesFromTheAsset() throws Exception {
        MainActivity main = AppDriver.launch();
        Spinner categories = main.findViewById(R.id.cat_sp);
        assertEquals(main.getString(R.string.category), categories.getItemAtPosition(0));
        assertEquals("Masonry", categories.getItemAtPosition(1));
        assertEquals(main.getString(R.string.new_category), categories.getItemAtPosition(categories.getCount() - 1));
        assertTrue(categories.getCount() > 3);

        WelcomeActivity tour = AppDriver.follow(WelcomeActivity.class);
        System.out.println("Screen: " + AppDriver.screenshot(main, "main").getAbsolutePath());
        System.out.println("Screen: " + AppDriver.screenshot(tour, "welcome").getAbsolutePath());
    }
}
