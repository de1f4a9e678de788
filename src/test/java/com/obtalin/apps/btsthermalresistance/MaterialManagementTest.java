/*
 * Drives the material screen through Robolectric. Before each test the main activity is launched,
 * and a user category "Test cat" holding "Test mat" at index 0.5 is added to the static material
 * store that both screens read. Then the material-management menu item is clicked and the started
 * screen is followed. Tests act only through taps, long presses, dialog buttons and laid-out rows
 * made by the helpers at the end, then check the store, the screen's lists and the main activity's
 * spinners. The screen's list views are static fields of MaterialManagementActivity, but its
 * categories list belongs to the instance, so after any step that restarts the screen the new
 * instance is followed again.
 */
package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Browsing, editing and deleting materials on the material screen opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class MaterialManagementTest {
    /**
     * Kept for its spinners, its index text and the result it receives when the material screen
     * closes.
     */
    private MainActivity main;
    private MaterialManagementActivity screen;

    @Before
    public void start() throws Exception {
        main = AppDriver.launch();
        // Added before the menu click, so the material screen lists the user category after the
        // built-in ones.
        MainActivity.materialStore.addConductivity("Test cat", "Test mat", "Test cat", "Test mat", 0.5);
        AppDriver.clearStarted();
        shadowOf(main).clickMenuItem(R.id.action_material_management);
        screen = AppDriver.follow(MaterialManagementActivity.class);
    }

    @Test
    public void tappingACategoryListsItsMaterialsBesideTheirIndexes() {
        // The five built-in categories come first in this order, and the user category follows
        // them.
        assertEquals(Arrays.asList("Masonry", "Concrete", "Insulation", "Plaster", "Wood", "Test cat"), screen.categories);
        tapCategory("Insulation");
        ListView materials = MaterialManagementActivity.subcategoryListView;
        // Insulation holds three materials. The index list is kept in step with the material list
        // by position, so position 1 gives Polystyrene in one and 0.035 in the other, both as the
        // adapter item and as the text of the laid-out editable row.
        assertEquals(3, materials.getCount());
        assertEquals("Polystyrene", materials.getItemAtPosition(1));
        assertEquals("0.035", MaterialManagementActivity.indexListView.getItemAtPosition(1));
        assertEquals("0.035", ((EditText) row(MaterialManagementActivity.indexListView, 1)).getText().toString());
    }

    @Test
    public void anEditedIndexIsSavedOnlyWhenTheSwitchIsAnsweredYes() {
        // Typing a new index and then tapping another category brings up a yes/no prompt. No
        // leaves the stored value at 0.500 (three decimals), while Yes stores 0.600 and then shows
        // the tapped category, whose first material is Pine.
        tapCategory("Test cat");
        ((EditText) row(MaterialManagementActivity.indexListView, 0)).setText("0.6");
        tapCategory("Wood");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0.500", MainActivity.materialStore.getConductivityIndex("Test cat", "Test mat"));

        tapCategory("Test cat");
        ((EditText) row(MaterialManagementActivity.indexListView, 0)).setText("0.6");
        tapCategory("Wood");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0.600", MainActivity.materialStore.getConductivityIndex("Test cat", "Test mat"));
        assertEquals("Pine", MaterialManagementActivity.subcategoryListView.getItemAtPosition(0));
    }

    @Test
    public void longPressRenamesWhatTheUserAddedAndNothingBuiltIn() {
        // Long presses on a built-in category and a built-in material open no dialog. A built-in
        // material's index row is disabled and its delete button is gone.
        longPress(MaterialManagementActivity.categoryListView, screen.categories.indexOf("Masonry"));
        tapCategory("Masonry");
        longPress(MaterialManagementActivity.subcategoryListView, 0);
        assertFalse(((EditText) row(MaterialManagementActivity.indexListView, 0)).isEnabled());
        assertEquals(View.GONE, row(MaterialManagementActivity.subcategoryListView, 0).findViewById(R.id.delete_bt).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());

        tapCategory("Test cat");
        longPress(MaterialManagementActivity.subcategoryListView, 0);
        // For a user material the edit dialog fills both name fields with the current name. Only
        // the first is changed here, and OK restarts the screen, so it is followed again.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Test mat", ((TextView) edit.findViewById(R.id.et_subcategory)).getText().toString());
        assertEquals("Test mat", ((TextView) edit.findViewById(R.id.et_subcategory_alt)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_subcategory)).setText("New mat");
        edit.findViewById(R.id.ok_bt).performClick();
        screen = AppDriver.follow(MaterialManagementActivity.class);
        assertEquals("New mat", MaterialManagementActivity.subcategoryListView.getItemAtPosition(0));

        // Renaming a category replaces it rather than adding one, so the count stays at six.
        longPress(MaterialManagementActivity.categoryListView, screen.categories.indexOf("Test cat"));
        edit = ShadowDialog.getLatestDialog();
        assertEquals("Test cat", ((TextView) edit.findViewById(R.id.et_category)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_category)).setText("New cat");
        edit.findViewById(R.id.ok_bt).performClick();
        screen = AppDriver.follow(MaterialManagementActivity.class);
        assertTrue(screen.categories.contains("New cat"));
        assertEquals(6, screen.categories.size());
    }

    @Test
    public void afterTheSavePromptLongPressFollowsTheNewCategory() {
        // With My concrete added, Concrete holds it at position 2, after two built-in materials.
        MainActivity.materialStore.addConductivity("Concrete", "My concrete", "Concrete", "My concrete", 1.0);
        tapCategory("Test cat");
        ((EditText) row(MaterialManagementActivity.indexListView, 0)).setText("0.6");
        tapCategory("Concrete");
        answer(DialogInterface.BUTTON_NEGATIVE);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // In Test cat, position 0 is a user material and would open an edit dialog. No dialog
        // newer than the prompt appears, so the long-press listener already reads the Concrete
        // list, where position 0 is built in and position 2 opens the dialog for My concrete.
        longPress(MaterialManagementActivity.subcategoryListView, 0);
        assertSame(prompt, ShadowDialog.getLatestDialog());
        longPress(MaterialManagementActivity.subcategoryListView, 2);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("My concrete", ((TextView) edit.findViewById(R.id.et_subcategory)).getText().toString());
    }

    @Test
    public void aMaterialNamedLikeOneOfAnotherCategoryKeepsItsOwnIndex() {
        // Renames the user material in Concrete to Solid brick, the name of a built-in Masonry
        // material at 0.720, then saves 0.9 for it. The Masonry entry keeps 0.720, the main screen
        // shows 0.900 for the Concrete one, and deleting the Concrete one leaves the Masonry one
        // in place.
        MainActivity.materialStore.addConductivity("Concrete", "My concrete", "Concrete", "My concrete", 1.0);
        tapCategory("Concrete");
        longPress(MaterialManagementActivity.subcategoryListView, 2);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_subcategory)).setText("Solid brick");
        edit.findViewById(R.id.ok_bt).performClick();
        screen = AppDriver.follow(MaterialManagementActivity.class);
        ((EditText) row(MaterialManagementActivity.indexListView, 2)).setText("0.9");
        tapCategory("Wood");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0.720", MainActivity.materialStore.getConductivityIndex("Masonry", "Solid brick"));

        MainScreenTest.select(main.categorySpinner, "Concrete");
        MainScreenTest.select(main.subcategorySpinner, "Solid brick");
        assertEquals("0.900", main.indexText.getText().toString());

        // Yes on the prompt left Wood showing, so Concrete is tapped again before its row is
        // deleted.
        tapCategory("Concrete");
        row(MaterialManagementActivity.subcategoryListView, 2).findViewById(R.id.delete_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_bt).performClick();
        assertEquals(-1, MainActivity.materialStore.findSubcategoryId("Concrete", "Solid brick"));
        assertEquals("0.720", MainActivity.materialStore.getConductivityIndex("Masonry", "Solid brick"));
    }

    @Test
    public void deletingTheLastMaterialOfACategoryDeletesBoth() {
        tapCategory("Test cat");
        row(MaterialManagementActivity.subcategoryListView, 0).findViewById(R.id.delete_bt).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes_bt).performClick();
        assertEquals(-1, MainActivity.materialStore.findCategoryId("Test cat"));
        assertEquals(-1, MainActivity.materialStore.findSubcategoryIdByName("Test mat"));
        assertFalse(screen.categories.contains("Test cat"));
        assertEquals(0, MaterialManagementActivity.subcategoryListView.getCount());

        // After the screen finishes, the main activity is handed a cancelled result for the intent
        // it started for a result, and then its category spinner is checked.
        screen.finish();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < main.categorySpinner.getCount(); i++) {
            assertNotSame("Test cat", main.categorySpinner.getItemAtPosition(i));
        }
        assertEquals(7, main.categorySpinner.getCount());
        // The material screen was started with the English language code as an extra.
        assertEquals(MainActivity.LANGUAGE_EN, screen.getIntent().getStringExtra(DatabaseHelper.COLUMN_LANGUAGE));
    }

    /**
     * Passes the category's place in the screen's list as both position and id, with no view. A
     * name not in the list gives position -1.
     */
    private void tapCategory(String name) {
        int position = screen.categories.indexOf(name);
        MaterialManagementActivity.categoryListView.performItemClick(null, position, position);
    }

    /**
     * Calls the list's long-click listener directly instead of simulating a touch, with no view
     * and the position doubling as the id.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /**
     * The latest dialog must be an androidx AlertDialog for the cast to work. Idling the main
     * looper after the click runs any work the click posted before the test goes on.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A ListView creates row views only during layout, so it is measured and laid out at a fixed
     * 300 by 900 first. Children are numbered from the first visible position, so a row outside
     * the visible area gives null.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 900);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
