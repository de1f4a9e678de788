/*
 * Closes the add-material popup without saving. It then moves the category spinner back to
 * position 0, or the subcategory spinner when the popup's category field is disabled. Finally it
 * sets categoryChanged on the activity.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.Spinner;

import com.obtalin.apps.btsthermalconductivity.R;
import com.crashlytics.android.Crashlytics;

class CancelButtonListener implements View.OnClickListener {
    final MainActivity activity;

    CancelButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Crashlytics.log("MainActivity: showPopup: cancelButton");
        //ポップアップダイアログをclose
        activity.popupDialog.dismiss();
        //spinnerの選択を先頭に戻す
        {
            Spinner spinner = activity.categorySpinner;
            // The popup's views are still read after dismiss(). A disabled category field selects
            // the subcategory spinner instead.
            if (!activity.popupDialog.findViewById(R.id.et_category).isEnabled())
                spinner = activity.subcategorySpinner;
            spinner.setSelection(0);
        }
        activity.categoryChanged = true;
    }
}
