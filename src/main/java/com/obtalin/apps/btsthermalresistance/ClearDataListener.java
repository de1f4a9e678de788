/*
 * Confirms the clear dialog. It swaps MainActivity's five parallel row lists for new empty ones,
 * drops the adapter and detaches it from the list, refreshes the totals, and closes the dialog.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

class ClearDataListener implements View.OnClickListener {
    final BottomNavigationListener navigationListener;
    final Dialog dialog;

    ClearDataListener(BottomNavigationListener bottomNavigationListener, Dialog dialog) {
        this.navigationListener = bottomNavigationListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.navigationListener.activity.categories = new ArrayList<>();
        this.navigationListener.activity.subcategories = new ArrayList<>();
        this.navigationListener.activity.indexes = new ArrayList<>();
        this.navigationListener.activity.thicknesses = new ArrayList<>();
        this.navigationListener.activity.resistances = new ArrayList<>();
        // With the adapter null, the next added row rebuilds it over the fresh lists, and clear
        // does nothing until then.
        this.navigationListener.activity.resultAdapter = null;
        this.navigationListener.activity.itemList.setAdapter(null);
        this.navigationListener.activity.updateTotals();
        this.dialog.dismiss();
    }
}
