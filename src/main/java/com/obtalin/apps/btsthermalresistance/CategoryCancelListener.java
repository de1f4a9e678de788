package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.view.View;

/**
 * Listener za klik tipke Cancel u oknu koje se vidi dugim pritiskom
 */
class CategoryCancelListener implements View.OnClickListener {

    final MaterialLongClickListener outer;
    final Dialog dialog;

    CategoryCancelListener(MaterialLongClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing writes nothing; the edits in the dialog are discarded.
        dialog.dismiss();
    }
}
