/*
 * Dismisses the dialog it was given when clicked, and does nothing else with the PDF export task.
 */
package com.obtalin.apps.btsthermalresistance.Utilities;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the saved-file dialog and leaves the PDF unopened.
 */
class DialogCancelListener implements View.OnClickListener {
    final PdfExportTask task;
    final Dialog dialog;

    DialogCancelListener(PdfExportTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
