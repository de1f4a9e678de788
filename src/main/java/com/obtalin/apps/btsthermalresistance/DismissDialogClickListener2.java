/*
 * Closes the dialog it was built with when the view is clicked, and does nothing else.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    final Dialog dialog;

    public DismissDialogClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
