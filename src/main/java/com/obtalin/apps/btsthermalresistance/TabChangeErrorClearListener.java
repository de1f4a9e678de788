/*
 * Clears error marks left by AddMaterialClickListener when the popup switches tabs. If the new tab
 * id equals the new_category string, the spinner label and the second-tab subcategory fields are
 * cleared; otherwise the four first-tab fields are cleared. The first conductivity index field is
 * cleared in both cases.
 */
package com.obtalin.apps.btsthermalresistance;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtalin.apps.btsthermalconductivity.R;

class TabChangeErrorClearListener implements TabHost.OnTabChangeListener
{
    private final MaterialManagementActivity activity;
    private final Spinner spinner;

    TabChangeErrorClearListener(MaterialManagementActivity activity, Spinner spinner)
    {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // The tab id is compared with the localized string, so the tabs must be tagged from the
        // same resource.
        if(tabId.equals(activity.getResources().getString(R.string.new_category)))
        {
            ((TextView) ((ConstraintLayout) spinner.getSelectedView()).getChildAt(0)).setError(null);
            ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t2)).setError(null);
            ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t2_alt)).setError(null);
        }
        else
        {
            ((EditText) activity.popupDialog.findViewById(R.id.et_category_t1)).setError(null);
            ((EditText) activity.popupDialog.findViewById(R.id.et_category_t1_alt)).setError(null);
            ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t1)).setError(null);
            ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t1_alt)).setError(null);
        }

        ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).setError(null);
    }
}
