/*
 * Closes the clear-confirmation dialog when its cancel button is clicked, leaving MainActivity's
 * rows, adapter and totals exactly as they were.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BottomNavigationListener navigationListener;
    final Dialog dialog;

    DismissDialogListener(BottomNavigationListener bottomNavigationListener, Dialog dialog) {
        this.navigationListener = bottomNavigationListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
