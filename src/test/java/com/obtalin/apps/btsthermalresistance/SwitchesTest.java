/*
 * Toggles the language and unit switches on the main screen and follows the main activity that
 * each switch restarts. It then launches the activity again to check that the choice lasted, with
 * assertPersian and text reading the title, labels and spinner entries.
 */
package com.obtalin.apps.btsthermalresistance;

import static com.obtalin.apps.btsthermalresistance.MainScreenTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The language and unit switches: each restarts the main screen in the choice, which lasts. */
@RunWith(RobolectricTestRunner.class)
public class SwitchesTest {
    @Test
    public void languageSwitchShowsPersianUntilTurnedOff() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.clearStarted();
        // Checking the switch restarts the main activity in Persian, and a fresh launch keeps it.
        // Unchecking the switch brings back the English title and category names.
        main.languageSwitch.setChecked(true);
        main = AppDriver.follow(MainActivity.class);
        assertPersian(main);

        main = AppDriver.launch();
        assertPersian(main);
        AppDriver.clearStarted();
        main.languageSwitch.setChecked(false);
        main = AppDriver.follow(MainActivity.class);
        assertEquals("Thermal Resistance", text(main, R.id.toolbar_title));
        assertEquals("Masonry", main.categorySpinner.getItemAtPosition(1));
    }

    @Test
    public void unitSwitchShowsUsUnitsAndLasts() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.clearStarted();
        main.unitSwitch.setChecked(true);
        main = AppDriver.follow(MainActivity.class);
        assertEquals("BTU/hr.ft.F", text(main, R.id.index_unit));
        assertEquals("in", text(main, R.id.thickness_unit));
        select(main.categorySpinner, "Masonry");
        select(main.subcategorySpinner, "Solid brick");
        // The US index is the SI one divided by 1.7293 and shown with three decimals: 0.72 /
        // 1.7293 = 0.41635..., which gives 0.416.
        assertEquals(String.format(Locale.ENGLISH, "%.3f", 0.72 / 1.7293), main.indexText.getText().toString());

        // A fresh launch keeps the switch checked and the US unit label.
        main = AppDriver.launch();
        assertTrue(main.unitSwitch.isChecked());
        assertEquals("BTU/hr.ft.F", text(main, R.id.index_unit));
    }

    private static void assertPersian(MainActivity main) {
        assertTrue(main.languageSwitch.isChecked());
        assertEquals("مقاومت حرارتی", text(main, R.id.toolbar_title));
        assertEquals("ضخامت", text(main, R.id.thickness_title));
        // Position 0 of the category spinner is a heading entry, and the first category follows at
        // position 1.
        assertEquals("دسته", main.categorySpinner.getItemAtPosition(0));
        assertEquals("مصالح بنایی", main.categorySpinner.getItemAtPosition(1));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
