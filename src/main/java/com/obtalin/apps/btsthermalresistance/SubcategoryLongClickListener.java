/*
 * Handles a long press on a subcategory row. It opens an edit dialog unless the matching entry in
 * items is "FALSE". The subcategory id is found from the selected category and the row's text. The
 * stored values are loaded into two fields in language-dependent order, and Cancel and Save
 * listeners are wired with the dialog, those values and that id. Both branches return false, so
 * the long press is never reported as consumed.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

import java.util.LinkedList;

/**
 * Listener za dugi pritisak na podkategoriju
 */
class SubcategoryLongClickListener implements AdapterView.OnItemLongClickListener {

    final MaterialManagementActivity activity;
    /**
     * Per-row flag strings indexed by list position; a row whose flag is "FALSE" cannot be edited,
     * and position must be within this list.
     */
    final LinkedList items;

    SubcategoryLongClickListener(MaterialManagementActivity activity, LinkedList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (((String) items.get(position)).equals("FALSE")) {
            return false;
        } else {
            // Show the dialog
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.subcategory_edit_layout);
            dialog.setTitle("");

            // The dialog is shown before its views are looked up; setContentView above has already
            // created them.
            dialog.show();

            ((TextView) dialog.findViewById(R.id.et_subcategory)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());

            ((TextView) dialog.findViewById(R.id.et_subcategory_alt)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());

            ((TextView) dialog.findViewById(R.id.title)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());

            // subcategory_id is looked up by the row's text within the
            // selected category.
            int subcategory_id = activity.database.findSubcategoryId(activity.categories.get(MaterialManagementActivity.selectedCategoryPosition), adapterView.getItemAtPosition(position).toString());

            // Load the stored subcategory
            ContentValues values = activity.database.getSubcategory(subcategory_id);

            ((TextView) dialog.findViewById(R.id.et_subcategory)).setText(values.get(MainActivity.settings.isEnglish() ? DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN : DatabaseHelper.COLUMN_SUBCATEGORY_NAME).toString());

            ((TextView) dialog.findViewById(R.id.et_subcategory_alt)).setText(values.get(MainActivity.settings.isEnglish() ? DatabaseHelper.COLUMN_SUBCATEGORY_NAME : DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN).toString());

            // Find and set values
            Button cancel_button = (Button) dialog.findViewById(R.id.cancel_bt);

            // The button ids must exist in subcategory_edit_layout, or setOnClickListener below
            // throws on null.
            Button ok_button = (Button) dialog.findViewById(R.id.ok_bt);

            SubcategoryCancelListener cancel = new SubcategoryCancelListener(this, dialog);

            cancel_button.setOnClickListener(cancel);

            // The looked-up subcategory_id becomes the save listener's position, which is later
            // used as the row key for updateSubcategory. The same values object lets the save
            // listener compare against the stored name.
            SubcategorySaveListener subcategorySaveListener = new SubcategorySaveListener(this, dialog, values, subcategory_id);

            ok_button.setOnClickListener(subcategorySaveListener);

            // Returning false leaves the long press unconsumed even though the dialog was opened.
            return false;
        }
    }
}
