/*
 * Covers the add-material popup on the main screen. The tests check that a new category and
 * material are stored and then selected, that cancel closes the popup and resets the spinner, and
 * that thickness mode works out the index in SI or US units and stores the SI value. They also
 * check that blank fields and names already stored are refused. Each test launches the app afresh,
 * and small helpers type straight into the popup's fields.
 */
package com.obtalin.apps.btsthermalresistance;

import static com.obtalin.apps.btsthermalresistance.MainScreenTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a material through the popup that the spinners' last entries open. */
@RunWith(RobolectricTestRunner.class)
public class AddMaterialPopupTest {
    /**
     * Set anew before each test. The popup is reached through its popupDialog field.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppDriver.launch();
        AppDriver.clearStarted();
    }

    @Test
    public void aNewCategoryAndMaterialAreStoredAndSelected() {
        // Picking the new-category entry opens the popup. select idles the looper so the spinner's
        // listener has already run.
        select(main.categorySpinner, main.getString(R.string.new_category));
        assertTrue(main.popupDialog.isShowing());
        type(R.id.et_category, "Test cat");
        type(R.id.et_subcategory, "Test mat");
        type(R.id.et_conductivity_index1, "0.045");
        // In index mode the typed conductivity shows as the result unchanged.
        assertEquals("0.045", result());
        main.popupDialog.findViewById(R.id.add_bt).performClick();
        // Idling lets the main screen refresh its spinners before their selections are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(main.popupDialog.isShowing());
        // After a successful add, both spinners point at the new names and the index field shows
        // the stored value.
        assertEquals("Test cat", main.categorySpinner.getSelectedItem());
        assertEquals("Test mat", main.subcategorySpinner.getSelectedItem());
        assertEquals("0.045", main.indexText.getText().toString());
    }

    @Test
    public void cancelClosesThePopupAndResetsTheSpinner() {
        // Picking an existing category and then the new-material entry opens the popup with that
        // category filled in and locked.
        select(main.categorySpinner, "Masonry");
        select(main.subcategorySpinner, main.getString(R.string.new_subcategory));
        assertFalse(main.popupDialog.findViewById(R.id.et_category).isEnabled());
        assertEquals("Masonry", ((TextView) main.popupDialog.findViewById(R.id.et_category)).getText().toString());
        main.popupDialog.findViewById(R.id.cancel_bt).performClick();
        assertFalse(main.popupDialog.isShowing());
        // Cancel puts the spinner back on its hint at position 0.
        assertEquals(0, main.subcategorySpinner.getSelectedItemPosition());
    }

    @Test
    public void thicknessModeMultipliesInEitherUnitAndStoresSiValues() {
        select(main.categorySpinner, main.getString(R.string.new_category));
        ((RadioGroup) main.popupDialog.findViewById(R.id.rg_index)).check(R.id.rb_thickness);
        type(R.id.et_conductivity_index2, "0.04");
        type(R.id.et_thickness_index, "5");
        // The result equals the product divided by a unit factor: 0.04 × 5 / 100 = 0.002 in SI
        // here, and 0.25 × 6 / 12 = 0.125 in US below.
        assertEquals("0.002", result());

        select((Spinner) main.popupDialog.findViewById(R.id.sp_system), MainActivity.UNIT_US);
        type(R.id.et_conductivity_index2, "0.25");
        type(R.id.et_thickness_index, "6");
        assertEquals("0.125", result());

        type(R.id.et_category, "US cat");
        type(R.id.et_subcategory, "US mat");
        main.popupDialog.findViewById(R.id.add_bt).performClick();
        // The store keeps SI values. The US result 0.125 times 1.7293, the US-to-SI conductivity
        // factor, gives 0.2161…, which is stored as "0.216".
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.3f", 0.125 * 1.7293),
                MainActivity.materialStore.getConductivityIndex("US cat", "US mat"));
    }

    @Test
    public void emptyFieldsAndNamesThatExistAreRefused() {
        select(main.categorySpinner, main.getString(R.string.new_category));
        // A blank submit marks all three required fields and leaves the popup open.
        main.popupDialog.findViewById(R.id.add_bt).performClick();
        assertNotNull(((TextView) main.popupDialog.findViewById(R.id.et_category)).getError());
        assertNotNull(((TextView) main.popupDialog.findViewById(R.id.et_subcategory)).getError());
        assertNotNull(((TextView) main.popupDialog.findViewById(R.id.et_conductivity_index1)).getError());
        assertTrue(main.popupDialog.isShowing());

        type(R.id.et_category, "Masonry");
        type(R.id.et_subcategory, "Other");
        type(R.id.et_conductivity_index1, "0.5");
        main.popupDialog.findViewById(R.id.add_bt).performClick();
        // A category name that already exists is refused with a toast that names it.
        assertEquals(main.getString(R.string.category) + " Masonry " + main.getString(R.string.added_before), ShadowToast.getTextOfLatestToast());

        type(R.id.et_category, "Fresh");
        type(R.id.et_subcategory, "Solid brick");
        // A new category whose material name already exists elsewhere is refused as well, so
        // material names are checked across categories.
        main.popupDialog.findViewById(R.id.add_bt).performClick();
        assertEquals(main.getString(R.string.subcategory) + " Solid brick " + main.getString(R.string.added_before), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stores anything: -1 means the category is not found, and null
        // means no index is stored.
        assertEquals(-1, MainActivity.materialStore.findCategoryId("Fresh"));
        assertNull(MainActivity.materialStore.getConductivityIndex("Masonry", "Other"));
    }

    /**
     * Sets a popup field's text directly. The result view updates with no further step, as the
     * asserts show.
     */
    private void type(int id, String text) {
        ((TextView) main.popupDialog.findViewById(id)).setText(text);
    }

    /**
     * Reads the conductivity that the popup has computed and shows.
     */
    private String result() {
        return ((TextView) main.popupDialog.findViewById(R.id.tv_thermal_conductivity)).getText().toString();
    }
}
