/*
 * Handles MainActivity's bottom navigation bar. The save item exports the current list to PDF; the
 * clear item asks for confirmation before emptying it. Save refreshes the totals and requests
 * storage permissions, then starts a PdfExportTask with the five parallel lists and the two total
 * strings, but only if both permissions are held at that moment. Clear builds a custom dialog
 * whose yes and no buttons get ClearDataListener and DismissDialogListener, each constructed with
 * this listener so it can reach the activity.
 */
package com.obtalin.apps.btsthermalresistance;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Utilities.PdfExportTask;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomnavigation.BottomNavigationView;

class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    BottomNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Crashlytics.log("MainActivity: bottomNavigationView.setOnNavigationItemSelectedListener");
        int itemId = menuItem.getItemId();
        // Any item other than clear or save does nothing but still returns true.
        if (itemId != R.id.clear) {
            if (itemId == R.id.save) {
                // An empty list only shows a toast and nothing is exported.
                if (this.activity.categories.size() > 0) {
                    // Totals are refreshed first because their displayed text is what the export
                    // receives.
                    this.activity.updateTotals();
                    this.activity.requestStoragePermissions();
                    // Export runs only when both storage permissions are granted.
                    if (MainActivity.appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || MainActivity.appContext.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.appContext, R.string.permission_err, Toast.LENGTH_SHORT).show();
                    } else if (MainActivity.appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || MainActivity.appContext.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The totals are passed as the text currently shown, so the PDF carries
                        // the displayed SI and US totals alongside the rows.
                        new PdfExportTask(MainActivity.appContext, this.activity.categories, this.activity.subcategories, this.activity.indexes, this.activity.thicknesses, this.activity.resistances, this.activity.totalSiText.getText().toString(), this.activity.totalUsText.getText().toString()).execute();
                    }
                } else {
                    Toast.makeText(MainActivity.appContext, R.string.list_empty, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (this.activity.resultAdapter != null) {
            Dialog dialog = new Dialog(MainActivity.appContext);
            dialog.setContentView(R.layout.confirm_dialog);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView titleView = dialog.findViewById(R.id.dialog_title);
            TextView messageView = dialog.findViewById(R.id.message_tv);
            Button yesButton = dialog.findViewById(R.id.yes_bt);
            Button noButton = dialog.findViewById(R.id.cancel_bt);
            titleView.setText(MainActivity.appContext.getString(R.string.clear));
            // Each text gets the English or Persian font according to the stored language.
            titleView.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
            messageView.setText(MainActivity.appContext.getString(R.string.clear_message));
            messageView.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
            yesButton.setText(MainActivity.appContext.getString(R.string.yes_btn));
            yesButton.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
            noButton.setText(MainActivity.appContext.getString(R.string.no_btn));
            noButton.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
            dialog.show();
            // Both buttons close the dialog, but only yes clears the data.
            noButton.setOnClickListener(new DismissDialogListener(this, dialog));
            yesButton.setOnClickListener(new ClearDataListener(this, dialog));
        }
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }
}
