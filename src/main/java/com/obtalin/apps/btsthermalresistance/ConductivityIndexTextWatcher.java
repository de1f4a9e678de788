/*
 * Copies every change of the watched conductivity field into the popup's thermal conductivity
 * result view. AddButtonListener later parses and saves that text. Only onTextChanged does any
 * work; the other two callbacks are empty.
 */
package com.obtalin.apps.btsthermalresistance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.crashlytics.android.Crashlytics;

class ConductivityIndexTextWatcher implements TextWatcher {
    final MainActivity activity;

    ConductivityIndexTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The number font is reapplied on each change. It is the Persian number font unless the
        // English setting is on.
        Crashlytics.log("MainActivity: showPopup: conductivityIndex1.TextChangedListener");
        //フォントをセット
        ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setTypeface(
                !MainActivity.settings.isEnglish() ?
                        MainActivity.fontProvider.getPersianNumberFont() :
                        MainActivity.fontProvider.getEnglishNumberFont());
        //入力した値を表示
        ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
