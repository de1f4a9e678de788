/*
 * Updates the add-material popup when the unit spinner changes. For the SI or US item it rewrites
 * the four unit labels with that system's strings and resets the computed conductivity text to the
 * zero_values string. It then asks the activity to recompute through updateThermalConductivity. An
 * item matching neither constant leaves the labels as they were but still triggers the recompute.
 */
package com.obtalin.apps.btsthermalresistance;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Utilities.AutoResizeTextView;

class UnitSelectionListener implements AdapterView.OnItemSelectedListener
{
    private final MaterialManagementActivity activity;

    UnitSelectionListener(MaterialManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // Items are matched by text against MainActivity.UNIT_SI and UNIT_US, so spinner entries
        // must equal those strings exactly. Unit labels always use the English font.
        // tv_index_unit2 is parsed with Html.fromHtml so markup in the resource renders. The
        // result uses the number font for the current language.
        if (parent.getAdapter().getItem(pos).toString().equals(MainActivity.UNIT_SI))
        {
            ((AutoResizeTextView) activity.popupDialog.findViewById(R.id.tv_index_unit1)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((AutoResizeTextView) activity.popupDialog.findViewById(R.id.tv_index_unit1)).setText(activity.getResources().getString(R.string.conductivity_index_unit_si));
            ((TextView) activity.popupDialog.findViewById(R.id.tv_index_unit2)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((TextView) activity.popupDialog.findViewById(R.id.tv_index_unit2)).setText(Html.fromHtml(activity.getResources().getString(R.string.index_unit_si)));
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thickness_unit)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thickness_unit)).setText(activity.getResources().getString(R.string.thickness_unit_si));
            ((TextView) activity.popupDialog.findViewById(R.id.thermal_conductivity_unit)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((TextView) activity.popupDialog.findViewById(R.id.thermal_conductivity_unit)).setText(activity.getResources().getString(R.string.conductivity_index_unit_si));
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setTypeface(MainActivity.settings.isEnglish()? MainActivity.fontProvider.getEnglishNumberFont() : MainActivity.fontProvider.getPersianNumberFont());
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(activity.getResources().getText(R.string.zero_values).toString());
        }
        else if (parent.getAdapter().getItem(pos).toString().equals(MainActivity.UNIT_US)) {
            ((AutoResizeTextView) activity.popupDialog.findViewById(R.id.tv_index_unit1)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((AutoResizeTextView) activity.popupDialog.findViewById(R.id.tv_index_unit1)).setText(activity.getResources().getString(R.string.conductivity_index_unit_us));
            ((TextView) activity.popupDialog.findViewById(R.id.tv_index_unit2)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((TextView) activity.popupDialog.findViewById(R.id.tv_index_unit2)).setText(Html.fromHtml(activity.getResources().getString(R.string.index_unit_us)));
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thickness_unit)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thickness_unit)).setText(activity.getResources().getString(R.string.thickness_unit_us));
            ((TextView) activity.popupDialog.findViewById(R.id.thermal_conductivity_unit)).setTypeface(MainActivity.fontProvider.getEnglishFont());
            ((TextView) activity.popupDialog.findViewById(R.id.thermal_conductivity_unit)).setText(activity.getResources().getString(R.string.conductivity_index_unit_us));
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setTypeface(MainActivity.settings.isEnglish()? MainActivity.fontProvider.getEnglishNumberFont() : MainActivity.fontProvider.getPersianNumberFont());
            ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(activity.getResources().getText(R.string.zero_values).toString());
        }

        // Runs after the labels are switched and for any selection, so the result is recomputed
        // for the newly chosen system.
        activity.updateThermalConductivity();
    }

    /**
     * Nothing happens when the selection is cleared; labels and result keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
