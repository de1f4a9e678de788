/*
 * Saves the measurement-unit switch into the settings store, storing UNIT_US when checked and
 * UNIT_SI when unchecked. It then reloads the static settings and restarts MainActivity so the new
 * units apply.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.CompoundButton;

import com.obtalin.apps.btsthermalresistance.Utilities.AppSettings;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;
import com.crashlytics.android.Crashlytics;

class RegionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    RegionCheckedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Crashlytics.log("MainActivity: initial: languageSW: onCheckedChanged - zoneNumber:  , isChecked: " + isChecked);
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_MEASURE_UNIT, isChecked ? MainActivity.UNIT_US : MainActivity.UNIT_SI);
        MainActivity.materialStore.updateSettings(contentValues);
        // Recreated after the update so that the static settings read the newly stored unit before
        // the restart.
        MainActivity.settings = new AppSettings(MainActivity.appContext);
        MainActivity.welcomeShown = true;
        // Finishing the current activity leaves only the restarted one on the back stack.
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
