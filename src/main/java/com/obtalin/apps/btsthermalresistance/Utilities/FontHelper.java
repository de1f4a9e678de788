package com.obtalin.apps.btsthermalresistance.Utilities;

import android.content.Context;
import android.graphics.Typeface;

import c.b.b.l;

import java.io.IOException;

public class FontHelper {
    private c.b.b.f.c_2 pdfPersianFont = null;
    private c.b.b.f.c_2 pdfPersianNumberFont = null;
    private c.b.b.f.c_2 pdfEnglishFont = null;
    private c.b.b.f.c_2 pdfEnglishNumberFont = null;

    private Typeface PersianFont;
    private Typeface EnglishFont;

    private Typeface PersianNumberFont;
    private Typeface EnglishNumberFont;

    /**
     * Loads every font eagerly. The Typeface calls go through AssetManager with asset-relative
     * paths, while the PDF fonts are opened by an "assets/..." path string.
     */
    public FontHelper(Context context) {

        com.crashlytics.android.a_2.a("FontsHelper");

        PersianFont = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        EnglishFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");

        // The number fonts load the same files as the text fonts.
        PersianNumberFont = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        EnglishNumberFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");


        // If a PDF font fails to load, that font and the ones after it stay null, so the matching
        // PDF getters return null.
        try {

            // Identity-H encodes text by glyph ID, so Persian characters can be written with the
            // embedded font.
            pdfPersianFont = c.b.b.f.c_2.a("assets/fonts/IRANSansMobile_Medium.ttf", "Identity-H", true);
            pdfPersianNumberFont = c.b.b.f.c_2.a("assets/fonts/IRANSansMobile_Medium.ttf", "Identity-H", true);
            pdfEnglishFont = c.b.b.f.c_2.a("assets/fonts/roboto.ttf", "Identity-H", true);
            pdfEnglishNumberFont = c.b.b.f.c_2.a("assets/fonts/roboto.ttf", "Identity-H", true);

        } catch (l e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Typeface getEnglishFont() {

        com.crashlytics.android.a_2.a("FontsHelper: getEnglishFont");
        return EnglishFont;
    }

    public Typeface getEnglishNumberFont() {

        com.crashlytics.android.a_2.a("FontsHelper: getEnglishNumberFont");
        return EnglishNumberFont;
    }

    public c.b.b.f.c_2 getPdfEnglishFont() {
        com.crashlytics.android.a_2.a("FontsHelper: getPDFEnglishFont");
        return pdfEnglishFont;
    }

    public c.b.b.f.c_2 getPdfPersianFont() {
        com.crashlytics.android.a_2.a("FontsHelper: getPDFPersianFont");
        return pdfPersianFont;
    }

    public Typeface getPersianFont() {

        com.crashlytics.android.a_2.a("FontsHelper: getPersianFont");
        return PersianFont;
    }

    public Typeface getPersianNumberFont() {

        com.crashlytics.android.a_2.a("FontsHelper: getPersianNumberFont");
        return PersianNumberFont;
    }


}
