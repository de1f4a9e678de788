package com.obtalin.apps.btsthermalresistance;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the popup's result through calculateThermalConductivity on every edit of the field it
 * watches.
 */
class ConductivityIndex2Watcher implements TextWatcher {
    final MainActivity activity;

    ConductivityIndex2Watcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.calculateThermalConductivity();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
