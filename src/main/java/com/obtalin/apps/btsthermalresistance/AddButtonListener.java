/*
 * Validates the add-material popup and saves a new material when its add button is clicked. All
 * field texts are read first. Which fields must be filled depends on the checked input mode, and
 * every empty required field gets an error before anything is saved. The saved conductivity is the
 * number shown in the popup's result view, scaled by usFactor when the unit spinner shows US
 * units. After a save the popup closes, the category or subcategory spinner is rebuilt, and
 * selectLastSubcategory is set on the activity.
 */
package com.obtalin.apps.btsthermalresistance;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.ListSpinnerAdapter;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedList;

class AddButtonListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * Unit spinner: when its selected text equals MainActivity.UNIT_US, the conductivity is
     * multiplied by usFactor before saving.
     */
    final Spinner spinner;

    AddButtonListener(MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onClick(View v) {
        Crashlytics.log("MainActivity: showPopup: addButton");
        String category = ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_category)).getText().toString();
        String subcategory = ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_subcategory)).getText().toString();
        String conductivityIndex1 = ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).getText().toString();
        String conductivityIndex2 = ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).getText().toString();
        String thicknessIndex = ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).getText().toString();
        // newCategory is true when the category field is enabled. It decides whether a matching
        // category name blocks the add, and whether the category or the subcategory spinner is
        // rebuilt afterwards.
        boolean newCategory = activity.popupDialog.findViewById(R.id.et_category).isEnabled();
        // add only ever changes from true to false. Every check below therefore runs and marks
        // each empty field, instead of stopping at the first one.
        boolean add = true;
        //カテゴリーが空いてる場合
        if (category.isEmpty()) {
            ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_category)).setError("");
            add = false;
        }
        //サブカテゴリーが空いてる場合
        if (subcategory.isEmpty()) {
            ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_subcategory)).setError("");
            add = false;
        }
        //指数モード
        RadioGroup indexRadioGroup = activity.popupDialog.findViewById(R.id.rg_index);
        // Index mode needs only the first conductivity field. Any other checked button needs both
        // the second conductivity field and the thickness.
        if (indexRadioGroup.getCheckedRadioButtonId() == R.id.rb_index) {
            //指数が空いてる場合
            if (conductivityIndex1.isEmpty()) {
                ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).setError("");
                add = false;
            }
        } else {
            //指数が空いてる場合
            if (conductivityIndex2.isEmpty()) {
                ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).setError("");
                add = false;
            }
            //厚さが空いてる場合
            if (thicknessIndex.isEmpty()) {
                ((TextInputEditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).setError("");
                add = false;
            }
        }
        // The saved value comes from the result view, not from the raw fields, so that text must
        // parse with Double.valueOf. For example, a shown 2 is saved as 2.0, or as 2 times
        // usFactor with US units selected.
        if (add) {
            //熱伝導率データを保持
            Double conductivity = Double.valueOf(((TextView) activity.popupDialog.findViewById(R.id.tv_thermal_conductivity)).getText().toString());

            //追加前データ整理
            {
                //US単位が選択されている場合、保持した熱伝導率を変換
                if (spinner.getSelectedItem().toString().equals(MainActivity.UNIT_US))
                    conductivity = conductivity * MainActivity.usFactor;
            }

            //新規カテゴリーとして同じ名前のカテゴリーが既にある場合
            if (((MainActivity.materialStore.findCategoryId(category) > 0) && newCategory))
                Toast.makeText(MainActivity.appContext, activity.getResources().getString(R.string.category) + " " + category + " " + activity.getResources().getString(R.string.added_before), Toast.LENGTH_SHORT).show();
            else {
                //同じ名前のサブカテゴリーが入ってない場合
                if (MainActivity.materialStore.findSubcategoryIdByName(subcategory) <= 0) {
                    // Reached only when no existing category blocks a new one and no subcategory
                    // of this name exists. The subcategory lookup takes the name alone, and a
                    // positive id counts as found. Category and subcategory are each passed twice.
                    MainActivity.materialStore.addConductivity(
                            category,
                            subcategory,
                            category,
                            subcategory,
                            conductivity);
                    {
                        //追加成功
                        //トースト表示
                        Toast.makeText(MainActivity.appContext, activity.getResources().getString(R.string.material_added_successful), Toast.LENGTH_SHORT).show();

                        //ポップアップ表示を閉じる
                        activity.popupDialog.dismiss();

                        //スピナーを更新

                        if (newCategory) {
                            //カテゴリーのスピナーを更新

                            //スピナーのリストを更新
                            LinkedList<String> categoryList = MainActivity.materialStore.getCategoryNames();
                            categoryList.add(0, activity.getResources().getString(R.string.category));
                            categoryList.add(activity.getResources().getString(R.string.new_category));
                            ListSpinnerAdapter dataAdapter = new ListSpinnerAdapter(MainActivity.appContext, categoryList);
                            activity.categorySpinner.setAdapter(dataAdapter);
                            activity.categorySpinner.setOnItemSelectedListener(activity);
                            // The header at index 0 and the trailing "new" entry frame the stored
                            // names. With stored names A and B, the list is [header, A, B, new],
                            // and size() - 2 = 2 selects B, the last stored name.
                            activity.categorySpinner.setSelection(categoryList.size() - 2);
                        } else {
                            //サブカテゴリーのスピナーを更新

                            //スピナーのリストを更新
                            LinkedList<String> subcategoryList = MainActivity.materialStore.getSubcategoryNames(category);
                            subcategoryList.add(0, activity.getResources().getString(R.string.subcategory));
                            subcategoryList.add(activity.getResources().getString(R.string.new_subcategory));
                            ListSpinnerAdapter dataAdapter = new ListSpinnerAdapter(MainActivity.appContext, subcategoryList);
                            activity.subcategorySpinner.setAdapter(dataAdapter);
                            activity.subcategorySpinner.setOnItemSelectedListener(activity);
                            // Same framing as the category branch: size() - 2 selects the last
                            // stored subcategory name of this category.
                            activity.subcategorySpinner.setSelection(subcategoryList.size() - 2);
                        }
                        // Set in both branches, and only after a successful add.
                        activity.selectLastSubcategory = true;
                    }
                } else
                    Toast.makeText(MainActivity.appContext,
                            activity.getResources().getString(R.string.subcategory) + " " + subcategory + " " + activity.getResources().getString(R.string.added_before),
                            Toast.LENGTH_SHORT).show();

            }
        }
    }
}
