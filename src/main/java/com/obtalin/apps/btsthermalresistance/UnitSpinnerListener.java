/*
 * Responds to the unit system chosen in MainActivity's popup dialog. For SI or US it swaps the
 * unit labels beside the index, thickness and conductivity fields and resets the shown
 * conductivity to the zero-value text, then asks the activity to recalculate. Labels come from
 * string resources parsed as HTML so any markup in them renders.
 */
package com.obtalin.apps.btsthermalresistance;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Utilities.AutoResizeTextView;
import com.crashlytics.android.Crashlytics;

class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    UnitSpinnerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Crashlytics.log("MainActivity: showPopup: systemSpinner.setOnItemSelectedListener");
        // The chosen item's text is compared with the UNIT_SI and UNIT_US constants, so the
        // spinner entries must match them exactly. Any other entry changes no labels but still
        // triggers the recalculation.
        if (adapterView.getAdapter().getItem(position).toString().equals(MainActivity.UNIT_SI)) {
            ((AutoResizeTextView) this.activity.popupDialog.findViewById(R.id.tv_index_unit1)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.conductivity_index_unit_si)));
            ((AutoResizeTextView) this.activity.popupDialog.findViewById(R.id.tv_index_unit2)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.index_unit_si)));
            ((AutoResizeTextView) this.activity.popupDialog.findViewById(R.id.tv_thickness_unit)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.thickness_unit_si)));
            ((TextView) this.activity.popupDialog.findViewById(R.id.thermal_conductivity_unit)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.conductivity_index_unit_si)));
            ((TextView) this.activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(Html.fromHtml(this.activity.getResources().getText(R.string.zero_values).toString()));
        } else if (adapterView.getAdapter().getItem(position).toString().equals(MainActivity.UNIT_US)) {
            ((AutoResizeTextView) this.activity.popupDialog.findViewById(R.id.tv_index_unit1)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.conductivity_index_unit_us)));
            ((AutoResizeTextView) this.activity.popupDialog.findViewById(R.id.tv_index_unit2)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.index_unit_us)));
            ((AutoResizeTextView) this.activity.popupDialog.findViewById(R.id.tv_thickness_unit)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.thickness_unit_us)));
            ((TextView) this.activity.popupDialog.findViewById(R.id.thermal_conductivity_unit)).setText(Html.fromHtml(this.activity.getResources().getString(R.string.conductivity_index_unit_us)));
            ((TextView) this.activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(Html.fromHtml(this.activity.getResources().getText(R.string.zero_values).toString()));
        }
        // Runs on every selection, including the one a spinner reports when it is first laid out,
        // so the result is recomputed in the chosen units.
        this.activity.calculateThermalConductivity();
    }

    /**
     * When nothing is selected, the labels and result are left as they are.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
