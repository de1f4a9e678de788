/*
 * Handles the Save button of the subcategory edit dialog. It requires a non-empty first name and
 * copies it to an empty alternate. A duplicate check runs only when the first name differs from
 * the stored name in the current language. Every update path writes the selected category's id,
 * both names in language order and the "TRUE" flag. It then updates by subcategory id, shows a
 * toast, restarts the activity and closes the dialog.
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
 * Listener za dugme Save u dijalogu za samu izmjenu podkategorije
 */
class SubcategorySaveListener implements View.OnClickListener {

    final SubcategoryLongClickListener outer;
    final Dialog dialog;
    /**
     * Holds the stored subcategory loaded by the long-click listener; it is read for the
     * changed-name test before being cleared and reused for the update.
     */
    final ContentValues values;
    /**
     * Holds the subcategory id from findSubcategoryId, not a list position, and is passed to
     * updateSubcategory as the row key.
     */
    final int position;

    SubcategorySaveListener(SubcategoryLongClickListener outer, Dialog dialog, ContentValues values, int position) {
        this.outer = outer;
        this.dialog = dialog;
        this.values = values;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String subcategory_name = ((TextInputEditText) dialog.findViewById(R.id.et_subcategory)).getText().toString().replace("\n", "");
        String subcategory_name_en = ((TextInputEditText) dialog.findViewById(R.id.et_subcategory_alt)).getText().toString().replace("\n", "");
        boolean save = true;
        // An empty first name sets an empty error on the field and saves nothing, so the dialog
        // stays open.
        if (subcategory_name.isEmpty()) {
            save = false;
            ((TextInputEditText) dialog.findViewById(R.id.et_subcategory)).setError("");
        }

        if (save) {
            // Example: first name "A" with an empty alternate stores "A" in both name columns.
            if (subcategory_name_en.isEmpty()) {
                subcategory_name_en = subcategory_name;
            }

            // If the name changed and the subcategory already exists then just show toast
            if (!(values.get(MainActivity.settings.isEnglish() ? DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN : DatabaseHelper.COLUMN_SUBCATEGORY_NAME)).equals(subcategory_name)) {
                // Runs only when the first field differs from the stored current-language name. A
                // name found again in the selected category shows the toast and saves nothing.
                // Example: stored "A", typed "B", and "B" already present gives the toast. Typing
                // "A" again skips this check, and the alternate name is never checked.
                if ((outer.activity.database.findSubcategoryId(outer.activity.categories.get(MaterialManagementActivity.selectedCategoryPosition), subcategory_name)) > 0) {
                    Toast.makeText(outer.activity.context, outer.activity.getResources().getString(R.string.category) + "  "
                            + outer.activity.getResources().getString(R.string.added_before), Toast.LENGTH_SHORT).show();
                } else {
                    // Cleared only after the comparison above has read the old name.
                    values.clear();
                    // The category code is resolved from the selected category's name, so the row
                    // is written under the currently selected category.
                    values.put(DatabaseHelper.COLUMN_CATEGORY_CODE, outer.activity.database.findCategoryId(outer.activity.categories.get(MaterialManagementActivity.selectedCategoryPosition)));
                    // Setting fields
                    values.put(DatabaseHelper.COLUMN_SUBCATEGORY_NAME, MainActivity.settings.isEnglish() ? subcategory_name_en : subcategory_name);
                    values.put(DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN, MainActivity.settings.isEnglish() ? subcategory_name : subcategory_name_en);
                    values.put(DatabaseHelper.COLUMN_NEW_FIELD, "TRUE");

                    // Update the row in the database
                    outer.activity.database.updateSubcategory(position, values);
                    Toast.makeText(outer.activity.context, outer.activity.getResources().getString(R.string.material_added_successful), Toast.LENGTH_SHORT).show();
                    outer.activity.finish();
                    outer.activity.startActivity(outer.activity.getIntent());
                    dialog.dismiss();
                }
            } else {
                // Unchanged name: the same fields as in the changed-name branch are written
                // without a duplicate lookup.
                values.clear();
                values.put(DatabaseHelper.COLUMN_CATEGORY_CODE, outer.activity.database.findCategoryId(outer.activity.categories.get(MaterialManagementActivity.selectedCategoryPosition)));

                values.put(DatabaseHelper.COLUMN_SUBCATEGORY_NAME, MainActivity.settings.isEnglish() ? subcategory_name_en : subcategory_name);
                values.put(DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN, MainActivity.settings.isEnglish() ? subcategory_name : subcategory_name_en);
                values.put(DatabaseHelper.COLUMN_NEW_FIELD, "TRUE");

                // Update the row in the database
                outer.activity.database.updateSubcategory(position, values);
                Toast.makeText(outer.activity.context, outer.activity.getResources().getString(R.string.material_added_successful), Toast.LENGTH_SHORT).show();
                // Relaunching with the same intent reloads both lists from the database; the
                // dialog is dismissed afterwards.
                outer.activity.finish();
                outer.activity.startActivity(outer.activity.getIntent());
                dialog.dismiss();
            }
        }
    }
}
