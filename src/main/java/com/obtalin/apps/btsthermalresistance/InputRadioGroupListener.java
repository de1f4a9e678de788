/*
 * Switches the add-material popup between its two input modes when the checked radio button
 * changes. Index mode enables the first conductivity field. Thickness mode enables the second
 * conductivity field and the thickness field. In each mode, the active card is raised to elevation
 * 8 while the other drops to 0, and the result view is reset to the zero_values text.
 * calculateThermalConductivity runs afterwards for any id, including one that neither case
 * matches.
 */
package com.obtalin.apps.btsthermalresistance;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.crashlytics.android.Crashlytics;

class InputRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    InputRadioGroupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        Crashlytics.log("MainActivity: showPopup: inputRadioGroup.setOnCheckedChangeListener");
        // Shared by both cases; each case looks up the result view again before setting its font.
        TextView textView;
        switch (id) {
            // Clearing errors on the fields this mode disables removes marks that
            // AddButtonListener sets on them while thickness mode is checked.
            case R.id.rb_index:
                //指数モード
                ((CardView) activity.popupDialog.findViewById(R.id.index_card)).setCardElevation(8);
                ((CardView) activity.popupDialog.findViewById(R.id.thickness_card)).setCardElevation(0);

                //指数1活性化
                {
                    activity.popupDialog.findViewById(R.id.et_conductivity_index1).setEnabled(true);
                    // Focus goes to the only field this mode uses.
                    activity.popupDialog.findViewById(R.id.et_conductivity_index1).requestFocus();
                }
                //指数2を不活性化
                {
                    ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).setError(null);
                    // Disabled fields still get a number font chosen by the language setting: the
                    // Persian number font unless English is on.
                    activity.popupDialog.findViewById(R.id.et_conductivity_index2).setEnabled(false);
                    ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).setTypeface(
                            !MainActivity.settings.isEnglish() ?
                                    MainActivity.fontProvider.getPersianNumberFont() :
                                    MainActivity.fontProvider.getEnglishNumberFont());
                    ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).setText("");
                }
                //厚さを不活性化
                {
                    activity.popupDialog.findViewById(R.id.et_thickness_index).setEnabled(false);
                    ((EditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).setTypeface(
                            !MainActivity.settings.isEnglish() ?
                                    MainActivity.fontProvider.getPersianNumberFont() :
                                    MainActivity.fontProvider.getEnglishNumberFont());
                    ((EditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).setText("");
                    ((EditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).setError(null);
                }
                //熱伝導率TextViewのフォントをセット
                textView = activity.popupDialog.findViewById(R.id.tv_thermal_conductivity);
                textView.setTypeface(
                        !MainActivity.settings.isEnglish() ?
                                MainActivity.fontProvider.getPersianNumberFont() :
                                MainActivity.fontProvider.getEnglishNumberFont());
                //テキストをリセット
                ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity))
                        .setText(activity.getResources().getText(R.string.zero_values).toString());
                break;
            case R.id.rb_thickness:
                //厚さモード
                ((CardView) activity.popupDialog.findViewById(R.id.index_card)).setCardElevation(0);
                ((CardView) activity.popupDialog.findViewById(R.id.thickness_card)).setCardElevation(8);
                // Thickness mode uses the second conductivity field and the thickness; the first
                // field is disabled and emptied.
                //指数１を不活性化
                {
                    activity.popupDialog.findViewById(R.id.et_conductivity_index1).setEnabled(false);
                    ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).setTypeface(
                            !MainActivity.settings.isEnglish() ?
                                    MainActivity.fontProvider.getPersianNumberFont() :
                                    MainActivity.fontProvider.getEnglishNumberFont());
                    ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).setText("");
                }
                //指数２を活性化
                {
                    activity.popupDialog.findViewById(R.id.et_conductivity_index2).setEnabled(true);
                    ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).setError(null);
                }
                //厚さを活性化
                activity.popupDialog.findViewById(R.id.et_thickness_index).setEnabled(true);
                // Focus goes to the thickness field, although the second conductivity field is
                // enabled as well.
                activity.popupDialog.findViewById(R.id.et_thickness_index).requestFocus();
                //熱伝導率TextViewのフォントをセット
                textView = activity.popupDialog.findViewById(R.id.tv_thermal_conductivity);
                textView.setTypeface(
                        !MainActivity.settings.isEnglish() ?
                                MainActivity.fontProvider.getPersianNumberFont() :
                                MainActivity.fontProvider.getEnglishNumberFont());

                //テキストをリセット
                ((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity))
                        .setText(activity.getResources().getText(R.string.zero_values).toString());
                break;
        }
        // Called after the result view reset and after the other mode's fields are emptied, so it
        // sees the fields as this mode left them.
        activity.calculateThermalConductivity();
    }
}
