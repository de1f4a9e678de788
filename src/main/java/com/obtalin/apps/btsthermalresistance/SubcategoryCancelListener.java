package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.view.View;

/**
 * Listener za dugme Cancel u dijalogu za izmjenu podkategorije nakon dugog pritiska
 */
class SubcategoryCancelListener implements View.OnClickListener {

    final SubcategoryLongClickListener outer;
    final Dialog dialog;

    SubcategoryCancelListener(SubcategoryLongClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing writes nothing; the values loaded for the edit are not saved.
        dialog.dismiss();
    }
}
