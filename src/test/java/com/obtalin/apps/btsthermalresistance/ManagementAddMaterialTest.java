/*
 * Opens the material screen from the main menu and then its add-material popup before each test.
 * The first tab adds a new category with its first material, each named in two fields; the second
 * adds a material to a category picked from a spinner. The tests also check that thickness mode
 * stores SI values, that blank fields are marked and a tab change clears the marks, and that names
 * already stored are refused with a toast.
 */
package com.obtalin.apps.btsthermalresistance;

import static com.obtalin.apps.btsthermalresistance.MainScreenTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The add-material popup of the material screen, with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class ManagementAddMaterialTest {
    /**
     * Replaced after a successful add, because adding starts the material screen again.
     */
    private MaterialManagementActivity screen;

    @Before
    public void openPopup() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.clearStarted();
        shadowOf(main).clickMenuItem(R.id.action_material_management);
        screen = AppDriver.follow(MaterialManagementActivity.class);
        screen.findViewById(R.id.add_material).performClick();
        // Idling lets the popup finish opening before its fields are used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewCategoryIsStoredAndListed() {
        // Tab one needs each name twice, in the plain field and its _alt field, as the blank-field
        // test shows.
        type(R.id.et_category_t1, "New cat");
        type(R.id.et_category_t1_alt, "New cat EN");
        type(R.id.et_subcategory_t1, "New mat");
        type(R.id.et_subcategory_t1_alt, "New mat EN");
        type(R.id.et_conductivity_index1, "0.05");
        add();
        assertEquals(screen.getString(R.string.material_added_successful), ShadowToast.getTextOfLatestToast());
        // A successful add starts the material screen afresh, so the test moves to the new
        // instance.
        screen = AppDriver.follow(MaterialManagementActivity.class);
        int position = screen.categories.indexOf("New cat");
        // The lists are static fields. Clicking the new category's row fills the material and
        // index lists, where 0.05 shows as 0.050.
        MaterialManagementActivity.categoryListView.performItemClick(null, position, position);
        assertEquals("New mat", MaterialManagementActivity.subcategoryListView.getItemAtPosition(0));
        assertEquals("0.050", MaterialManagementActivity.indexListView.getItemAtPosition(0));
    }

    @Test
    public void aMaterialIsAddedToAnExistingCategory() {
        // Tab two picks an existing category. Its index is typed into the same
        // et_conductivity_index1 field that tab one uses.
        tabs().setCurrentTab(1);
        select(spinner(R.id.category_sp), "Wood");
        type(R.id.et_subcategory_t2, "Oak");
        type(R.id.et_subcategory_t2_alt, "بلوط");
        type(R.id.et_conductivity_index1, "0.17");
        add();
        // The index is stored to three places, so 0.17 reads back as 0.170.
        assertEquals("0.170", MainActivity.materialStore.getConductivityIndex("Wood", "Oak"));
        assertTrue(MainActivity.materialStore.getSubcategoryNames("Wood").contains("Oak"));
    }

    @Test
    public void thicknessModeInUsUnitsIsStoredInSi() {
        ((RadioGroup) screen.popupDialog.findViewById(R.id.rg_index)).check(R.id.rb_thickness);
        select(spinner(R.id.sp_system), MainActivity.UNIT_US);
        type(R.id.et_conductivity_index2, "0.25");
        type(R.id.et_thickness_index, "6");
        // US thickness mode shows 0.25 × 6 / 12 = 0.125.
        assertEquals("0.125", ((TextView) screen.popupDialog.findViewById(R.id.tv_thermal_conductivity)).getText().toString());
        type(R.id.et_category_t1, "US cat");
        type(R.id.et_category_t1_alt, "US cat");
        type(R.id.et_subcategory_t1, "US mat");
        type(R.id.et_subcategory_t1_alt, "US mat");
        add();
        // The stored value is converted to SI: 0.125 × 1.7293 ≈ 0.216.
        assertEquals(String.format(Locale.ENGLISH, "%.3f", 0.125 * 1.7293), MainActivity.materialStore.getConductivityIndex("US cat", "US mat"));
    }

    @Test
    public void emptyFieldsAndExistingNamesAreRefusedAndTabsClearMarks() {
        // A blank submit on tab one marks its fields. Switching tabs clears those marks, and a
        // blank submit on tab two marks its material field.
        add();
        assertNotNull(error(R.id.et_category_t1));
        assertNotNull(error(R.id.et_subcategory_t1_alt));
        assertNotNull(error(R.id.et_conductivity_index1));
        tabs().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(error(R.id.et_category_t1));
        add();
        assertNotNull(error(R.id.et_subcategory_t2));
        tabs().setCurrentTab(0);
        assertNull(error(R.id.et_subcategory_t2));

        // Masonry already exists, so the category is refused, and Brick two must not be stored
        // either.
        type(R.id.et_category_t1, "Masonry");
        type(R.id.et_category_t1_alt, "Masonry");
        type(R.id.et_subcategory_t1, "Brick two");
        type(R.id.et_subcategory_t1_alt, "Brick two");
        type(R.id.et_conductivity_index1, "0.8");
        add();
        assertEquals(screen.getString(R.string.category) + " Masonry " + screen.getString(R.string.added_before), ShadowToast.getTextOfLatestToast());
        // Other is a new category, but Granite is an existing material name, so the add is still
        // refused.
        type(R.id.et_category_t1, "Other");
        type(R.id.et_subcategory_t1, "Granite");
        add();
        assertEquals(screen.getString(R.string.subcategory) + " Granite " + screen.getString(R.string.added_before), ShadowToast.getTextOfLatestToast());
        // -1 is the not-found result of both lookups, so neither refused attempt left a row.
        assertEquals(-1, MainActivity.materialStore.findCategoryId("Other"));
        assertEquals(-1, MainActivity.materialStore.findSubcategoryIdByName("Brick two"));
    }

    /**
     * Every lookup goes through the popup dialog, whose views live in its own window.
     */
    private void add() {
        screen.popupDialog.findViewById(R.id.add_bt).performClick();
    }

    private TabHost tabs() {
        return screen.popupDialog.findViewById(R.id.tab_host);
    }

    private Spinner spinner(int id) {
        return screen.popupDialog.findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) screen.popupDialog.findViewById(id)).setText(text);
    }

    /**
     * Returns the error mark on a popup field, or null when it has none.
     */
    private CharSequence error(int id) {
        return ((TextView) screen.popupDialog.findViewById(id)).getError();
    }
}
