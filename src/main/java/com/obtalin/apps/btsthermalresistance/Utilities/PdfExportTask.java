/*
 * Exports five parallel string lists as a paged PDF table, then offers to open the file.
 * onPreExecute shows a progress dialog, doInBackground runs createPdf on a worker thread, and
 * onPostExecute dismisses the dialog and, if the file exists, shows a confirm dialog. createPdf
 * names the file from today's date (Gregorian for English, Persian calendar otherwise) and writes
 * a framed title. It then writes, per page, a header row followed by that page's data rows, and
 * finally a row of SI and US totals. Language and unit come from MainActivity.settings, and a
 * page-event helper stamps "page x of y" as each page ends.
 */
package com.obtalin.apps.btsthermalresistance.Utilities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.MainActivity;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Raw AsyncTask: doInBackground ignores its Object[] arguments and returns null, so execute() can
 * be called with none.
 */
public class PdfExportTask extends AsyncTask {

    /**
     * Shown in onPreExecute and dismissed first thing in onPostExecute, whatever createPdf
     * produced.
     */
    private ProgressDialog progressDialog;

    /**
     * Used on both threads: createPdf reads string resources from it on the worker thread, while
     * the dialogs are built on it on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    Context context;

    /**
     * Set inside createPdf and read back in onPostExecute to find the written file in
     * MainActivity.dataFolder.
     */
    private String pdfFileName;
    private File outputFile;
    /**
     * firstColumn sets the row count. The lists fill the category, subcategory, index, thickness
     * and conductivity columns, in that order.
     */
    private List<String> firstColumn;
    private List<String> secondColumn;
    private List<String> thirdColumn;
    private List<String> fourthColumn;
    private List<String> fifthColumn;
    private FontHelper fontHelper;

    /**
     * Printed as given in the final sum row: totalSi above the metric unit line, totalUs above the
     * imperial one.
     */
    private String totalSi;
    private String totalUs;


    /**
     * All five lists are read at the same index as firstColumn, so each must hold at least
     * firstColumn.size() entries. A shorter list throws inside createPdf, the exception is caught
     * there, and the PDF is left unfinished. totalSi and totalUs label the metric and
     * imperial summary columns. Each export builds a new FontHelper, which loads every font asset
     * again.
     */
    public PdfExportTask(Context context, List<String> firstColumn, List<String> secondColumn, List<String> thirdColumn, List<String> fourthColumn, List<String> fifthColumn, String totalSi, String totalUs) {
        this.context = context;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.thirdColumn = thirdColumn;
        this.fourthColumn = fourthColumn;
        this.fifthColumn = fifthColumn;
        fontHelper = new FontHelper(context);
        this.totalSi = totalSi;
        this.totalUs = totalUs;
    }

    @Override
    protected void onPreExecute() {
        // The final true makes the dialog indeterminate. This overload is not cancelable, so the
        // dialog stays until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(context, context.getString(R.string.printing_title), context.getString(R.string.print_message), true);
        progressDialog.show();
    }

    private void createPdf() {

        // Title 32 pt bold, header 20 pt bold and body 18 pt, in one English and one Persian
        // family; each use picks by MainActivity.settings.isEnglish().
        BaseFont englishFont = fontHelper.getPdfEnglishFont();
        Font englishFontTitle = new Font(englishFont, 32.f, Font.BOLD);
        Font englishFontSubtitle = new Font(fontHelper.getPdfEnglishFont(), 20.f, Font.BOLD);
        Font englishFontRegular = new Font(fontHelper.getPdfEnglishFont(), 18.f);
        BaseFont persianFont = fontHelper.getPdfPersianFont();
        Font persianFontTitle = new Font(persianFont, 32.f, Font.BOLD);
        Font persianFontSubtitle = new Font(fontHelper.getPdfPersianFont(), 20.f, Font.BOLD);
        Font persianFontRegular = new Font(fontHelper.getPdfPersianFont(), 18.f);

        // Only the last four digits of the millisecond clock go into the name; for example, a
        // clock ending in 5678 gives the suffix -5678.
        String timeString = String.valueOf(System.currentTimeMillis());

        // Both branches end with the same four-digit suffix and .pdf; only the date part differs
        // by language.
        if (MainActivity.settings.isEnglish()) {
            Date dateObject = new Date(System.currentTimeMillis());
            // Uses MainActivity.DATE_FORMAT in the Gregorian calendar with Locale.ENGLISH, so any
            // text and digits it formats come out in English.
            pdfFileName = new SimpleDateFormat(MainActivity.DATE_FORMAT, Locale.ENGLISH).format(dateObject) + "-" + timeString.substring(timeString.length() - 4) + ".pdf";
        } else {
            // اگر زبان فارسی باشد، از کتابخانه پارسی‌کالندار استفاده شود
            android.icu.util.ULocale jalaliDate = new android.icu.util.ULocale("en@calendar=persian"); // تاریخ کنونی به صورت خودکار محاسبه می‌شود
            // ICU's Persian calendar with an English locale gives the year, month and day in the
            // Solar Hijri calendar with Latin digits and no zero padding.
            android.icu.text.SimpleDateFormat formatter = new android.icu.text.SimpleDateFormat("y-M-d", jalaliDate);
            pdfFileName = formatter.format(new Date()) + "-" + timeString.substring(timeString.length() - 4) + ".pdf";
        }

        // Joined with "/" here, while onPostExecute uses new File(dataFolder, name); both point to
        // the same file.
        String pdfPathName = MainActivity.dataFolder + "/" + pdfFileName;

        outputFile = new File(pdfPathName);

        //Create document with a custom page size
        Document document = new Document();
        // The page is 1500 by 2115 points, set before open() so that the first page already uses
        // it.
        Rectangle pageSize = new Rectangle(0.0f, 0.0f, 1500.0f, 2115.0f); // Custom page size
        document.setPageSize(pageSize);

        try {
            Log.e("PDFCreator", "PDF Path: " + MainActivity.dataFolder);

            // Creates or truncates the file. If dataFolder does not exist this throws, the catch
            // below prints it, and onPostExecute finds no file. The writer below must be attached
            // to the document before document.open().
            FileOutputStream fOut = new FileOutputStream(outputFile);

            //Create writer for the document
            PdfWriter writer = PdfWriter.getInstance(document, fOut);
            // Every run direction in this method is picked by language, the same value the header
            // drawer passes as run direction.
            writer.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
            // One raised "2" chunk, 5 points above the baseline, is added to every unit label to
            // form the squared units.
            Chunk superScript = new Chunk("2");
            superScript.setTextRise(5f);
            //Open the document
            document.open();

            // -------------------- Title Table --------------------

            PdfPTable titleTable = new PdfPTable(3);
            // Spacer, title and spacer at 30/40/30 percent keep the title in the middle 40 percent
            // of the page width.
            titleTable.setWidthPercentage(100.f);
            titleTable.setWidths(new float[]{30.0f, 40.f, 30.f});

            titleTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            titleTable.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell startSpacer = new PdfPCell();
            startSpacer.setFixedHeight(150.0f);
            startSpacer.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
            startSpacer.setBorder(Rectangle.NO_BORDER);
            startSpacer.addElement(new Phrase(""));

            titleTable.addCell(startSpacer);

            Phrase chunkTitle;
            if (MainActivity.settings.isEnglish()) {
                chunkTitle = new Phrase();
                chunkTitle.setFont(englishFontTitle);
            } else {
                chunkTitle = new Phrase();
                chunkTitle.setFont(persianFontTitle);
            }

            // The newline splits title and subtitle onto two lines in the 32 pt bold font.
            chunkTitle.add(context.getString(R.string.app_name_title) + "\n" + context.getString(R.string.app_name_subtitle));

            PdfPCell titleTextCell = new PdfPCell(chunkTitle);
            titleTextCell.setBorder(Rectangle.NO_BORDER);
            titleTextCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
            titleTextCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            titleTextCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Leading is 20 fixed plus 1 times the font size: 20 + 32 = 52 points between the
            // title and subtitle lines.
            titleTextCell.setLeading(20f, 1f);
            // All three title cells share the 150 point height, so the row stays even.
            titleTextCell.setFixedHeight(150.0f);

            titleTable.addCell(titleTextCell);

            PdfPCell endSpacer = new PdfPCell();
            endSpacer.setFixedHeight(150.0f);
            endSpacer.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
            endSpacer.setBorder(Rectangle.NO_BORDER);
            endSpacer.addElement(new Phrase(""));

            titleTable.addCell(endSpacer);

            PdfPTable titleFrame = new PdfPTable(1);
            titleFrame.setWidthPercentage(100.f);
            titleFrame.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
            titleFrame.setHorizontalAlignment(Element.ALIGN_CENTER);

            // A default cell keeps iText's box border, which frames the whole title table, while
            // the inner cells have none.
            PdfPCell titleCell = new PdfPCell();
            titleCell.setColspan(1);
            titleCell.addElement(titleTable);

            titleFrame.addCell(titleCell);

            // Added once, so only the first page carries the title.
            document.add(titleFrame);

            // -------------------- Header Section --------------------
            PdfPTable headerTable = new PdfPTable(6);
            headerTable.setWidthPercentage(100.f);
            // The Persian widths are the English ones in reverse order.
            headerTable.setWidths(MainActivity.settings.isEnglish() ? new float[]{7, 13, 35, 15, 15, 15} : new float[]{15, 15, 15, 35, 13, 7});
            headerTable.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);

            HeaderTextDrawer headerTextDrawer = new HeaderTextDrawer();
            // Registered on the writer, so it fires at the end of every page, the first one
            // included, using whatever header was set last.
            writer.setPageEvent(headerTextDrawer);

            // i is 1-based: it is the printed row number, and list entries are read at i - 1. An
            // empty firstColumn skips the loop, leaving only the title.
            for (int i = 1; i <= firstColumn.size(); i++) {

                // First page holds 33 rows, every following page 38 rows
                if (i == 1 || i == 34 || (i - 34) % 38 == 0) {
                    // Runs at i = 1, 34, 72, 110 and so on: (i - 34) % 38 is zero at 34 + 38k and
                    // negative below 34. The header row is added to the document as its own table,
                    // then headerTable is replaced by an empty one that collects this page's data
                    // rows.
                    headerTable = new PdfPTable(6);
                    headerTable.setWidthPercentage(100.f);
                    headerTable.setWidths(MainActivity.settings.isEnglish() ? new float[]{7, 13, 35, 15, 15, 15} : new float[]{15, 15, 15, 35, 13, 7});
                    headerTable.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);

                    // Labels come from string resources, so their language follows the app's
                    // resources, while the font follows settings.isEnglish().
                    String headerText = context.getString(R.string.row_number);
                    Font headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    Phrase headerTextChunk = new Phrase(headerText, headerFont);
                    PdfPCell headerCell = new PdfPCell(headerTextChunk);
                    headerCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                    headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    headerCell.setFixedHeight(90.f);
                    // Black at alpha 20 of 255 gives every header cell the same faint grey shade.
                    headerCell.setBackgroundColor(new Color(0, 0, 0, 20));
                    headerTable.addCell(headerCell);

                    headerText = context.getString(R.string.category);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new Phrase(headerText, headerFont);
                    headerCell = new PdfPCell(headerTextChunk);
                    headerCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                    headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    headerCell.setFixedHeight(90.f);
                    headerCell.setBackgroundColor(new Color(0, 0, 0, 20));
                    headerTable.addCell(headerCell);

                    headerText = context.getString(R.string.subcategory);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new Phrase(headerText, headerFont);
                    headerCell = new PdfPCell(headerTextChunk);
                    headerCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                    headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    headerCell.setFixedHeight(90.f);
                    headerCell.setBackgroundColor(new Color(0, 0, 0, 20));
                    headerTable.addCell(headerCell);

                    // The second line names the unit, chosen by settings.isUs() rather than by the
                    // language.
                    headerText = context.getString(R.string.con_index) + "\n" + context.getString(MainActivity.settings.isUs() ? R.string.conductivity_index_unit_us : R.string.conductivity_index_unit_si);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new Phrase(headerText, headerFont);
                    headerCell = new PdfPCell(headerTextChunk);
                    // 15 plus 1 times the 20 pt size gives 35 points between the label and its
                    // unit line.
                    headerCell.setLeading(15f, 1f);
                    headerCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                    headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    headerCell.setFixedHeight(90.f);
                    headerCell.setBackgroundColor(new Color(0, 0, 0, 20));
                    headerTable.addCell(headerCell);

                    headerText = context.getString(R.string.thickness) + "\n" + context.getString(MainActivity.settings.isUs() ? R.string.thickness_unit_us : R.string.thickness_unit_si);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new Phrase(headerText, headerFont);
                    headerCell = new PdfPCell(headerTextChunk);
                    headerCell.setLeading(15f, 1f);
                    headerCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                    headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    headerCell.setFixedHeight(90.f);
                    headerCell.setBackgroundColor(new Color(0, 0, 0, 20));
                    headerTable.addCell(headerCell);

                    Phrase conductivityIndexText = new Phrase();
                    conductivityIndexText.setFont(MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle);
                    // Built piece by piece so the squared "2" sits between the length unit and the
                    // rest: (Ft, raised 2, .F.hr/BTU) for US or (m, raised 2, .K/W) for SI.
                    conductivityIndexText.add(context.getString(R.string.conductivity) + "\n" + (MainActivity.settings.isUs() ? "(Ft" : "(m"));
                    conductivityIndexText.add(superScript);
                    conductivityIndexText.add(MainActivity.settings.isUs() ? ".F.hr/BTU)" : ".K/W)");

                    PdfPCell conductivityCell = new PdfPCell(conductivityIndexText);
                    conductivityCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                    conductivityCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    conductivityCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    conductivityCell.setFixedHeight(90.f);
                    conductivityCell.setBackgroundColor(new Color(0, 0, 0, 20));
                    conductivityCell.setLeading(15f, 1f);
                    headerTable.addCell(conductivityCell);
                    // The header goes in as a table of its own, so it starts the page ahead of the
                    // data rows.
                    document.add(headerTable);

                    // A fresh table for this page's data rows; it is added to the document only at
                    // the page's last row.
                    headerTable = new PdfPTable(6);
                    headerTable.setWidthPercentage(100.f);
                    headerTable.setWidths(MainActivity.settings.isEnglish() ? new float[]{7, 13, 35, 15, 15, 15} : new float[]{15, 15, 15, 35, 13, 7});
                    headerTable.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                }

                // Row-number cell. Rows keep counting across pages, so page 2 starts at 34.
                String cellNumber = String.valueOf(i);
                Font rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                Phrase chunk = new Phrase(cellNumber, rowFont);
                PdfPCell cell = new PdfPCell(chunk);
                // Every data cell is 50 points high, so long text does not grow the row.
                cell.setFixedHeight(50f);
                cell.setRowspan(1);
                cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                headerTable.addCell(cell);

                String cellText = firstColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new Phrase(cellText, rowFont);
                cell = new PdfPCell(chunk);
                cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                cell.setFixedHeight(50f);
                cell.setRowspan(1);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                headerTable.addCell(cell);

                cellText = secondColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new Phrase(cellText, rowFont);
                cell = new PdfPCell(chunk);
                cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                // Subcategory is left-aligned with a 10 point left pad in both languages; the
                // other data cells are centred.
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setPaddingLeft(10f);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setFixedHeight(50f);
                headerTable.addCell(cell);

                cellText = thirdColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new Phrase(cellText, rowFont);
                cell = new PdfPCell(chunk);
                // The run direction here is left to right in both languages, unlike the other columns.
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setFixedHeight(50f);
                headerTable.addCell(cell);

                cellText = fourthColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new Phrase(cellText, rowFont);
                cell = new PdfPCell(chunk);
                cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setFixedHeight(50f);
                headerTable.addCell(cell);

                cellText = fifthColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new Phrase(cellText, rowFont);
                cell = new PdfPCell(chunk);
                cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setFixedHeight(50f);
                headerTable.addCell(cell);

                // Ends a page at i = 33, 71, 109 and so on, or at the last row. When the last row
                // is also a page end, say 33 rows in all, only the inner last-row branch runs, so
                // the sum row still appears.
                if (i == 33 || (i - 33) % 38 == 0 || i == firstColumn.size()) {
                    if (i == firstColumn.size()) {
                        PdfPTable lastHeaderTable = new PdfPTable(3);
                        lastHeaderTable.setWidthPercentage(100f);
                        // Sum label, SI total and US total at 40/30/30, reversed for Persian as in
                        // the header.
                        lastHeaderTable.setWidths(MainActivity.settings.isEnglish() ? new float[]{40, 30, 30} : new float[]{30, 30, 40});
                        lastHeaderTable.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);

                        String headerText = context.getString(R.string.sum);
                        Font headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                        Phrase headerTextChunk = new Phrase(headerText, headerFont);
                        PdfPCell headerCell = new PdfPCell(headerTextChunk);
                        headerCell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                        headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        headerCell.setFixedHeight(90.f);
                        headerCell.setBackgroundColor(new Color(0, 0, 0, 20));
                        headerCell.setLeading(15f, 1f);
                        lastHeaderTable.addCell(headerCell);

                        // Both totals use the English subtitle font whatever the language.
                        rowFont = englishFontSubtitle;
                        Phrase metricUnitText = new Phrase();
                        metricUnitText.setFont(rowFont);
                        // totalSi, a newline, then the metric unit with the raised 2 between m and
                        // .K/W.
                        metricUnitText.add(this.totalSi + "\n(m");
                        metricUnitText.add(superScript);
                        metricUnitText.add(".K/W)");

                        cell = new PdfPCell(metricUnitText);
                        cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        cell.setFixedHeight(90.f);
                        cell.setBackgroundColor(new Color(0, 0, 0, 20));
                        cell.setLeading(15f, 1f);
                        lastHeaderTable.addCell(cell);

                        rowFont = englishFontSubtitle;
                        Phrase imperialUnitText = new Phrase();
                        imperialUnitText.setFont(rowFont);
                        imperialUnitText.add(this.totalUs + "\n(Ft");
                        imperialUnitText.add(superScript);
                        imperialUnitText.add(".F.hr/BTU)");

                        cell = new PdfPCell(imperialUnitText);
                        cell.setRunDirection(MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL);
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        cell.setFixedHeight(90.f);
                        cell.setBackgroundColor(new Color(0, 0, 0, 20));
                        cell.setLeading(15f, 1f);
                        lastHeaderTable.addCell(cell);

                        // The data rows go in before the sum row, so the totals close the last
                        // page.
                        document.add(headerTable);
                        document.add(lastHeaderTable);

                        String pageText = context.getString(R.string.page) + " %s " + context.getString(R.string.of_page) + " %s";
                        // Current page is 1 at i = 33, otherwise ceil((i - 33) / 38) + 1. For i =
                        // 20, ceil(-0.34) is 0, giving 1; for i = 71 it gives 2. Total pages are 1
                        // for up to 33 rows, otherwise ceil((size - 33) / 38) + 1; for example, 72
                        // rows give ceil(39/38) + 1 = 3.
                        String formattedText = String.format(pageText, i == 33 ? 1 : (int) Math.ceil((i - 33) / 38.0) + 1, firstColumn.size() <= 33 ? 1 : (int) Math.ceil((firstColumn.size() - 33) / 38.0) + 1);
                        Font pageFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                        // This must come before document.newPage(), because the drawer uses the header
                        // last set.
                        headerTextDrawer.setHeader(new Phrase(formattedText, pageFont));

                        // Closing the page fires onEndPage, which stamps the label just set.
                        document.newPage();
                    } else {
                        // Mid-document page end: the same label and page break as above, without
                        // the sum row.
                        document.add(headerTable);

                        String pageText = context.getString(R.string.page) + " %s " + context.getString(R.string.of_page) + " %s";
                        String formattedText = String.format(pageText, i == 33 ? 1 : (int) Math.ceil((i - 33) / 38.0) + 1, firstColumn.size() <= 33 ? 1 : (int) Math.ceil((firstColumn.size() - 33) / 38.0) + 1);
                        Font pageFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                        headerTextDrawer.setHeader(new Phrase(formattedText, pageFont));

                        // Closing this page stamps its label; the next iteration, at i = 34, 72
                        // and so on, starts the new page with a header row.
                        document.newPage();
                    }
                }
            }

            // close() ends the final page and, through the writer, also closes fOut.
            document.close();
        } catch (Exception e) {
            // Any exception is only printed. doInBackground still returns, and onPostExecute
            // decides on the dialog by whether the file exists.
            e.printStackTrace();
        }
    }

    /**
     * Page-event hook that draws one shared Phrase, centred, near the foot of each page as it
     * closes.
     */
    private class HeaderTextDrawer extends PdfPageEventHelper {
        /**
         * Null until the loop reaches its first page end; replaced just before each newPage().
         */
        Phrase header;

        void setHeader(Phrase header) {
            this.header = header;
        }

        /**
         * iText calls this for each finished page. x is half the page width, 750 of 1500, and y =
         * 20 is measured up from the bottom edge.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            ColumnText.showTextAligned(
                    writer.getDirectContent(),               // Canvas to draw on
                    Element.ALIGN_CENTER,     // Alignment
                    header,                   // The header chunk
                    document.getPageSize().getWidth() / 2f, // X position (center)
                    20f,                      // Y position
                    0f,                       // Rotation angle
                    MainActivity.settings.isEnglish() ? PdfWriter.RUN_DIRECTION_LTR : PdfWriter.RUN_DIRECTION_RTL,// Run direction
                    0           // Arabic options
            );
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs on the worker thread. Everything it needs was captured in the constructor or is
        // read from MainActivity's static fields.
        createPdf();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Dismissed before the file check, so it closes even when no PDF was written.
        progressDialog.dismiss();

        File pdfFile = new File(MainActivity.dataFolder, pdfFileName);

        // With no file, the task ends with no further message.
        if (pdfFile.exists()) {
            Dialog dialog_pdf = new Dialog(context);
            dialog_pdf.setContentView(R.layout.confirm_dialog);
            // A transparent window background leaves only the layout's own drawable visible.
            dialog_pdf.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView PDF_Title = (TextView) dialog_pdf.findViewById(R.id.dialog_title);
            TextView PDF_Message = (TextView) dialog_pdf.findViewById(R.id.message_tv);
            // openButton is bound to yes_bt, labelled open_btn, and opens the file. closeButton,
            // bound to cancel_bt, only dismisses the dialog.
            Button openButton = dialog_pdf.findViewById(R.id.yes_bt);
            Button closeButton = dialog_pdf.findViewById(R.id.cancel_bt);

            PDF_Title.setText(context.getString(R.string.file_save_title));
            // All four views take the English or Persian screen font by the same language check as
            // the PDF.
            PDF_Title.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            // A closing quote and a line break follow the file name, then the open prompt.
            PDF_Message.setText(context.getString(R.string.file_save_message) + pdfFileName + "'\n" + context.getString(R.string.open_file_message));
            PDF_Message.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            openButton.setText(context.getString(R.string.open_btn));
            // Only the open button's label is set here; the close button keeps the text from the
            // layout.
            openButton.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            closeButton.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            dialog_pdf.show();

            // Both listeners receive this task and the dialog; the open listener also gets
            // pdfFile.
            closeButton.setOnClickListener(new DialogCancelListener(this, dialog_pdf));

            openButton.setOnClickListener(new OpenPdfListener(this, pdfFile, dialog_pdf));

        }
    }
}
