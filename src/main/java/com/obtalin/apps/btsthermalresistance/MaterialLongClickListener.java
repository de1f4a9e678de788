/*
 * Opens an edit dialog when a category row in the material list is long-pressed. Rows whose flag
 * in activity.categoryFlags is "FALSE" are skipped. Otherwise the category is looked up by the
 * row's text and its names fill the dialog. CategorySaveListener gets the dialog, the loaded
 * ContentValues and the id; CategoryCancelListener gets the dialog.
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

class MaterialLongClickListener implements AdapterView.OnItemLongClickListener
{
    /**
     * Package-visible; the cancel and save listeners are handed this object.
     */
    final MaterialManagementActivity activity;

    MaterialLongClickListener(MaterialManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
    {
        // Items marked "FALSE" are not editable
        if (activity.categoryFlags.get(position).equals("FALSE"))
            return false;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.category_edit_layout);
        dialog.setTitle("");
        dialog.show();

        ((TextView) dialog.findViewById(R.id.et_category)).setTypeface(MainActivity.settings.isEnglish()? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) dialog.findViewById(R.id.et_category_alt)).setTypeface(MainActivity.settings.isEnglish()? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) dialog.findViewById(R.id.title)).setTypeface(MainActivity.settings.isEnglish()? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());

        // The id is looked up by the row's displayed text, so that text must match a stored
        // category name exactly.
        int category_id = activity.database.findCategoryId(parent.getItemAtPosition(position).toString());
        // The first field shows the name column for the current language and the alt field shows
        // the other column. For example, in English the English name goes in the first field.
        ContentValues category = activity.database.getCategory(category_id);

        ((TextView) dialog.findViewById(R.id.et_category)).setText((
                category.get(MainActivity.settings.isEnglish()? DatabaseHelper.COLUMN_CATEGORY_NAME_EN : DatabaseHelper.COLUMN_CATEGORY_NAME)).toString());
        ((TextView) dialog.findViewById(R.id.et_category_alt)).setText((
                category.get(MainActivity.settings.isEnglish()? DatabaseHelper.COLUMN_CATEGORY_NAME : DatabaseHelper.COLUMN_CATEGORY_NAME_EN)).toString());

        Button cancel = dialog.findViewById(R.id.cancel_bt);
        Button ok = dialog.findViewById(R.id.ok_bt);

        cancel.setOnClickListener(new CategoryCancelListener(this, dialog));
        ok.setOnClickListener(new CategorySaveListener(this, dialog, category, category_id));

        // Returning false, here and for flagged rows, reports the long click as not consumed.
        return false;
    }

}
