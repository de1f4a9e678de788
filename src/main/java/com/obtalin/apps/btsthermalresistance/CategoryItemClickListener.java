/*
 * Handles a tap on a category row in MaterialManagementActivity. It hides the soft keyboard and
 * scrolls the category list to the tapped row. If IndexAdapter.hasUnsavedChanges is false, it
 * switches the selected category at once. Otherwise it shows a yes/no save prompt whose two
 * buttons are both handled by a CategoryItemClickListener2 built with the tapped position. The
 * selection and the list are static fields on MaterialManagementActivity.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.IndexAdapter;
import com.google.firebase.crash.FirebaseCrash;

/**
 * Listener za klik na kategoriju
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning screen, used for its context, resources, category adapter and subcategory reload.
     */
    final MaterialManagementActivity activity;

    CategoryItemClickListener(MaterialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        FirebaseCrash.log("MaterialManagementActivity: onCreate: categoryList.setOnItemClickListener");

        ((InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(adapterView.getWindowToken(), 0);
        MaterialManagementActivity.categoryListView.setSelection(position);
        // Ask whether to save pending changes before switching category
        if (IndexAdapter.hasUnsavedChanges) {
            // One object serves both buttons; it receives this listener and the position so it can
            // act on the tapped row after the user answers.
            CategoryItemClickListener2 categoryItemClickListener2 =
                    new CategoryItemClickListener2(this, position);

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.context);
            builder.setMessage(activity.getResources().getString(R.string.save_changes));

            builder.setPositiveButton(activity.getResources().getString(R.string.yes_btn), categoryItemClickListener2);

            builder.setNegativeButton(activity.getResources().getString(R.string.no_btn), categoryItemClickListener2);

            builder.show();
        } else {
            // The new position is stored in the static field before the adapter is notified and
            // the subcategories are reloaded, so both steps run after the selection has changed.
            MaterialManagementActivity.selectedCategoryPosition = position;
            activity.categoryAdapter.notifyDataSetChanged();
            activity.loadSubcategories();
        }
    }
}
