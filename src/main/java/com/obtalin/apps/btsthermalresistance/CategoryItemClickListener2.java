/*
 * Handles either button of a dialog and then switches the management screen to the clicked
 * category. On the positive button, the index value at IndexAdapter.selectedPosition is written
 * for the previously selected category; the negative button writes nothing. In both cases the
 * unsaved-changes flag is cleared. The subcategory and index lists then get fresh adapters, a
 * long-click listener and paired scroll listeners for the category at position.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.DialogInterface;

import com.obtalin.apps.btsthermalresistance.Adapter.SubcategoryAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.IndexAdapter;
import com.google.firebase.crash.FirebaseCrash;

import java.util.LinkedList;
import java.util.Locale;

class CategoryItemClickListener2 implements DialogInterface.OnClickListener {
    final CategoryItemClickListener holder;
    /**
     * Row of the clicked category in the category list; it becomes the new selection.
     */
    final int position;

    CategoryItemClickListener2(CategoryItemClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseCrash.log("MaterialManagementActivity: onCreate: categoryList.setOnItemClickListener: dialogClickListener");
        switch (which) {
            // Locale.ENGLISH keeps a dot as the decimal mark on any device. With US units on, the
            // value is multiplied by usFactor, so 2 is saved as "3.459".
            case DialogInterface.BUTTON_POSITIVE:
                //Yesが押された場合
                holder.activity.database.updateConductivity(holder.activity.categories.get(MaterialManagementActivity.selectedCategoryPosition),
                        MaterialManagementActivity.subcategoryListView.getAdapter().getItem(IndexAdapter.selectedPosition).toString(),
                        String.format(Locale.ENGLISH, "%.3f",
                                Double.valueOf(IndexAdapter.selectedValue) * (MainActivity.settings.isUs() ? MainActivity.usFactor : 1)));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                //Noが押された場合
                break;
        }
        // Assigned only after the switch, so the positive-button update above still uses the
        // category selected before this click.
        MaterialManagementActivity.selectedCategoryPosition = position;
        //データリセット
        IndexAdapter.hasUnsavedChanges = false;

        //カテゴリーListViewを更新
        holder.activity.categoryAdapter.notifyDataSetChanged();

        // All three lists are read for the newly clicked category. Names and flags feed the
        // subcategory adapter, and flags and values feed the index adapter, so both columns come
        // from the same category.
        LinkedList<String> names = holder.activity.database.getSubcategoryNames(holder.activity.categoryAdapter.getItem(position).toString());
        LinkedList<String> flags = holder.activity.database.getFlagsByLevel("subcategory", holder.activity.categoryAdapter.getItem(position).toString());
        LinkedList<String> values = holder.activity.database.getConductivityIndexes(holder.activity.categoryAdapter.getItem(position).toString());

        // Creating adapters for list views
        holder.activity.subcategoryAdapter = new SubcategoryAdapter(holder.activity, names, flags);
        holder.activity.indexAdapter = new IndexAdapter(holder.activity.context, flags, values);

        // Binding list views to according adapters
        MaterialManagementActivity.subcategoryListView.setAdapter(holder.activity.subcategoryAdapter);
        MaterialManagementActivity.indexListView.setAdapter(holder.activity.indexAdapter);
        // The long-click listener gets the same flags list that both adapters use.
        MaterialManagementActivity.subcategoryListView.setOnItemLongClickListener(new SubcategoryLongClickListener(holder.activity, flags));

        // Assigning the appropriate listeners
        MaterialManagementActivity.subcategoryListView.setOnScrollListener(new FirstListScrollListener(this));
        // Each list's listener passes that list's first visible position and offset to alignList,
        // with the other list as the target.
        MaterialManagementActivity.indexListView.setOnScrollListener(new SecondListScrollListener(this));
    }
}
