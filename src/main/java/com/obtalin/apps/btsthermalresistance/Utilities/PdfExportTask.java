package com.obtalin.apps.btsthermalresistance.Utilities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import c.b.b.I;
import c.b.b.J;
import c.b.b.f.Qa;
import c.b.b.f.Ua;
import c.b.b.f.cb;
import c.b.b.f.l;
import c.b.b.f.yb;
import c.b.b.h;
import c.b.b.k;
import c.b.b.m;
import c.b.b.q;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the results table as a PDF in MainActivity.dataFolder off the UI thread, then offers to
 * open it. The parameters passed to execute are ignored.
 */
public class PdfExportTask extends AsyncTask {

    private ProgressDialog progressDialog;

    @SuppressLint("StaticFieldLeak")
    Context context;

    private String pdfFileName;
    private File outputFile;
    private List<String> firstColumn;
    private List<String> secondColumn;
    private List<String> thirdColumn;
    private List<String> fourthColumn;
    private List<String> fifthColumn;
    private FontHelper fontHelper;

    private String titleText;
    private String subtitleText;


    /**
     * All five lists are read at the same index as firstColumn, so each must hold at least
     * firstColumn.size() entries. A shorter list throws inside createPdf, the exception is caught
     * there, and the PDF is left unfinished. titleText and subtitleText label the metric and
     * imperial summary columns. Each export builds a new FontHelper, which loads every font asset
     * again.
     */
    public PdfExportTask(Context context, List<String> firstColumn, List<String> secondColumn, List<String> thirdColumn, List<String> fourthColumn, List<String> fifthColumn, String titleText, String subtitleText) {
        this.context = context;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.thirdColumn = thirdColumn;
        this.fourthColumn = fourthColumn;
        this.fifthColumn = fifthColumn;
        fontHelper = new FontHelper(context);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    protected void onPreExecute() {
        // Shown before doInBackground starts and dismissed in onPostExecute, whether or not the
        // export succeeded.
        progressDialog = ProgressDialog.show(context, context.getString(R.string.printing_title), context.getString(R.string.print_message), true);
        progressDialog.show();
    }

    private void createPdf() {

        c.b.b.f.c_2 englishFont = fontHelper.getPdfEnglishFont();
        q englishFontTitle = new q(englishFont, 32.f, 1);
        q englishFontSubtitle = new q(fontHelper.getPdfEnglishFont(), 20.f, 1);
        q englishFontRegular = new q(fontHelper.getPdfEnglishFont(), 18.f);
        c.b.b.f.c_2 persianFont = fontHelper.getPdfPersianFont();
        q persianFontTitle = new q(persianFont, 32.f, 1);
        q persianFontSubtitle = new q(fontHelper.getPdfPersianFont(), 20.f, 1);
        q persianFontRegular = new q(fontHelper.getPdfPersianFont(), 18.f);

        // Only the last four digits of the millisecond clock go into the name, e.g. 1712345678901
        // gives "8901". Two exports on the same day whose counters end alike get the same name,
        // and the later one overwrites the earlier.
        String timeString = String.valueOf(System.currentTimeMillis());

        // The date part follows the language: English uses MainActivity.DATE_FORMAT, Persian a
        // Jalali date in "y-m-d" form.
        if (MainActivity.settings.isEnglish()) {
            Date dateObject = new Date(System.currentTimeMillis());
            pdfFileName = new SimpleDateFormat(MainActivity.DATE_FORMAT, Locale.ENGLISH).format(dateObject) + "-" + timeString.substring(timeString.length() - 4) + ".pdf";
        } else {
            // اگر زبان فارسی باشد، از کتابخانه پارسی‌کالندار استفاده شود
            f.a.a.a_2 jalaliDate = new f.a.a.a_2(); // تاریخ کنونی به صورت خودکار محاسبه می‌شود
            f.a.a.b_2 formatter = new f.a.a.b_2("y-m-d");
            pdfFileName = formatter.a(jalaliDate) + "-" + timeString.substring(timeString.length() - 4) + ".pdf";
        }

        // pdfFileName is kept in a field because onPostExecute rebuilds the same path to check
        // that the file was written.
        String pdfPathName = MainActivity.dataFolder + "/" + pdfFileName;

        outputFile = new File(pdfPathName);

        //Create document with a custom page size
        k document = new k();
        // The rows-per-page counts below are fixed numbers, not measured. They only hold for this
        // page height together with the 150, 90 and 50 cell heights used.
        J pageSize = new J(0.0f, 0.0f, 1500.0f, 2115.0f); // Custom page size
        document.a(pageSize);

        try {
            Log.e("PDFCreator", "PDF Path: " + MainActivity.dataFolder);

            FileOutputStream fOut = new FileOutputStream(outputFile);

            //Create writer for the document
            yb writer = yb.a(document, fOut);
            // Every "isEnglish ? 2 : 3" in this method picks the run direction by language, the
            // same value the header drawer passes as run direction.
            writer.b(MainActivity.settings.isEnglish() ? 2 : 3);
            // This one "2" chunk is shared by every unit label. It is placed after "(m" or "(Ft"
            // to write the squared length.
            h superScript = new h("2");
            superScript.a(5f);
            //Open the document
            document.a();

            // -------------------- Title Table --------------------
            Ua TitleHL;

            // Three columns of 30/40/30 with empty side cells keep the app title in the middle 40
            // percent of the width.
            Ua titleTable = new Ua(3);
            titleTable.d(100.f);
            titleTable.a(new float[]{30.0f, 40.f, 30.f});

            titleTable.f(1);
            titleTable.g(MainActivity.settings.isEnglish() ? 2 : 3);

            Qa cell22 = new Qa();
            cell22.l(150.0f);
            cell22.g(MainActivity.settings.isEnglish() ? 2 : 3);
            cell22.b(0);
            cell22.a((m) new I(""));

            titleTable.a(cell22);

            I chunkTitle;
            if (MainActivity.settings.isEnglish()) {
                chunkTitle = new I();
                chunkTitle.a(englishFontTitle);
            } else {
                chunkTitle = new I();
                chunkTitle.a(persianFontTitle);
            }

            chunkTitle.a(context.getString(R.string.app_name_title) + "\n" + context.getString(R.string.app_name_subtitle));

            Qa cell2 = new Qa(chunkTitle);
            cell2.b(0);
            cell2.g(MainActivity.settings.isEnglish() ? 2 : 3);
            cell2.e(1);
            cell2.h(5);
            cell2.a(20f, 1f);
            cell2.l(150.0f);

            titleTable.a(cell2);

            Qa cell21 = new Qa();
            cell21.l(150.0f);
            cell21.g(MainActivity.settings.isEnglish() ? 2 : 3);
            cell21.b(0);
            cell21.a((m) new I(""));

            titleTable.a(cell21);

            TitleHL = new Ua(1);
            TitleHL.d(100.f);
            TitleHL.g(MainActivity.settings.isEnglish() ? 2 : 3);
            TitleHL.f(1);

            Qa titleCell = new Qa();
            titleCell.d(1);
            titleCell.a(titleTable);

            TitleHL.a(titleCell);

            document.a(TitleHL);

            // -------------------- Header Section --------------------
            Ua headerTable = new Ua(6);
            headerTable.d(100.f);
            // The Persian widths are the English ones reversed, so each column keeps its width
            // when the row runs right to left. This instance is replaced at i == 1 before anything
            // is added, so with no rows it never reaches the document.
            headerTable.a(MainActivity.settings.isEnglish() ? new float[]{7, 13, 35, 15, 15, 15} : new float[]{15, 15, 15, 35, 13, 7});
            headerTable.g(MainActivity.settings.isEnglish() ? 2 : 3);

            HeaderTextDrawer headerTextDrawer = new HeaderTextDrawer();
            // Registered once and reused for every page; it draws whatever header was last given
            // to setHeader.
            writer.a(headerTextDrawer);

            // Rows are numbered from 1, so i - 1 indexes the lists. With an empty firstColumn the
            // loop is skipped, no table or summary is added, and the document holds only the
            // title.
            for (int i = 1; i <= firstColumn.size(); i++) {

                // First page holds 33 rows, every following page 38 rows
                if (i == 1 || i == 34 || (i - 34) % 38 == 0) {
                    headerTable = new Ua(6);
                    headerTable.d(100.f);
                    headerTable.a(MainActivity.settings.isEnglish() ? new float[]{7, 13, 30, 20, 15, 15} : new float[]{15, 15, 15, 35, 13, 7});
                    headerTable.g(MainActivity.settings.isEnglish() ? 2 : 3);

                    String headerText = context.getString(R.string.row_number);
                    q headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    I headerTextChunk = new I(headerText, headerFont);
                    Qa headerCell = new Qa(headerTextChunk);
                    headerCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                    headerCell.e(1);
                    headerCell.h(5);
                    headerCell.l(90.f);
                    headerCell.a(new c.b.b.e_2(0, 0, 0, 20));
                    headerTable.a(headerCell);

                    headerText = context.getString(R.string.category);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new I(headerText, headerFont);
                    headerCell = new Qa(headerTextChunk);
                    headerCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                    headerCell.e(1);
                    headerCell.h(5);
                    headerCell.l(90.f);
                    headerCell.a(new c.b.b.e_2(0, 0, 0, 20));
                    headerTable.a(headerCell);

                    headerText = context.getString(R.string.subcategory);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new I(headerText, headerFont);
                    headerCell = new Qa(headerTextChunk);
                    headerCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                    headerCell.e(1);
                    headerCell.h(5);
                    headerCell.l(90.f);
                    headerCell.a(new c.b.b.e_2(0, 0, 0, 20));
                    headerTable.a(headerCell);

                    headerText = context.getString(R.string.con_index) + "\n" + context.getString(MainActivity.settings.isUs() ? R.string.conductivity_index_unit_us : R.string.conductivity_index_unit_si);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new I(headerText, headerFont);
                    headerCell = new Qa(headerTextChunk);
                    headerCell.a(15f, 1f);
                    headerCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                    headerCell.e(1);
                    headerCell.h(5);
                    headerCell.l(90.f);
                    headerCell.a(new c.b.b.e_2(0, 0, 0, 20));
                    headerTable.a(headerCell);

                    headerText = context.getString(R.string.thickness) + "\n" + context.getString(MainActivity.settings.isUs() ? R.string.thickness_unit_us : R.string.thickness_unit_si);
                    headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                    headerTextChunk = new I(headerText, headerFont);
                    headerCell = new Qa(headerTextChunk);
                    headerCell.a(15f, 1f);
                    headerCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                    headerCell.e(1);
                    headerCell.h(5);
                    headerCell.l(90.f);
                    headerCell.a(new c.b.b.e_2(0, 0, 0, 20));
                    headerTable.a(headerCell);

                    I conductivityIndexText = new I();
                    conductivityIndexText.a(MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle);
                    conductivityIndexText.a(context.getString(R.string.conductivity) + "\n" + (MainActivity.settings.isUs() ? "(Ft" : "(m"));
                    conductivityIndexText.add(superScript);
                    conductivityIndexText.a(MainActivity.settings.isUs() ? ".F.hr/BTU)" : ".K/W)");

                    Qa conductivityCell = new Qa(conductivityIndexText);
                    conductivityCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                    conductivityCell.e(1);
                    conductivityCell.h(5);
                    conductivityCell.l(90.f);
                    conductivityCell.a(new c.b.b.e_2(0, 0, 0, 20));
                    conductivityCell.a(15f, 1f);
                    headerTable.a(conductivityCell);
                    document.a(headerTable);

                    // After the header row is added, a fresh instance collects this page's data
                    // rows, so header and body are separate tables.
                    headerTable = new Ua(6);
                    headerTable.d(100.f);
                    headerTable.a(MainActivity.settings.isEnglish() ? new float[]{7, 13, 35, 15, 15, 15} : new float[]{15, 15, 15, 35, 13, 7});
                    headerTable.g(MainActivity.settings.isEnglish() ? 2 : 3);
                }

                String cellNumber = String.valueOf(i);
                q rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                I chunk = new I(cellNumber, rowFont);
                Qa cell = new Qa(chunk);
                cell.l(50f);
                cell.f(1);
                cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                cell.e(1);
                cell.h(5);
                headerTable.a(cell);

                String cellText = firstColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new I(cellText, rowFont);
                cell = new Qa(chunk);
                cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                cell.l(50f);
                cell.f(1);
                cell.e(1);
                cell.h(5);
                headerTable.a(cell);

                cellText = secondColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new I(cellText, rowFont);
                cell = new Qa(chunk);
                cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                cell.e(0);
                cell.m(10f);
                cell.h(5);
                cell.l(50f);
                headerTable.a(cell);

                cellText = thirdColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new I(cellText, rowFont);
                cell = new Qa(chunk);
                // Alignment here is fixed at 2 in both languages, unlike the other columns.
                cell.g(2);
                cell.e(1);
                cell.h(5);
                cell.l(50f);
                headerTable.a(cell);

                cellText = fourthColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new I(cellText, rowFont);
                cell = new Qa(chunk);
                cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                cell.e(1);
                cell.h(5);
                cell.l(50f);
                headerTable.a(cell);

                cellText = fifthColumn.get(i - 1);
                rowFont = MainActivity.settings.isEnglish() ? englishFontRegular : persianFontRegular;
                chunk = new I(cellText, rowFont);
                cell = new Qa(chunk);
                cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                cell.e(1);
                cell.h(5);
                cell.l(50f);
                headerTable.a(cell);

                // A page closes after rows 33, 71, 109 and so on (33 rows on page 1, 38 on later
                // pages), or at the last row wherever it falls.
                if (i == 33 || (i - 33) % 38 == 0 || i == firstColumn.size()) {
                    // On the last row, the pending data rows are added first and the summary table
                    // after them, so the summary sits under the final data row.
                    if (i == firstColumn.size()) {
                        Ua lastHeaderTable = new Ua(3);
                        lastHeaderTable.d(100f);
                        lastHeaderTable.a(MainActivity.settings.isEnglish() ? new float[]{40, 30, 30} : new float[]{30, 30, 40});
                        lastHeaderTable.g(MainActivity.settings.isEnglish() ? 2 : 3);

                        String headerText = context.getString(R.string.sum);
                        q headerFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                        I headerTextChunk = new I(headerText, headerFont);
                        Qa headerCell = new Qa(headerTextChunk);
                        headerCell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                        headerCell.e(1);
                        headerCell.h(5);
                        headerCell.l(90.f);
                        headerCell.a(new c.b.b.e_2(0, 0, 0, 20));
                        headerCell.a(15f, 1f);
                        lastHeaderTable.a(headerCell);

                        // The summary unit labels always use the English font and show both unit
                        // systems, whatever the language and unit settings.
                        rowFont = englishFontSubtitle;
                        I metricUnitText = new I();
                        metricUnitText.a(rowFont);
                        metricUnitText.a(this.titleText + "\n(m");
                        metricUnitText.add(superScript);
                        metricUnitText.a(".K/W)");

                        cell = new Qa(metricUnitText);
                        cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                        cell.e(1);
                        cell.h(5);
                        cell.l(90.f);
                        cell.a(new c.b.b.e_2(0, 0, 0, 20));
                        cell.a(15f, 1f);
                        lastHeaderTable.a(cell);

                        rowFont = englishFontSubtitle;
                        I imperialUnitText = new I();
                        imperialUnitText.a(rowFont);
                        imperialUnitText.a(this.subtitleText + "\n(Ft");
                        imperialUnitText.add(superScript);
                        imperialUnitText.a(".F.hr/BTU)");

                        cell = new Qa(imperialUnitText);
                        cell.g(MainActivity.settings.isEnglish() ? 2 : 3);
                        cell.e(1);
                        cell.h(5);
                        cell.l(90.f);
                        cell.a(new c.b.b.e_2(0, 0, 0, 20));
                        cell.a(15f, 1f);
                        lastHeaderTable.a(cell);

                        document.a(headerTable);
                        document.a(lastHeaderTable);

                        String pageText = context.getString(R.string.page) + " %s " + context.getString(R.string.of_page) + " %s";
                        // The current page is 1 when i is 33, otherwise ceil((i-33)/38)+1. The
                        // total is ceil((size-33)/38)+1. Example: with 72 rows, row 71 closes page
                        // 2 and row 72 is page 3 of 3. For a last row below 33, e.g. 10,
                        // ceil(-23/38.0) is 0, giving page 1.
                        String formattedText = String.format(pageText, i == 33 ? 1 : (int) Math.ceil((i - 33) / 38.0) + 1, firstColumn.size() <= 33 ? 1 : (int) Math.ceil((firstColumn.size() - 33) / 38.0) + 1);
                        q pageFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                        // This must come before document.b(), because the drawer uses the header
                        // last set.
                        headerTextDrawer.setHeader(new I(formattedText, pageFont));

                        document.b();
                    } else {
                        document.a(headerTable);

                        String pageText = context.getString(R.string.page) + " %s " + context.getString(R.string.of_page) + " %s";
                        String formattedText = String.format(pageText, i == 33 ? 1 : (int) Math.ceil((i - 33) / 38.0) + 1, firstColumn.size() <= 33 ? 1 : (int) Math.ceil((firstColumn.size() - 33) / 38.0) + 1);
                        q pageFont = MainActivity.settings.isEnglish() ? englishFontSubtitle : persianFontSubtitle;
                        headerTextDrawer.setHeader(new I(formattedText, pageFont));

                        document.b();
                    }
                }
            }

            // Reached only if every row was written. On any exception the trace is printed, close
            // is skipped, and onPostExecute still runs.
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class HeaderTextDrawer extends cb {
        I header;

        void setHeader(I header) {
            this.header = header;
        }

        @Override
        public void b(yb writer, k document) {
            l.a(
                    writer.o(),               // Canvas to draw on
                    5,                        // Alignment
                    header,                   // The header chunk
                    document.f().B() / 2f, // X position (center)
                    20f,                      // Y position
                    0f,                       // Rotation angle
                    MainActivity.settings.isEnglish() ? 2 : 3,// Run direction
                    0           // Arabic options
            );
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        createPdf();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        progressDialog.dismiss();

        // Same path as in createPdf. The dialog appears whenever the file exists, which also holds
        // when writing stopped partway after the stream was opened.
        File pdfFile = new File(MainActivity.dataFolder, pdfFileName);

        if (pdfFile.exists()) {
            Dialog dialog_pdf = new Dialog(context);
            dialog_pdf.setContentView(R.layout.confirm_dialog);
            dialog_pdf.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView PDF_Title = (TextView) dialog_pdf.findViewById(R.id.dialog_title);
            TextView PDF_Message = (TextView) dialog_pdf.findViewById(R.id.message_tv);
            // PDF_No is bound to yes_bt, labelled open_btn, and opens the file. PDF_Yes, bound to
            // cancel_bt, only dismisses the dialog.
            Button PDF_No = (Button) dialog_pdf.findViewById(R.id.yes_bt);
            Button PDF_Yes = (Button) dialog_pdf.findViewById(R.id.cancel_bt);

            PDF_Title.setText(context.getString(R.string.file_save_title));
            PDF_Title.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            PDF_Message.setText(context.getString(R.string.file_save_message) + pdfFileName + "'\n" + context.getString(R.string.open_file_message));
            PDF_Message.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            PDF_No.setText(context.getString(R.string.open_btn));
            PDF_No.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            PDF_Yes.setTypeface(MainActivity.settings.isEnglish() ? fontHelper.getEnglishFont() : fontHelper.getPersianFont());

            dialog_pdf.show();

            PDF_Yes.setOnClickListener(new DialogCancelListener(this, dialog_pdf));

            PDF_No.setOnClickListener(new OpenPdfListener(this, pdfFile, dialog_pdf));

        }
    }
}
