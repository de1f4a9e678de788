/*
 * Checks the save and clear buttons of the main screen's bottom navigation with Robolectric. Each
 * test launches the main activity, and addLayers fills the table with two layers: solid brick 10
 * thick and glass wool 5 thick. The save test walks three outcomes in order: an empty table,
 * missing storage permissions, and a PDF saved in the static data folder, whose name, text, cell
 * layout and open prompt are then checked. The Persian test switches the stored language before
 * relaunching. The clear test checks that cancelling keeps the table and confirming empties it.
 */
package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The bottom navigation: the layer table saved as a PDF, and cleared. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndClearTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppDriver.launch();
        AppDriver.clearStarted();
    }

    @Test
    public void saveWritesThePdfOfTheTableAndOffersToOpenIt() throws Exception {
        main.findViewById(R.id.save).performClick();
        // With no layers the empty-table toast shows, even though no permissions have been granted
        // yet.
        assertEquals(main.getString(R.string.list_empty), ShadowToast.getTextOfLatestToast());

        addLayers();
        main.findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.permission_err), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.save).performClick();
        // Saving shows a progress dialog. Waiting until the latest dialog is no longer one lets
        // the save finish and its open prompt appear.
        AppDriver.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

        File[] files = MainActivity.dataFolder.listFiles();
        // Exactly one file is expected, so the data folder must hold no other file when the save
        // runs.
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name is today's date as yyyy-MM-dd in English digits, then a dash, four digits and
        // .pdf.
        assertTrue(name, name.matches(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + "-\\d{4}\\.pdf"));
        String text = new PdfTextExtractor(new PdfReader(files[0].getPath())).getTextFromPage(1);
        // The rows' 0.139 and 1.250 equal each thickness over 100 divided by its index (0.10 /
        // 0.720 and 0.05 / 0.040).
        for (String expected : new String[]{"Thermal Resistance", "No.", "Category", "Material", "Masonry", "Solid brick",
                "0.720", "10", "0.139", "Insulation", "Glass wool", "0.040", "1.250", "Sum", "1.446", "8.207", "Page 1 of 1"}) {
            assertTrue(expected + " in " + text, text.contains(expected));
        }
        // The header's cells stand over the rows' cells.
        String content = new String(new PdfReader(files[0].getPath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        List<String> headerEdges = new ArrayList<>(), rowEdges = new ArrayList<>();
        // Each rectangle is drawn as x y width height followed by re. Cells 90 high count as
        // header cells and cells 50 high as row cells, and the first six left edges of each must
        // be equal.
        Matcher cell = Pattern.compile("([\\d.]+) [\\d.]+ [\\d.]+ (90|50) re").matcher(content);
        while (cell.find()) (cell.group(2).equals("90") ? headerEdges : rowEdges).add(cell.group(1));
        assertEquals(headerEdges.subList(0, 6), rowEdges.subList(0, 6));

        // The open prompt names the file. Yes starts a view intent for application/pdf whose data
        // ends with the file name, and it also dismisses the prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message_tv)).getText().toString().contains(name));
        dialog.findViewById(R.id.yes_bt).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().toString().endsWith(name));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inPersianThePdfIsNamedByTheJalaliDate() throws Exception {
        // The language is changed in the stored settings and the main activity is launched again.
        // Then one layer, 20 thick, is added from the Persian lists.
        ContentValues persian = new ContentValues();
        persian.put(DatabaseHelper.COLUMN_LANGUAGE, MainActivity.LANGUAGE_FA);
        MainActivity.materialStore.updateSettings(persian);
        main = AppDriver.launch();
        MainScreenTest.select(main.categorySpinner, "بتن");
        MainScreenTest.select(main.subcategorySpinner, "بتن سبک");
        main.thicknessInput.setText("20");
        main.findViewById(R.id.add_row).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.save).performClick();
        AppDriver.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

        String name = MainActivity.dataFolder.listFiles()[0].getName();
        // The file name starts with the Persian-calendar year, formatted by ICU in Latin digits,
        // followed by a month and a day of one or two digits each. One layer fits on one page.
        String year = new android.icu.text.SimpleDateFormat("y", new android.icu.util.ULocale("en@calendar=persian")).format(new Date());
        assertTrue(name, name.matches(year + "-\\d{1,2}-\\d{1,2}-\\d{4}\\.pdf"));
        assertEquals(1, new PdfReader(MainActivity.dataFolder.listFiles()[0].getPath()).getNumberOfPages());
    }

    @Test
    public void clearAsksFirstAndEmptiesTheTable() throws Exception {
        // Cancel leaves both layers and the 1.446 total in place. Yes removes the list's adapter,
        // empties the categories list and sets both totals to the zero_values string.
        addLayers();
        main.findViewById(R.id.clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_bt).performClick();
        assertEquals(2, main.resultAdapter.getItemCount());
        assertEquals("1.446", main.totalSiText.getText().toString());

        main.findViewById(R.id.clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_bt).performClick();
        assertNull(main.itemList.getAdapter());
        assertEquals(0, main.categories.size());
        assertEquals(main.getString(R.string.zero_values), main.totalSiText.getText().toString());
        assertEquals(main.getString(R.string.zero_values), main.totalUsText.getText().toString());
    }

    /**
     * These two layers give the 0.139 and 1.250 rows and the 1.446 sum checked by the tests.
     */
    private void addLayers() {
        MainScreenTest.select(main.categorySpinner, "Masonry");
        MainScreenTest.select(main.subcategorySpinner, "Solid brick");
        main.thicknessInput.setText("10");
        main.findViewById(R.id.add_row).performClick();
        MainScreenTest.select(main.categorySpinner, "Insulation");
        MainScreenTest.select(main.subcategorySpinner, "Glass wool");
        main.thicknessInput.setText("5");
        main.findViewById(R.id.add_row).performClick();
    }
}
