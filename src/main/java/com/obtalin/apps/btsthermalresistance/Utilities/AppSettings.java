/*
 * Keeps the app's language, measurement unit and first-run flag as strings loaded from a
 * ConductivityRepository settings row. The constructor calls load(), which replaces all three
 * fields from getSettings(). isEnglish, isUs and isFirstRun compare those strings with fixed
 * codes, and setFirstRun writes the whole row back through updateSettings.
 */
package com.obtalin.apps.btsthermalresistance.Utilities;

import android.content.ContentValues;
import android.content.Context;

import com.obtalin.apps.btsthermalresistance.keys.ConductivityRepository;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

public class AppSettings {
    String englishCode = "en";
    String persianCode = "fa";
    String usCode = "US";
    String siCode = "SI";
    String language;
    String unit;
    String firstRun;
    Context context;
    ConductivityRepository settingsStorage;

    /**
     * Fields start as "" and load() replaces them at once. ContentValues.getAsString returns null
     * for an absent key, and isEnglish, isUs and isFirstRun would then throw.
     */
    public AppSettings(Context context) {
        this.context = context;
        settingsStorage = new ConductivityRepository(context);
        this.language = "";
        this.unit = "";
        this.firstRun = "";
        load();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Writes unit and language back as they are now held, along with the new flag, so the stored
     * row keeps the values last loaded. The flag is stored as the text TRUE or FALSE, which is
     * what isFirstRun checks for.
     */
    public void setFirstRun(boolean isFirstRun) {
        firstRun = (isFirstRun ? "TRUE" : "FALSE");
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_MEASURE_UNIT, unit);
        cv.put(DatabaseHelper.COLUMN_LANGUAGE, language);
        cv.put(DatabaseHelper.COLUMN_FIRST_RUN, firstRun);
        settingsStorage.updateSettings(cv);
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The comparison is case-sensitive, so a stored "EN" would not count as English.
     */
    public boolean isEnglish() {
        return language.equals(englishCode);
    }

    public boolean isFirstRun() {
        return firstRun.equals("TRUE");
    }

    public boolean isUs() {
        return unit.equals(usCode);
    }

    public void load() {

        ContentValues cv = settingsStorage.getSettings();

        unit = cv.getAsString(DatabaseHelper.COLUMN_MEASURE_UNIT);
        language = cv.getAsString(DatabaseHelper.COLUMN_LANGUAGE);
        firstRun = cv.getAsString(DatabaseHelper.COLUMN_FIRST_RUN);

    }
}
