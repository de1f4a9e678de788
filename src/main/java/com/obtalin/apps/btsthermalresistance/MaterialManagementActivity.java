package com.obtalin.apps.btsthermalresistance;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.CategoryAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.SubcategoryAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.IndexAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.ListSpinnerAdapter;
import com.obtalin.apps.btsthermalresistance.keys.ConductivityRepository;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Material management: the categories, and beside the selected one its materials and their
 * conductivity indexes, the two lists scrolling together. Entries the user added can be edited,
 * renamed and deleted; new ones are added through a popup. The language and unit come with the
 * intent.
 */
public class MaterialManagementActivity extends AppCompatActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {
    static ListView categoryListView;
    static ListView subcategoryListView;
    static ListView indexListView;
    static ListView scrollSourceListView;
    public static int selectedCategoryPosition = 0;

    Dialog popupDialog;
    ConductivityRepository database;
    Context context;
    String unit;
    /** The category names, and parallel to them their NEW_FIELD flags. */
    LinkedList<String> categories;
    LinkedList<String> categoryFlags;
    CategoryAdapter categoryAdapter;
    SubcategoryAdapter subcategoryAdapter;
    IndexAdapter indexAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        database = new ConductivityRepository(context);
        unit = getIntent().getStringExtra(DatabaseHelper.COLUMN_MEASURE_UNIT);
        Locale locale = new Locale(getIntent().getStringExtra(DatabaseHelper.COLUMN_LANGUAGE));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.material_management_layout);
        ((TextView) findViewById(R.id.toolbar_title)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        findViewById(R.id.add_material).setOnClickListener(this);

        categories = database.getCategoryNames();
        categoryFlags = database.getFlagsByLevel("category", "");
        categoryAdapter = new CategoryAdapter(context, categories, categoryFlags);
        categoryListView = findViewById(R.id.category_list);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
        categoryListView.setOnItemLongClickListener(new MaterialLongClickListener(this));

        subcategoryListView = findViewById(R.id.subcategory_list);
        indexListView = findViewById(R.id.index_list);
        scrollSourceListView = indexListView;
        subcategoryListView.setOnScrollListener(new ScrollSyncListener2(this));
        indexListView.setOnScrollListener(new ScrollSyncListener(this));

        IndexAdapter.hasUnsavedChanges = false;
        if (selectedCategoryPosition >= categories.size()) {
            selectedCategoryPosition = 0;
        }
        if (!categories.isEmpty()) {
            loadSubcategories();
        }
    }

    /**
     * Fills the material and index lists from the selected category. Both adapters and the
     * long-click listener share one list of flags, so a removed row leaves them aligned.
     */
    void loadSubcategories() {
        String category = categories.get(selectedCategoryPosition);
        LinkedList<String> flags = database.getFlagsByLevel("subcategory", category);
        subcategoryAdapter = new SubcategoryAdapter(this, database.getSubcategoryNames(category), flags);
        indexAdapter = new IndexAdapter(context, flags, database.getConductivityIndexes(category));
        subcategoryListView.setAdapter(subcategoryAdapter);
        indexListView.setAdapter(indexAdapter);
        subcategoryListView.setOnItemLongClickListener(new SubcategoryLongClickListener(this, flags));
    }

    /**
     * Scrolls the follower list to the given row and offset. It is left alone when it is there
     * already: each scroll also lays the list out, and the follower's own listener would move the
     * other list back, every frame.
     */
    static void alignList(ListView follower, int position, int top) {
        View first = follower.getChildAt(0);
        if (follower.getFirstVisiblePosition() != position || (first == null ? 0 : first.getTop()) != top) {
            follower.setSelectionFromTop(position, top);
        }
    }

    /**
     * Opens the add-material popup: a new category on the first tab, an existing one on the second.
     */
    @Override
    public void onClick(View view) {
        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.add_material_popup);
        popupDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(popupDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        popupDialog.getWindow().setAttributes(lp);

        TabHost tabHost = popupDialog.findViewById(R.id.tab_host);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.new_category)).setIndicator(getString(R.string.new_category)).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.existing_category)).setIndicator(getString(R.string.existing_category)).setContent(R.id.tab2));

        LinkedList<String> categoryNames = database.getCategoryNames();
        categoryNames.add(0, getString(R.string.category));
        Spinner categorySpinner = popupDialog.findViewById(R.id.category_sp);
        categorySpinner.setAdapter(new ListSpinnerAdapter(this, categoryNames));

        // The current unit system is listed first, so the unit spinner defaults to it.
        LinkedList<String> units = new LinkedList<>();
        units.add(MainActivity.UNIT_US.equals(unit) ? MainActivity.UNIT_US : MainActivity.UNIT_SI);
        units.add(MainActivity.UNIT_US.equals(unit) ? MainActivity.UNIT_SI : MainActivity.UNIT_US);
        Spinner unitSpinner = popupDialog.findViewById(R.id.sp_system);
        unitSpinner.setAdapter(new ListSpinnerAdapter(this, units));
        unitSpinner.setOnItemSelectedListener(new UnitSelectionListener(this));

        ((RadioGroup) popupDialog.findViewById(R.id.rg_index)).check(R.id.rb_index);
        ((RadioGroup) popupDialog.findViewById(R.id.rg_index)).setOnCheckedChangeListener(this);
        ((EditText) popupDialog.findViewById(R.id.et_conductivity_index1)).addTextChangedListener(this);
        ((EditText) popupDialog.findViewById(R.id.et_conductivity_index2)).addTextChangedListener(this);
        ((EditText) popupDialog.findViewById(R.id.et_thickness_index)).addTextChangedListener(this);

        // Registered after the tabs are added, when the spinner of the second tab has a view.
        tabHost.setOnTabChangedListener(new TabChangeErrorClearListener(this, categorySpinner));
        popupDialog.findViewById(R.id.add_bt).setOnClickListener(new AddMaterialClickListener(this, tabHost, categorySpinner, unitSpinner));
        popupDialog.findViewById(R.id.cancel_bt).setOnClickListener(new DismissDialogClickListener(this));
        popupDialog.show();
    }

    /**
     * The popup's result, as MainActivity.calculateThermalConductivity computes it: the typed index
     * in index mode, else index times thickness over 100 in SI or over 12 in US.
     */
    void updateThermalConductivity() {
        TextView result = popupDialog.findViewById(R.id.tv_thermal_conductivity);
        if (((RadioButton) popupDialog.findViewById(R.id.rb_index)).isChecked()) {
            result.setText(((TextView) popupDialog.findViewById(R.id.et_conductivity_index1)).getText());
        } else {
            double index = readNumber(R.id.et_conductivity_index2);
            double thickness = readNumber(R.id.et_thickness_index);
            boolean si = ((Spinner) popupDialog.findViewById(R.id.sp_system)).getSelectedItem().toString().equals(MainActivity.UNIT_SI);
            result.setText(String.format(Locale.ENGLISH, "%.3f", index * thickness / (si ? 100.d : 12.d)));
        }
    }

    /** The number in a popup field, 0 when it is empty or not a number. */
    private double readNumber(int id) {
        try {
            return Double.parseDouble(((TextView) popupDialog.findViewById(id)).getText().toString());
        } catch (NumberFormatException e) {
            return 0.;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateThermalConductivity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateThermalConductivity();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
