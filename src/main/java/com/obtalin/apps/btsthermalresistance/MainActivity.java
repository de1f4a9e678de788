/*
 * Drives the main calculator screen: the user picks a material through category and subcategory
 * spinners, sees its stored index in the chosen unit, and gets thickness-based values and summed
 * totals. onCreate fills the shared static state (settings, material store, fonts, context) first,
 * applies the saved locale, then builds the views, so initViews and the later handlers can rely on
 * that state. Spinner picks go through onItemSelected, which refills the subcategory list from the
 * store and writes the index text that calculateConductivity later parses back. The popup built by
 * showAddMaterialPopup feeds calculateThermalConductivity, and a return from material management
 * rebuilds the category list in onActivityResult.
 */
package com.obtalin.apps.btsthermalresistance;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.ListSpinnerAdapter;
import com.obtalin.apps.btsthermalresistance.Adapter.ResultAdapter;
import com.obtalin.apps.btsthermalresistance.Utilities.AppSettings;
import com.obtalin.apps.btsthermalresistance.Utilities.AutoResizeTextView;
import com.obtalin.apps.btsthermalresistance.Utilities.CustomTypefaceSpan;
import com.obtalin.apps.btsthermalresistance.Utilities.FontHelper;
import com.obtalin.apps.btsthermalresistance.keys.ConductivityRepository;
import com.obtalin.apps.btsthermalresistance.keys.DatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Registered as the item-selected listener for both spinners, so onItemSelected tells them apart
 * by view id.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public static String LANGUAGE_EN = "en";
    public static String LANGUAGE_FA = "fa";
    /**
     * UNIT_SI and UNIT_US are also the labels in the popup's unit spinner, and
     * calculateThermalConductivity compares the selected label with UNIT_SI to pick its divisor.
     */
    public static String UNIT_US = "US";
    public static String UNIT_SI = "SI";
    /**
     * Static shared state assigned in onCreate; code that reads it before onCreate runs finds
     * null.
     */
    public static AppSettings settings;
    public static Context appContext;
    /**
     * In this class it is used by updateTotals, where a positive sum is divided by it for the SI
     * line in US mode or multiplied by it for the US line in SI mode.
     */
    public static Double siFactor = 5.678;
    /**
     * Divides the store's index when it is shown in US mode: a stored 1.7293 displays as 1.000.
     */
    public static Double usFactor = 1.7293;
    /**
     * Time in milliseconds of the last back press; reset to 0 in onCreate, so the first press
     * after launch always shows the exit toast.
     */
    private static Long lastBackPressTime;
    /**
     * Request code for material management; onActivityResult reloads the category list when a
     * result comes back with it.
     */
    private static int ACTIVITY_RESULT_MATERIALS = 2;
    private static int ACTIVITY_RESULT_HELP = 4;
    private static int REQUEST_UNUSED = 5;
    /**
     * Each permission is requested on its own with its own code.
     */
    private static int REQUEST_WRITE_STORAGE = 20;
    private static int REQUEST_READ_STORAGE = 21;
    private static int REQUEST_INTERNET = 22;
    static Boolean welcomeShown = false;
    public static ConductivityRepository materialStore;
    public static FontHelper fontProvider;
    public static File dataFolder;
    public static String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Holds the currently open add-material dialog; calculateThermalConductivity reads its fields,
     * so it needs showAddMaterialPopup to have run first.
     */
    Dialog popupDialog;
    SwitchCompat languageSwitch;
    SwitchCompat unitSwitch;

    TextView indexText;
    Spinner categorySpinner;
    Spinner subcategorySpinner;

    TextInputEditText thicknessInput;
    RadioButton indexRadio;
    RadioButton thicknessRadio;
    /**
     * Written by calculateConductivity instead of being returned.
     */
    Double conductivityResult;
    List<String> categories;
    List<String> subcategories;
    List<String> indexes;
    List<String> thicknesses;
    List<String> resistances;
    ResultAdapter resultAdapter;
    ImageView addRowButton;
    RecyclerView itemList;

    TextView totalUsText;
    TextView totalSiText;

    boolean categoryChanged = false;
    /**
     * When set, the next onItemSelected call clears it and moves the subcategory spinner to its
     * last real entry.
     */
    boolean selectLastSubcategory = false;

    /**
     * Asks for each missing permission in a separate request, then makes sure the data folder
     * exists under external storage. mkdir creates just the final folder, so it relies on the
     * storage root already existing.
     */
    final void requestStoragePermissions() {

        Crashlytics.log("MainActivity: checkStorage");

        if (checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        }
        if (checkCallingOrSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_STORAGE);
        }

        if (checkCallingOrSelfPermission(
                Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.INTERNET},
                    REQUEST_INTERNET);
        }

        // requestPermissions returns before the user answers, so the folder path is set and the
        // create attempted whether or not the requests above end up granted.
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        dataFolder = new File(sdcard + "/Example Thermal Resistance Files/");
        if (!dataFolder.exists()) {
            dataFolder.mkdir();
        }
    }

    /**
     * Builds the main form: it resets the working lists, binds the spinners and inputs, and sets
     * the unit labels from the current unit setting. It reads settings, fontProvider and
     * materialStore, which onCreate assigns before calling it.
     */
    private void initViews() {

        Crashlytics.log("MainActivity: initial");

        categories = new ArrayList();
        subcategories = new ArrayList();
        indexes = new ArrayList();
        thicknesses = new ArrayList();
        resistances = new ArrayList();

        categorySpinner = findViewById(R.id.cat_sp);
        subcategorySpinner = findViewById(R.id.subcat_sp);
        indexText = findViewById(R.id.index_tv);
        thicknessInput = findViewById(R.id.thickness_et);
        indexText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());

        // The category list is framed by a header at position 0 and a trailing new-category entry,
        // so real categories sit at positions 1 through size - 2; onItemSelected depends on both
        // ends.
        LinkedList<String> categoryNames = materialStore.getCategoryNames();
        categoryNames.add(0, getResources().getString(R.string.category));
        categoryNames.add(getResources().getString(R.string.new_category));
        ListSpinnerAdapter categoryAdapter = new ListSpinnerAdapter(this, categoryNames);

        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setSelection(0);
        // The subcategory spinner gets this same listener later, once onItemSelected gives it an
        // adapter.
        categorySpinner.setOnItemSelectedListener(this);

        addRowButton = findViewById(R.id.add_row);

        // Add action on addRowButton
        addRowButton.setOnClickListener(new AddEntryClickListener(this));

        totalUsText = findViewById(R.id.tv_total_conductivity_us);
        totalUsText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
        // Both totals show the zero_values text until updateTotals computes a sum.
        totalUsText.setText(getResources().getText(R.string.zero_values).toString());

        totalSiText = (TextView) findViewById(R.id.tv_total_conductivity_si);
        totalSiText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
        totalSiText.setText(getResources().getText(R.string.zero_values).toString());

        ((TextView) findViewById(R.id.index_unit)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.index_unit)).setText(settings.isUs() ? getResources().getString(R.string.conductivity_index_unit_us) : getResources().getString(R.string.conductivity_index_unit_si));
        
        ((TextView) findViewById(R.id.thickness_unit)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.thickness_unit)).setText(settings.isUs() ? getResources().getString(R.string.thickness_unit_us) : getResources().getString(R.string.thickness_unit_si));
        
        ((TextView) findViewById(R.id.conductivity_unit)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.conductivity_unit)).setText(Html.fromHtml(settings.isUs() ? getResources().getString(R.string.conductivity_unit_us) : getResources().getString(R.string.conductivity_unit_si)));
    }

    /**
     * Replaces the base context's configuration with the saved language. onCreate runs it before
     * setContentView, so the layout is inflated with that language's strings.
     */
    private void applyLocale() {

        Crashlytics.log("MainActivity: loadSettings");

        // Set app locale
        Locale locale = new Locale(settings.getLanguage());
        // This changes the process default locale; the number formats in this class pass
        // Locale.ENGLISH explicitly, so they keep a dot separator whatever this default is.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext()
                .getResources()
                .updateConfiguration(config
                        , getBaseContext().getResources().getDisplayMetrics()
                );
    }

    /**
     * Order matters: shared statics first, then the locale, then layout and views, then toolbar,
     * fonts and switches. The welcome screen is started without finishing this one, so the main
     * screen is still built underneath and shown when the user comes back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.log("MainActivity: onCreate");

        // These statics must be set before applyLocale and initViews, which read settings,
        // materialStore and fontProvider.
        appContext = this;
        materialStore = new ConductivityRepository(appContext);
        settings = new AppSettings(appContext);
        lastBackPressTime = 0L;
        fontProvider = new FontHelper(appContext);

        applyLocale();

        if(settings.isFirstRun() && welcomeShown == false) {

            Crashlytics.log("MainActivity: onCreate: start WelcomeActivity");

            Intent welcome = new Intent(this, WelcomeActivity.class);
            startActivity(welcome);
        }

        setContentView(R.layout.activity_main);

        initViews();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An empty built-in title leaves the custom toolbar_title and toolbar_subtitle views as
        // the visible text.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.app_name_title);
        ((TextView) findViewById(R.id.toolbar_subtitle)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.toolbar_subtitle)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.toolbar_subtitle)).setText(R.string.app_name_subtitle);
        setSupportActionBar(toolbar);

        ((TextView) findViewById(R.id.category_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.subcategory_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.index_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.thickness_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.conductivity_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.tv_sum)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.tv_us_unit)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.tv_us_unit)).setText(Html.fromHtml(getString(R.string.conductivity_unit_us)));
        ((TextView) findViewById(R.id.tv_si_unit)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.tv_si_unit)).setText(Html.fromHtml(getString(R.string.conductivity_unit_si)));

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        // One span instance is shared by all bottom navigation titles; it carries the current
        // language's font over each title's full length.
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder(menuItem.getTitle());
            spannableTitle.setSpan(typefaceSpan, 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
        }

        itemList = findViewById(R.id.item_list);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationListener(this));

        ((TextView) findViewById(R.id.language_fa_tv)).setTypeface(fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.language_en_tv)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.unit_si_tv)).setTypeface(fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.unit_us_tv)).setTypeface(fontProvider.getEnglishFont());
        languageSwitch = findViewById(R.id.language_sw);
        unitSwitch = findViewById(R.id.unit_sw);
        languageSwitch.setChecked(!settings.isEnglish());  // Persian --> checked ==> On
        unitSwitch.setChecked(settings.isUs());  // US --> checked
        // The listeners are attached after setChecked, so restoring the saved state does not fire
        // them.
        languageSwitch.setOnCheckedChangeListener(new LanguageCheckedListener(this));
        unitSwitch.setOnCheckedChangeListener(new RegionCheckedListener(this));
    }

    /**
     * Reapplies the language font to every menu title by wrapping it in a span over its full
     * length, as onCreate does for the bottom navigation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Crashlytics.log("MainActivity: onCreateOptionsMenu");

        getMenuInflater().inflate(R.menu.menu_main, menu);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder(menuItem.getTitle());
            spannableTitle.setSpan(typefaceSpan, 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
        }
        return true;
    }

    /**
     * Except for the fast tutorial, each launch checks resolveActivity first, so nothing starts
     * when no activity can handle the intent. Material management gets the current language and
     * unit under the store's column-name keys and reports back under ACTIVITY_RESULT_MATERIALS.
     * The call falls through to super for every item, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Crashlytics.log("MainActivity: onOptionsItemSelected");

        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_about_us:

                intent = new Intent(appContext, AboutUsActivity.class);
                if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                    intent.putExtra("PARENT", "MAIN");
                    startActivity(intent);
                }
                break;

            case R.id.action_fast_tutorial:

                intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
                break;

            case R.id.action_material_management:

                intent = new Intent(appContext, MaterialManagementActivity.class);
                if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                    intent.putExtra(DatabaseHelper.COLUMN_LANGUAGE, settings.getLanguage());
                    intent.putExtra(DatabaseHelper.COLUMN_MEASURE_UNIT, settings.getUnit());
                    startActivityForResult(intent, ACTIVITY_RESULT_MATERIALS);
                }
                break;

            case R.id.action_tutorial:

                intent = new Intent(appContext, HelpActivity.class);
                if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                    intent.putExtra("PARENT", "MAIN");
                    startActivityForResult(intent, ACTIVITY_RESULT_HELP);
                }
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the materials request code is acted on and resultCode is not examined, so any return
     * from that screen reloads the lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Crashlytics.log("MainActivity: onActivityResult");

        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == ACTIVITY_RESULT_MATERIALS) {

            // Reload categories and reset others as if app starts again

            LinkedList<String> categoryNames = materialStore.getCategoryNames();
            // The same header and trailer are added as in initViews, keeping the position rules
            // onItemSelected relies on.
            categoryNames.add(0, getResources().getString(R.string.category));
            categoryNames.add(getResources().getString(R.string.new_category));
            ListSpinnerAdapter categoryAdapter = new ListSpinnerAdapter(this, categoryNames);

            categorySpinner.setAdapter(categoryAdapter);
            categorySpinner.setSelection(0);

            // Clearing the selections and the thickness puts the form back in its start-up state.
            subcategorySpinner.setSelection(0);
            thicknessInput.setText("");
        }
    }

    /**
     * With a first press at 10000 ms the toast shows and the time is saved; a second press at
     * 11500 ms passes 10000 + 2000 > 11500 and finishes, while one at 12500 ms only shows the
     * toast again.
     */
    @Override
    public void onBackPressed() {

        Crashlytics.log("MainActivity: onBackPressed");

        // Press back twice within two seconds to exit
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(this, getResources().getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so the two-second window always runs from the most recent press.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {

        Crashlytics.log("MainActivity: onPause");

        super.onPause();
    }

    /**
     * Only the first entry of grantResults is inspected, which fits because each request above
     * asks for a single permission; an empty array, as when a request is cancelled, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        Crashlytics.log("MainActivity: onRequestPermissionsResult");

        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // A denial of any one request shows the permission error toast.
                Toast.makeText(appContext, R.string.permission_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A category pick either opens the add-material popup for the trailing new-category entry or
     * reloads the subcategory spinner from the store. A subcategory pick either opens the popup
     * with the category prefilled or looks up the stored index and shows it in the current unit.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        Crashlytics.log("MainActivity: onItemSelected");

        Resources res = getResources();
        if(adapterView.getId() == categorySpinner.getId()) {
            if (categorySpinner.getSelectedItem().toString().equals(getString(R.string.new_category))) {
                showAddMaterialPopup("");
                // Returning early leaves the subcategory spinner and the selectLastSubcategory
                // flag untouched.
                return;
            }
            else {
                // Names are looked up by the selected text, so the header at position 0 is passed
                // to the store as well.
                LinkedList<String> subCategories = materialStore.getSubcategoryNames(adapterView.getAdapter().getItem(i).toString());
                subCategories.add(0, res.getString(R.string.subcategory));
                // The header row gets a new-subcategory entry only if the store returned names for
                // it, while every real category (i > 0) gets one, so the popup can be opened even
                // for a category with no subcategories yet.
                if(subCategories.size() > 1 || i > 0) {
                    subCategories.add(res.getString(R.string.new_subcategory));
                }
                ListSpinnerAdapter subCategoryAdapter = new ListSpinnerAdapter(appContext, subCategories);
                subcategorySpinner.setAdapter(subCategoryAdapter);
                subcategorySpinner.setOnItemSelectedListener(this);
            }
        }
        else if(adapterView.getId() == subcategorySpinner.getId()) {
            if (subcategorySpinner.getSelectedItem().toString().equals(getString(R.string.new_subcategory))) {
                showAddMaterialPopup(categorySpinner.getSelectedItem().toString());
                return;
            }
            else {
                // Both lookup keys are display texts; when the store finds nothing, including for
                // the header rows, the index falls back to the zero text.
                String index = materialStore.getConductivityIndex(categorySpinner.getSelectedItem().toString(), subcategorySpinner.getSelectedItem().toString());
                if(index != null ) {
                    indexText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
                    // The store's value is shown as is in SI mode and divided by usFactor in US
                    // mode: a stored 0.8 shows 0.800 or 0.463. Locale.ENGLISH keeps a dot
                    // separator so calculateConductivity can parse this text back with
                    // Double.valueOf.
                    indexText.setText(settings.isUs() ? String.format(Locale.ENGLISH, "%.3f", (Double.valueOf(index) / usFactor)) : String.format(Locale.ENGLISH, "%.3f", Double.valueOf(index)));
                }
                else {
                    indexText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
                    indexText.setText(res.getText(R.string.zero_values).toString());
                }
            }
        }

        // The flag is cleared before setSelection, so a selection event that call triggers does
        // not repeat the move. count - 2 skips the trailer: with a header, three names and the
        // trailer, count 5 selects position 3, the last name.
        if(selectLastSubcategory) {
            selectLastSubcategory = false;
            subcategorySpinner.setSelection(subcategorySpinner.getAdapter().getCount() - 2);  // last entry before the trailing "new subcategory" item
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds the add-material dialog. A non-empty newCategory fixes the category field to that
     * name and moves focus to the subcategory field; an empty one leaves the category editable.
     * Enabled states, filters and initial text are all set before the radio and text listeners are
     * attached, so this setup does not trigger them.
     */
    private void showAddMaterialPopup(String newCategory) {

        Crashlytics.log("MainActivity: showPopup");

        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.popup);
        // Width and height are overridden on a copy of the window's attributes, applied after
        // create(), to stretch the dialog to the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(popupDialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        popupDialog.create();

        popupDialog.getWindow().setAttributes(lp);
        popupDialog.show();
        // Not cancelable, so back presses and outside taps do not dismiss it; closing is left to
        // its buttons' listeners.
        popupDialog.setCancelable(false);

        LinkedList<String> comboboxAdapter = new LinkedList<String>();
        // The current unit is listed first so the unit spinner starts on it, with the other unit
        // second.
        comboboxAdapter.add(!settings.isUs() ? UNIT_SI : UNIT_US);
        comboboxAdapter.add(!settings.isUs() ? UNIT_US : UNIT_SI);

        ((TextView) popupDialog.findViewById(R.id.popup_title)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        ((TextView) popupDialog.findViewById(R.id.popup_title)).setText(getString(R.string.add_material));
        // Index fields accept at most 7 characters and the thickness field at most 3.
        final InputFilter[] filterArray = new InputFilter[1]; filterArray[0] = new InputFilter.LengthFilter(7);
        final InputFilter[] filterArray2 = new InputFilter[1]; filterArray2[0] = new InputFilter.LengthFilter(3);

        ListSpinnerAdapter popupAdapter = new ListSpinnerAdapter(appContext, comboboxAdapter);
        final Spinner systemSpinner = popupDialog.findViewById(R.id.sp_system);
        systemSpinner.setAdapter(popupAdapter);
        ((AutoResizeTextView) popupDialog.findViewById(R.id.tv_index_unit1)).setTypeface(fontProvider.getEnglishFont());
        ((AutoResizeTextView) popupDialog.findViewById(R.id.tv_thickness_unit)).setTypeface(fontProvider.getEnglishFont());
        ((AutoResizeTextView) popupDialog.findViewById(R.id.tv_index_unit2)).setTypeface(fontProvider.getEnglishFont());
        systemSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this));

        indexRadio = popupDialog.findViewById(R.id.rb_index);
        thicknessRadio = popupDialog.findViewById(R.id.rb_thickness);
        if(newCategory.length() > 0) {
            popupDialog.findViewById(R.id.et_category).setEnabled(false);
            popupDialog.findViewById(R.id.et_subcategory).requestFocus();
            ((TextInputEditText) popupDialog.findViewById(R.id.et_category)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
            ((TextInputEditText) popupDialog.findViewById(R.id.et_category)).setText(newCategory);
        }
        else {
            popupDialog.findViewById(R.id.et_category).setEnabled(true);
            popupDialog.findViewById(R.id.et_category).requestFocus();
        }

        Button cancelButton = popupDialog.findViewById(R.id.cancel_bt);
        Button addButton = popupDialog.findViewById(R.id.add_bt);
        cancelButton.setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        addButton.setTypeface(settings.isEnglish() ? fontProvider.getEnglishFont() : fontProvider.getPersianFont());
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        addButton.setOnClickListener(new AddButtonListener(this, systemSpinner));

        RadioGroup rg = (RadioGroup) popupDialog.findViewById(R.id.rg_index);
        // Checked before the group listener is attached: the popup opens in direct-index mode with
        // index1 enabled and index2 and thickness disabled.
        rg.check(R.id.rb_index);

        popupDialog.findViewById(R.id.et_conductivity_index1).setEnabled(true);
        ((TextInputEditText) popupDialog.findViewById(R.id.et_conductivity_index1)).setFilters(filterArray);

        popupDialog.findViewById(R.id.et_conductivity_index2).setEnabled(false);
        ((TextInputEditText) popupDialog.findViewById(R.id.et_conductivity_index2)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
        ((TextInputEditText) popupDialog.findViewById(R.id.et_conductivity_index2)).setText("");
        ((TextInputEditText) popupDialog.findViewById(R.id.et_conductivity_index2)).setFilters(filterArray);

        popupDialog.findViewById(R.id.et_thickness_index).setEnabled(false);
        ((TextInputEditText) popupDialog.findViewById(R.id.et_thickness_index)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
        ((TextInputEditText) popupDialog.findViewById(R.id.et_thickness_index)).setText("");
        ((TextInputEditText) popupDialog.findViewById(R.id.et_thickness_index)).setFilters(filterArray2);

        ((TextView) popupDialog.findViewById(R.id.tv_thermal_conductivity)).setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
        ((TextView) popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(getResources().getText(R.string.zero_values).toString());


        rg.setOnCheckedChangeListener(new InputRadioGroupListener(this));

        ((TextInputEditText) popupDialog.findViewById(R.id.et_conductivity_index1)).addTextChangedListener(new ConductivityIndexTextWatcher(this));

        ((EditText) popupDialog.findViewById(R.id.et_conductivity_index2)).addTextChangedListener(new ConductivityIndex2Watcher(this));

        ((EditText) popupDialog.findViewById(R.id.et_thickness_index)).addTextChangedListener(new ThicknessIndexWatcher(this));
    }

    /**
     * Fills the popup's result line. In direct-index mode it copies index1's text unchanged;
     * otherwise it multiplies index2 by thickness and divides by 100 when the popup unit is SI or
     * by 12 otherwise. Empty or unparseable inputs count as 0, so such a result shows 0.000.
     */
    final void calculateThermalConductivity() {

        Crashlytics.log("MainActivity: thermalConductivityCalculation");

        if(((RadioButton) popupDialog.findViewById(R.id.rb_index)).isChecked()) {
            ((TextView) popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(((TextView) popupDialog.findViewById(R.id.et_conductivity_index1)).getText());
        }
        else {
            double conductivityIndex;
            try {
                conductivityIndex = ((TextView) popupDialog.findViewById(R.id.et_conductivity_index2)).getText().toString().isEmpty() ? 0. : Double.valueOf(((TextView) popupDialog.findViewById(R.id.et_conductivity_index2)).getText().toString());
            }
            catch (NumberFormatException e) {
                conductivityIndex = 0.;
            }

            double thicknessIndex;
            try {
                thicknessIndex = ((TextView) popupDialog.findViewById(R.id.et_thickness_index)).getText().toString().isEmpty() ? 0. : Double.valueOf(((TextView) popupDialog.findViewById(R.id.et_thickness_index)).getText().toString());
            }
            catch (NumberFormatException e) {
                thicknessIndex = 0.;
            }

            // SI with 0.04 and 25 gives 0.04 * 25 / 100 = 0.010; US with 0.25 and 6 gives 0.25 * 6
            // / 12 = 0.125. This local is separate from the conductivityResult field.
            Double conductivityResult = ((Spinner) popupDialog.findViewById(R.id.sp_system)).getSelectedItem().toString().equals(UNIT_SI) ? (conductivityIndex * thicknessIndex/100.d) : (conductivityIndex * thicknessIndex/12.d);
            ((TextView) popupDialog.findViewById(R.id.tv_thermal_conductivity)).setText(String.format(Locale.ENGLISH, "%.3f", conductivityResult));
        }
    }

    /**
     * Reads the displayed index and the typed thickness, treating empty or unparseable text as 0,
     * and stores thickness / divisor / index in conductivityResult, with 12 in US mode and 100 in
     * SI mode. In US mode the index read here is the usFactor-divided text that onItemSelected
     * wrote.
     */
    public void calculateConductivity() {

        Crashlytics.log("MainActivity: conductivityCalculation");

        String textIndex = indexText.getText().toString();
        String textThickness = thicknessInput.getText().toString();
        Double conductivityIndex;

        try {
            conductivityIndex = textIndex.isEmpty() ? 0. : Double.valueOf(textIndex);
        }
        catch (NumberFormatException e) {
            conductivityIndex = 0.;
        }

        Double thicknessIndex;

        try {
            thicknessIndex = textThickness.isEmpty() ? 0. : Double.valueOf(textThickness);
        }
        catch (NumberFormatException e) {
            thicknessIndex = 0.;
        }

        // A zero index gives 0 instead of dividing by zero. US with thickness 6 and index 0.5
        // gives 6 / 12 / 0.5 = 1.0; SI with thickness 10 and index 0.05 gives 10 / 100 / 0.05 =
        // 2.0.
        conductivityResult = (conductivityIndex == 0.) ? 0. :
                settings.isUs() ? (thicknessIndex/12.d/conductivityIndex) : (thicknessIndex/100.d/conductivityIndex);
    }

    /**
     * Turns the adapter's summed rows into the two total lines; a null adapter counts as 0, which
     * shows zero_values on both.
     */
    public void updateTotals() {

        // Sum total values
        Double totalUs = (resultAdapter == null) ? 0. : resultAdapter.sumTotals();

        // Fonts are set again on each call so the digits follow the current language setting.
        totalUsText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());
        totalSiText.setTypeface(settings.isEnglish() ? fontProvider.getEnglishNumberFont() : fontProvider.getPersianNumberFont());

        // Positive totals add 0.32 on the US line and 0.057 on the SI line, the same surface
        // resistance in either unit. In US mode the sum is taken as US and divided by siFactor for
        // SI: a sum of 2.0 shows 2.320 and 2.0 / 5.678 + 0.057 = 0.409. A sum that is zero,
        // negative or NaN fails "> 0." and both lines show zero_values in either mode.
        if(settings.isUs() || !(totalUs > 0.)) {
            if(totalUs > 0.) {
                totalUsText.setText(String.format(Locale.ENGLISH, "%.3f", (totalUs + 0.32)));
                totalSiText.setText(String.format(Locale.ENGLISH, "%.3f", (totalUs / siFactor + 0.057)));
            }
            else {
                totalUsText.setText(getResources().getText(R.string.zero_values).toString());
                totalSiText.setText(getResources().getText(R.string.zero_values).toString());
            }
        }
        else {
            // Only SI mode with a positive sum reaches here. The sum is taken as SI and multiplied
            // by siFactor for US: a sum of 2.0 shows 11.356 + 0.32 = 11.676 and 2.057.
            totalUsText.setText(String.format(Locale.ENGLISH, "%.3f", (totalUs * siFactor + 0.32)));
            totalSiText.setText(String.format(Locale.ENGLISH, "%.3f", (totalUs + 0.057)));
        }
    }
}
