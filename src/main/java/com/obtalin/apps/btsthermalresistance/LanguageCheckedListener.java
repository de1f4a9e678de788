/*
 * Saves the language switch into the settings store and restarts MainActivity under it. Checked
 * stores LANGUAGE_FA and unchecked stores LANGUAGE_EN.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.CompoundButton;

import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;
import com.crashlytics.android.Crashlytics;

class LanguageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    LanguageCheckedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Crashlytics.log("MainActivity: initial: languageSW: onCheckedChanged - zoneNumber:  , isChecked: " + isChecked);
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_LANGUAGE, isChecked ? MainActivity.LANGUAGE_FA : MainActivity.LANGUAGE_EN);
        MainActivity.materialStore.updateSettings(contentValues);
        // The flag is static, so it keeps its value into the restarted MainActivity.
        MainActivity.welcomeShown = true;
        // A new MainActivity is started and the current one is finished, so the screen is rebuilt
        // from scratch with the saved language.
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
