/*
 * Validates the add-material popup and, when every required input is filled, stores a new category
 * and subcategory with a thermal conductivity. onClick reads the popup's inputs through the
 * activity's shared popupDialog. Tab 0 takes a typed category; the other tab takes an existing
 * category from the spinner. Every check runs before anything is decided, so all missing fields
 * are flagged at once. On success it writes through activity.database, restarts the activity and
 * dismisses the popup.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtalin.apps.btsthermalconductivity.R;

class AddMaterialClickListener implements View.OnClickListener
{
    private final MaterialManagementActivity activity;
    private final TabHost tabHost;
    /**
     * Supplies the category on the second tab; its position 0 counts as no selection.
     */
    private final Spinner categorySpinner;
    /**
     * Its selected text is compared with MainActivity.UNIT_US to decide whether the saved value is
     * scaled.
     */
    private final Spinner unitSpinner;

    AddMaterialClickListener(MaterialManagementActivity activity, TabHost tabHost, Spinner categorySpinner, Spinner unitSpinner)
    {
        this.activity = activity;
        this.tabHost = tabHost;
        this.categorySpinner = categorySpinner;
        this.unitSpinner = unitSpinner;
    }

    @Override
    public void onClick(View v)
    {
        String categoryName = "";
        String categoryNameAlt = "";
        String subcategoryName = "";
        String subcategoryNameAlt = "";

        // Failed checks clear this flag and nothing sets it back. Each later check still runs and
        // marks its own field, and nothing is saved unless all of them pass.
        boolean passed = true;

        if (tabHost.getCurrentTab() == 0)
        {
            // Newlines are stripped from each input, and setError("") shows the error indicator
            // with an empty message. Input made only of spaces is not empty, so it passes this
            // check.
            categoryName = ((EditText) activity.popupDialog.findViewById(R.id.et_category_t1))
                    .getText().toString().replace("\n", "");
            if (categoryName.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_category_t1)).setError("");
                passed = false;
            }

            categoryNameAlt = ((EditText) activity.popupDialog.findViewById(R.id.et_category_t1_alt))
                    .getText().toString().replace("\n", "");
            if (categoryNameAlt.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_category_t1_alt)).setError("");
                passed = false;
            }

            subcategoryName = ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t1))
                    .getText().toString().replace("\n", "");
            if (subcategoryName.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t1)).setError("");
                passed = false;
            }

            subcategoryNameAlt = ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t1_alt))
                    .getText().toString().replace("\n", "");
            if (subcategoryNameAlt.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t1_alt)).setError("");
                passed = false;
            }
        }
        else
        {
            // Spinner position 0 yields an empty name and so fails the check. The error is shown
            // on child 0 of the selected row, which must be a ConstraintLayout holding a TextView
            // there. categoryNameAlt is never read on this tab and stays empty.
            categoryName = categorySpinner.getSelectedItemPosition() == 0? "" : categorySpinner.getSelectedItem().toString();
            if (categoryName.isEmpty())
            {
                ((TextView) ((ConstraintLayout) categorySpinner.getSelectedView()).getChildAt(0)).setError("");
                passed = false;
            }

            subcategoryName = ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t2))
                    .getText().toString().replace("\n", "");
            if (subcategoryName.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t2)).setError("");
                passed = false;
            }

            subcategoryNameAlt = ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t2_alt))
                    .getText().toString().replace("\n", "");
            if (subcategoryNameAlt.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_subcategory_t2_alt)).setError("");
                passed = false;
            }
        }

        String conductivityIndex1 = ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).getText().
                toString().replace("\n","");
        String conductivityIndex2 = ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).getText().
                toString().replace("\n","");
        String thickness = ((EditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).getText().
                toString().replace("\n","");

        // The radio choice decides which inputs are required. rb_index needs only the first index;
        // any other choice needs the second index and the thickness. Values are only tested for
        // emptiness here, never parsed.
        int checkedId = ((RadioGroup) activity.popupDialog.findViewById(R.id.rg_index)).getCheckedRadioButtonId();

        if (checkedId == R.id.rb_index)
        {
            if (conductivityIndex1.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index1)).setError("");
                passed = false;
            }
        }
        else
        {
            if (conductivityIndex2.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_conductivity_index2)).setError("");
                passed = false;
            }
            if (thickness.isEmpty())
            {
                ((EditText) activity.popupDialog.findViewById(R.id.et_thickness_index)).setError("");
                passed = false;
            }
        }

        if (passed)
        {
            // The saved value is the computed text of tv_thermal_conductivity, not the raw inputs.
            // Double.parseDouble throws NumberFormatException if that text is not a plain number.
            double thermal_conductivity = Double.parseDouble(((TextView) activity.popupDialog.findViewById(
                    R.id.tv_thermal_conductivity)).getText().toString().replace("\n",""));
            // Values shown in US units are converted with the app's US factor before saving
            if (unitSpinner.getSelectedItem().toString().equals(MainActivity.UNIT_US))
                thermal_conductivity *= MainActivity.usFactor;
            // An id above 0 means the name already exists. The category check applies only on tab
            // 0, since the other tab adds under an existing category. The subcategory name must be
            // new on either tab.
            if (activity.database.findCategoryId(categoryName) > 0 && tabHost.getCurrentTab() == 0)
            {
                Toast.makeText(activity.context, activity.getResources().getString(R.string.category) + " " + categoryName + " " +
                        activity.getResources().getString(R.string.added_before), Toast.LENGTH_SHORT).show();
            }
            else if(activity.database.findSubcategoryIdByName(subcategoryName) > 0)
            {
                Toast.makeText(activity.context, activity.getResources().getString(R.string.subcategory) + " " + subcategoryName + " " +
                        activity.getResources().getString(R.string.added_before), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Argument order follows the interface language. In English the alt names fill the
                // first two slots and the typed names the last two; otherwise the order is
                // reversed. An empty alt falls back to the main name. For example, with category X
                // chosen on the second tab, categoryNameAlt is empty, so X fills both category
                // slots.
                if (MainActivity.settings.isEnglish())
                    activity.database.addConductivity(categoryNameAlt.isEmpty()? categoryName:categoryNameAlt,
                            subcategoryNameAlt.isEmpty()? subcategoryName:subcategoryNameAlt,
                            categoryName, subcategoryName, thermal_conductivity);
                else
                    activity.database.addConductivity(categoryName, subcategoryName, categoryNameAlt.isEmpty()?
                            categoryName:categoryNameAlt, subcategoryNameAlt.isEmpty()? subcategoryName:subcategoryNameAlt,
                            thermal_conductivity);
                Toast.makeText(activity.context, activity.getResources().getString(R.string.material_added_successful),
                        Toast.LENGTH_SHORT).show();
                // Finishing and relaunching with the same intent rebuilds the activity so the new
                // material is listed. The popup is dismissed afterwards.
                activity.finish();
                activity.startActivity(activity.getIntent());
                activity.popupDialog.dismiss();
            }
        }
    }
}
