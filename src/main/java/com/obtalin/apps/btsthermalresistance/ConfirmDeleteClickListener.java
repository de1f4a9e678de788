/*
 * Deletes one subcategory after confirmation, from both management lists and from the database.
 * When no subcategory is left, it also deletes the category. The same position is removed from the
 * subcategory adapter and the index adapter, so their rows stay paired.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obtalin.apps.btsthermalresistance.Adapter.CategoryAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.SubcategoryAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.IndexAdapter;
import com.obtalin.apps.btsthermalresistance.keys.ConductivityRepository;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    /**
     * Row of the subcategory, shared by the subcategory list and the index list.
     */
    final int position;
    final Context context;
    final String name;
    final Dialog dialog;

    public ConfirmDeleteClickListener(int position, Context context, String name, Dialog dialog) {
        this.position = position;
        this.context = context;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((SubcategoryAdapter) MaterialManagementActivity.subcategoryListView.getAdapter()).removeItem(position);
        ((SubcategoryAdapter) MaterialManagementActivity.subcategoryListView.getAdapter()).notifyDataSetChanged();
        ((IndexAdapter) MaterialManagementActivity.indexListView.getAdapter()).removeItem(position);
        ((IndexAdapter) MaterialManagementActivity.indexListView.getAdapter()).notifyDataSetChanged();
        // A new repository is built from the stored context on each click. The category name comes
        // from the category row at selectedCategoryPosition.
        ConductivityRepository database = new ConductivityRepository(context);
        database.deleteSubcategory(((CategoryAdapter) MaterialManagementActivity.categoryListView.getAdapter()).getItem(MaterialManagementActivity.selectedCategoryPosition).toString(), name);

        // Checked after the removal above. Deleting the last subcategory takes the count from 1 to
        // 0, so the category is deleted too and the category list is reloaded.
        if (MaterialManagementActivity.subcategoryListView.getCount() == 0) {
            //サブカテゴリーの数が0になったのでカテゴリーを削除
            database.deleteCategory(((CategoryAdapter) MaterialManagementActivity.categoryListView.getAdapter()).getItem(MaterialManagementActivity.selectedCategoryPosition).toString());
            ((CategoryAdapter) MaterialManagementActivity.categoryListView.getAdapter()).reload();
            ((CategoryAdapter) MaterialManagementActivity.categoryListView.getAdapter()).notifyDataSetChanged();
        }
        //close dialog
        dialog.dismiss();
    }
}
