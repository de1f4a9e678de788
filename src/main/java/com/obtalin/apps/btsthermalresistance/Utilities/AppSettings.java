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
    String flag;
    Context context;
    ConductivityRepository settingsStorage;

    /**
     * Fields start as "" and load() replaces them at once. ContentValues.getAsString returns null
     * for an absent key, and isEnglish, isUs and isFlagSet would then throw.
     */
    public AppSettings(Context context) {
        this.context = context;
        settingsStorage = new ConductivityRepository(context);
        this.language = "";
        this.unit = "";
        this.flag = "";
        load();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Writes the current unit and language along with the flag, so the whole settings row is
     * rewritten.
     */
    public void setFlag(boolean isFirstRun) {
        flag = (isFirstRun ? "TRUE" : "FALSE");
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_MEASURE_UNIT, unit);
        cv.put(DatabaseHelper.COLUMN_LANGUAGE, language);
        cv.put(DatabaseHelper.COLUMN_FIRST_RUN, flag);
        settingsStorage.updateSettings(cv);
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Any code other than "en" counts as not English, and the layout code then takes the Persian
     * branch.
     */
    public boolean isEnglish() {
        return language.equals(englishCode);
    }

    public boolean isFlagSet() {
        return flag.equals("TRUE");
    }

    public boolean isUs() {
        return unit.equals(usCode);
    }

    public void load() {

        ContentValues cv = settingsStorage.getSettings();

        unit = cv.getAsString(DatabaseHelper.COLUMN_MEASURE_UNIT);
        language = cv.getAsString(DatabaseHelper.COLUMN_LANGUAGE);
        flag = cv.getAsString(DatabaseHelper.COLUMN_FIRST_RUN);

    }
}
