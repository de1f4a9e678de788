/*
 * Handles the Save button of the category edit dialog opened through MaterialLongClickListener. It
 * reads the primary and alternate names and requires a non-empty primary name; an empty alternate
 * name copies the primary. It writes the names into the shared ContentValues in the order set by
 * the language and updates the category row. The activity is then restarted so the lists are
 * rebuilt from the database.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Listener za klik tipke Save u oknu koje se vidi dugim pritiskom
 */
class CategorySaveListener implements View.OnClickListener {

    final MaterialLongClickListener outer;
    final Dialog dialog;
    /**
     * Supplied by the caller; cleared and refilled here before the update.
     */
    final ContentValues values;
    /**
     * Row key passed unchanged to updateCategory.
     */
    final int position;

    CategorySaveListener(MaterialLongClickListener outer, Dialog dialog, ContentValues values, int position) {
        this.outer = outer;
        this.dialog = dialog;
        this.values = values;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Newlines are removed so a multi-line entry is stored as a single-line name.
        String category_name = ((TextInputEditText) dialog.findViewById(R.id.et_category)).getText().toString().replace("\n", "");
        String category_name_en = ((TextInputEditText) dialog.findViewById(R.id.et_category_alt)).getText().toString().replace("\n", "");
        boolean save = true;
        // An empty primary name marks the field with an empty error text and skips saving, leaving
        // the dialog open for correction.
        if (category_name.isEmpty()) {
            save = false;
            ((TextInputEditText) dialog.findViewById(R.id.et_category)).setError("");
        }

        // Saving
        if (save) {
            // Example: primary "X" with an empty alternate stores "X" in both name columns.
            if (category_name_en.isEmpty()) {
                category_name_en = category_name;
            }

            // If category exists then just show toast
            if ((outer.activity.database.findCategoryId(category_name)) > 0 && (outer.activity.database.findCategoryId(category_name_en)) > 0) {
                // Reached only when findCategoryId returns above zero for both names; if either
                // name is not found, the row is updated instead.
                Toast.makeText(outer.activity.context, outer.activity.getResources().getString(R.string.category) + "  "
                        + outer.activity.getResources().getString(R.string.added_before), Toast.LENGTH_SHORT).show();
            } else {
                // Clearing drops any columns left in the shared object, so only the three fields
                // below are written.
                values.clear();
                // Setting fields
                values.put(DatabaseHelper.COLUMN_CATEGORY_NAME, MainActivity.settings.isEnglish() ? category_name_en : category_name);
                // Together with the line above, the first dialog field goes to the column of the
                // current language: in English mode it fills COLUMN_CATEGORY_NAME_EN and the
                // alternate fills COLUMN_CATEGORY_NAME; otherwise the columns are reversed.
                values.put(DatabaseHelper.COLUMN_CATEGORY_NAME_EN, MainActivity.settings.isEnglish() ? category_name : category_name_en);
                values.put(DatabaseHelper.COLUMN_NEW_FIELD, "TRUE");

                // Update the row in the database
                outer.activity.database.updateCategory(position, values);
                Toast.makeText(outer.activity.context, outer.activity.getResources().getString(R.string.material_added_successful), Toast.LENGTH_SHORT).show();
                outer.activity.finish();
                // Finishing and relaunching with the same intent rebuilds the screen from the
                // updated database.
                outer.activity.startActivity(outer.activity.getIntent());
                dialog.dismiss();
            }
        }
    }
}
