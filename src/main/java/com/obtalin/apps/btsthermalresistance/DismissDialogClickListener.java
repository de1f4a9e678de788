/*
 * Closes the activity's shared popup dialog when the bound view is clicked, without validating or
 * saving anything typed in it.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
    private final MaterialManagementActivity activity;

    DismissDialogClickListener(MaterialManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.popupDialog.dismiss();
    }
}
