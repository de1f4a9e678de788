/*
 * Loads, once per instance, the screen Typefaces from the app assets and the iText BaseFonts used
 * for PDF output. Getters hand them out, and each one logs a Crashlytics breadcrumb first. The
 * number fonts are built from the same two files as the Persian and English text fonts. Screen
 * fonts load before the PDF fonts, so a failure in the PDF block leaves the PDF fields not yet
 * assigned as null while the Typefaces are already set.
 */
package com.obtalin.apps.btsthermalresistance.Utilities;

import android.content.Context;
import android.graphics.Typeface;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public class FontHelper {
    private BaseFont pdfPersianFont = null;
    private BaseFont pdfPersianNumberFont = null;
    private BaseFont pdfEnglishFont = null;
    private BaseFont pdfEnglishNumberFont = null;

    private Typeface PersianFont;
    private Typeface EnglishFont;

    private Typeface PersianNumberFont;
    private Typeface EnglishNumberFont;

    public FontHelper(Context context) {

        com.crashlytics.android.Crashlytics.log("FontsHelper");

        PersianFont = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        EnglishFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");

        PersianNumberFont = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        EnglishNumberFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");


        try {

            // Identity-H with embedding on writes glyphs by id and embeds the font, so the PDF
            // does not rely on fonts installed where it is read. These paths start with assets/,
            // unlike the createFromAsset ones, which are relative to the assets folder.
            pdfPersianFont = BaseFont.createFont("assets/fonts/IRANSansMobile_Medium.ttf", "Identity-H", true);
            pdfPersianNumberFont = BaseFont.createFont("assets/fonts/IRANSansMobile_Medium.ttf", "Identity-H", true);
            pdfEnglishFont = BaseFont.createFont("assets/fonts/roboto.ttf", "Identity-H", true);
            pdfEnglishNumberFont = BaseFont.createFont("assets/fonts/roboto.ttf", "Identity-H", true);

        } catch (DocumentException e) {
            // Errors are only printed. The constructor still returns, and the PDF getters may hand
            // back null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Typeface getEnglishFont() {

        com.crashlytics.android.Crashlytics.log("FontsHelper: getEnglishFont");
        return EnglishFont;
    }

    public Typeface getEnglishNumberFont() {

        com.crashlytics.android.Crashlytics.log("FontsHelper: getEnglishNumberFont");
        return EnglishNumberFont;
    }

    public BaseFont getPdfEnglishFont() {
        com.crashlytics.android.Crashlytics.log("FontsHelper: getPDFEnglishFont");
        return pdfEnglishFont;
    }

    public BaseFont getPdfPersianFont() {
        com.crashlytics.android.Crashlytics.log("FontsHelper: getPDFPersianFont");
        return pdfPersianFont;
    }

    public Typeface getPersianFont() {

        com.crashlytics.android.Crashlytics.log("FontsHelper: getPersianFont");
        return PersianFont;
    }

    public Typeface getPersianNumberFont() {

        com.crashlytics.android.Crashlytics.log("FontsHelper: getPersianNumberFont");
        return PersianNumberFont;
    }


}
