/*
 * Launches the app before each test and drives the main screen. The tests add layers from the
 * spinners and a thickness, then check each row's index and resistance and the SI and US totals.
 * They also cover the marks on missing fields, the double back press that exits, a zero index, and
 * totals with no rows or in US units. select and textOf are shared with the popup tests.
 */
package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.ResultAdapter;
import com.obtalin.apps.btsthermalresistance.Utilities.AppSettings;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Adding layers on the main screen and summing their resistance. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppDriver.launch();
        AppDriver.clearStarted();
    }

    @Test
    public void addedLayersShowTheirResistanceAndTheTotals() {
        // Solid brick has index 0.720, so 10 cm gives 10 / 100 / 0.72 ≈ 0.139 as the row's
        // resistance.
        addLayer("Masonry", "Solid brick", "10");
        assertEquals("0.720", textOf(main.itemList.getChildAt(0), R.id.index_tv));
        assertEquals(String.format(Locale.ENGLISH, "%.3f", 10 / 100. / 0.72), textOf(main.itemList.getChildAt(0), R.id.resistance_tv));
        // After a row is added, the inputs reset: both spinners go back to their hints and the
        // thickness is emptied.
        assertEquals(0, main.categorySpinner.getSelectedItemPosition());
        assertEquals(0, main.subcategorySpinner.getSelectedItemPosition());
        assertEquals("", main.thicknessInput.getText().toString());

        addLayer("Insulation", "Glass wool", "5");
        // 5 cm of glass wool gives 1.250, so its index is 0.05 / 1.25 = 0.04.
        assertEquals("1.250", textOf(main.itemList.getChildAt(1), R.id.resistance_tv));
        double sum = 0.139 + 1.250;
        // The SI total is the row sum plus 0.057: 1.389 + 0.057 = 1.446. The US total multiplies
        // the sum by 5.678 and adds 0.32: 1.389 × 5.678 + 0.32 ≈ 8.207.
        assertEquals(String.format(Locale.ENGLISH, "%.3f", sum + 0.057), main.totalSiText.getText().toString());
        assertEquals(String.format(Locale.ENGLISH, "%.3f", sum * 5.678 + 0.32), main.totalUsText.getText().toString());
    }

    @Test
    public void aMissingFieldIsMarkedAndNoRowIsAdded() {
        main.findViewById(R.id.add_row).performClick();
        // The error sits on the text view inside the spinner's selected row, since a Spinner is
        // not a TextView and has no setError.
        assertNotNull(((TextView) main.categorySpinner.getSelectedView().findViewById(R.id.item_tv)).getError());

        select(main.categorySpinner, "Masonry");
        main.findViewById(R.id.add_row).performClick();
        assertNotNull(((TextView) main.subcategorySpinner.getSelectedView().findViewById(R.id.item_tv)).getError());

        select(main.subcategorySpinner, "Solid brick");
        main.findViewById(R.id.add_row).performClick();
        assertNotNull(main.thicknessInput.getError());
        // Thickness is checked last. The adapter is still null, so no row was added at any step.
        assertNull(main.resultAdapter);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The first press only shows a toast, and a second press right after it finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aZeroIndexGivesZeroResistance() {
        // Calls calculateConductivity directly with a zero index and expects 0, not the infinity
        // that a plain double division by zero would give.
        main.indexText.setText("0.000");
        main.thicknessInput.setText("12");
        main.calculateConductivity();
        assertEquals(0., main.conductivityResult, 0.);
    }

    @Test
    public void totalsInUsUnitsAndWithNoRows() {
        // With no adapter, both totals show the zero_values string.
        main.updateTotals();
        assertEquals(main.getString(R.string.zero_values), main.totalSiText.getText().toString());
        assertEquals(main.getString(R.string.zero_values), main.totalUsText.getText().toString());

        // Stores US as the unit and then rebuilds the static settings, so the screen reads the new
        // unit.
        ContentValues us = new ContentValues();
        us.put(DatabaseHelper.COLUMN_MEASURE_UNIT, MainActivity.UNIT_US);
        MainActivity.materialStore.updateSettings(us);
        MainActivity.settings = new AppSettings(main);
        // A hand-built adapter with one row. Its lists hold the category, material, index,
        // thickness and resistance, so the spinners are skipped.
        main.resultAdapter = new ResultAdapter(main, new ArrayList<>(Arrays.asList("c")), new ArrayList<>(Arrays.asList("m")),
                new ArrayList<>(Arrays.asList("1")), new ArrayList<>(Arrays.asList("6")), new ArrayList<>(Arrays.asList("2.000")));
        // In US mode the row value counts as US: 2 + 0.32 = 2.320, and SI is 2 / 5.678 + 0.057 ≈
        // 0.409.
        main.updateTotals();
        assertEquals("2.320", main.totalUsText.getText().toString());
        assertEquals(String.format(Locale.ENGLISH, "%.3f", 2 / 5.678 + 0.057), main.totalSiText.getText().toString());
    }

    private void addLayer(String category, String material, String thickness) {
        select(main.categorySpinner, category);
        select(main.subcategorySpinner, material);
        main.thicknessInput.setText(thickness);
        main.findViewById(R.id.add_row).performClick();
        // Idling runs the posted list update. Measuring and laying out at 480 by 800 then creates
        // the row views that getChildAt reads.
        shadowOf(Looper.getMainLooper()).idle();
        main.itemList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        main.itemList.layout(0, 0, 480, 800);
    }

    /**
     * Selects the first entry equal to the given text and idles so the selection listener runs. It
     * fails the test when no entry matches.
     */
    static void select(android.widget.Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(text)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /**
     * Reads the text of a view inside one row of a list.
     */
    static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
