/*
 * Validates the category, subcategory and thickness inputs on MainActivity, then computes the
 * value and adds one row to the result list. The first row after an empty state fills the
 * activity's five parallel lists directly, then builds the ResultAdapter and RecyclerView setup
 * over them. Later rows go through the existing adapter's addItem. Afterwards the totals are
 * refreshed and the inputs reset for the next entry.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtalin.apps.btsthermalresistance.Adapter.ResultAdapter;

import java.util.Locale;

class AddEntryClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddEntryClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        // Position 0 of each spinner counts as no selection. The error is set on the first child
        // of the spinner's selected row layout, so that row must be a ConstraintLayout whose first
        // child is a TextView. Only the first failing field in this order is flagged.
        if (this.activity.categorySpinner.getSelectedItemPosition() == 0) {
            ((TextView) ((ConstraintLayout) this.activity.categorySpinner.getSelectedView()).getChildAt(0)).setError("");
        } else if (this.activity.subcategorySpinner.getSelectedItemPosition() == 0) {
            ((TextView) ((ConstraintLayout) this.activity.subcategorySpinner.getSelectedView()).getChildAt(0)).setError("");
        } else if (this.activity.thicknessInput.getText().toString().length() == 0) {
            this.activity.thicknessInput.setError("");
        } else {
            // Must run before the row is built, because conductivityResult is read right after. It
            // is formatted with three decimals in English locale, e.g. 0.12345 becomes "0.123"
            // whatever the device locale.
            this.activity.calculateConductivity();
            // A null adapter means nothing is listed, e.g. right after ClearDataListener. In that
            // case the lists are filled here and the adapter is created over them; otherwise the
            // row is handed to the existing adapter's addItem.
            if (this.activity.resultAdapter == null) {
                this.activity.categories.add(this.activity.categorySpinner.getSelectedItem().toString());
                this.activity.subcategories.add(this.activity.subcategorySpinner.getSelectedItem().toString());
                this.activity.indexes.add(this.activity.indexText.getText().toString());
                this.activity.thicknesses.add(this.activity.thicknessInput.getText().toString());
                this.activity.resistances.add(String.format(Locale.ENGLISH, "%.3f", this.activity.conductivityResult));
                this.activity.resultAdapter = new ResultAdapter(MainActivity.appContext, this.activity.categories, this.activity.subcategories, this.activity.indexes, this.activity.thicknesses, this.activity.resistances);
                this.activity.itemList.setLayoutManager(new LinearLayoutManager(MainActivity.appContext));
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                // Each newly added row animates in over 300 ms.
                itemAnimator.setAddDuration(300L);
                this.activity.itemList.setItemAnimator(itemAnimator);
                this.activity.itemList.setAdapter(this.activity.resultAdapter);
            } else {
                this.activity.resultAdapter.addItem(this.activity.categorySpinner.getSelectedItem().toString(), this.activity.subcategorySpinner.getSelectedItem().toString(), this.activity.indexText.getText().toString(), this.activity.thicknessInput.getText().toString(), String.format(Locale.ENGLISH, "%.3f", this.activity.conductivityResult));
            }
            // Totals are recomputed after the row is added so they include it. The spinners go
            // back to their no-selection position and the thickness field is cleared.
            this.activity.updateTotals();
            this.activity.categorySpinner.setSelection(0);
            this.activity.subcategorySpinner.setSelection(0);
            this.activity.thicknessInput.setText("");
        }
    }
}
