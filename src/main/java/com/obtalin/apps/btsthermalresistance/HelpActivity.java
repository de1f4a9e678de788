/*
 * Shows the help screen: a toolbar with a back arrow and an expandable list of nine topics, each
 * backed by one bundled HTML page. onCreate applies the saved language to the default locale and
 * to the base resources before any help string is read. It then builds the ordered topic titles
 * and maps each title to a one-element list holding that topic's asset page URL, English or the
 * other language. Both go to HelpExpandableListAdapter, and group clicks go to
 * ExpandableGroupClickListener.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.AnimatedExpandableListView;
import com.obtalin.apps.btsthermalresistance.Adapter.HelpExpandableListAdapter;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HelpActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and passed to the list adapter.
     */
    Context context;

    /**
     * The toolbar's up arrow behaves like the back button. Returning true reports the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        Crashlytics.log("HelpActivity: onSupportNavigateUp");
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.log("HelpActivity: onCreate");

        setContentView(R.layout.help_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is blanked so only the custom toolbar_title TextView shows text.
        // That view's font follows the language setting.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setTypeface(MainActivity.settings.isEnglish()? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(Color.WHITE);

        context = this;

        // Changing the default locale and the base resources' configuration makes later getString
        // calls and the toolbar title resolve in the saved language. This must run before those
        // strings are read; anything set earlier keeps the previous language.
        Locale myLocale = new Locale(MainActivity.settings.getLanguage());
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.help);
        // setSupportActionBar must run before the getSupportActionBar calls below, which otherwise
        // return null.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_navigate_left);
        // The mask holds only DISPLAY_USE_LOGO, so this call turns the logo flag off and leaves
        // the home-as-up flag set above unchanged.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_USE_LOGO);

        // The order here is the on-screen group order. The adapter gets this list and finds each
        // group's children by its title text.
        List<String> expandableListTitle = new ArrayList<>();
        expandableListTitle.add(getString(R.string.app_intro_title));
        expandableListTitle.add(getString(R.string.app_cal_method_title));
        expandableListTitle.add(getString(R.string.app_change_unit_title));
        expandableListTitle.add(getString(R.string.app_change_lang_title));
        expandableListTitle.add(getString(R.string.app_add_layer_title));
        expandableListTitle.add(getString(R.string.app_cal_total_title));
        expandableListTitle.add(getString(R.string.app_export_title));
        expandableListTitle.add(getString(R.string.app_add_material_title));
        expandableListTitle.add(getString(R.string.app_material_manage_title));

        List<String> expandableListDetail1 = new ArrayList<>();
        expandableListDetail1.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_1_en.html" : "tutorial_1.html"));
        List<String> expandableListDetail2 = new ArrayList<>();
        expandableListDetail2.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_2_en.html" : "tutorial_2.html"));
        List<String> expandableListDetail3 = new ArrayList<>();
        expandableListDetail3.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_3_en.html" : "tutorial_3.html"));
        List<String> expandableListDetail4 = new ArrayList<>();
        expandableListDetail4.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_4_en.html" : "tutorial_4.html"));
        List<String> expandableListDetail5 = new ArrayList<>();
        expandableListDetail5.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_5_en.html" : "tutorial_5.html"));
        List<String> expandableListDetail6 = new ArrayList<>();
        expandableListDetail6.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_6_en.html" : "tutorial_6.html"));
        List<String> expandableListDetail7 = new ArrayList<>();
        expandableListDetail7.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_7_en.html" : "tutorial_7.html"));
        List<String> expandableListDetail8 = new ArrayList<>();
        expandableListDetail8.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_8_en.html" : "tutorial_8.html"));
        List<String> expandableListDetail9 = new ArrayList<>();
        expandableListDetail9.add("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish()? "tutorial_9_en.html" : "tutorial_9.html"));

        // Entries are keyed by title text. If two translated titles were identical they would
        // share one key, and the later put would replace the earlier page.
        HashMap<String, List<String>> expandableListDetail = new HashMap<>();
        expandableListDetail.put(expandableListTitle.get(0), expandableListDetail1);
        expandableListDetail.put(expandableListTitle.get(1), expandableListDetail2);
        expandableListDetail.put(expandableListTitle.get(2), expandableListDetail3);
        expandableListDetail.put(expandableListTitle.get(3), expandableListDetail4);
        expandableListDetail.put(expandableListTitle.get(4), expandableListDetail5);
        expandableListDetail.put(expandableListTitle.get(5), expandableListDetail6);
        expandableListDetail.put(expandableListTitle.get(6), expandableListDetail7);
        expandableListDetail.put(expandableListTitle.get(7), expandableListDetail8);
        expandableListDetail.put(expandableListTitle.get(8), expandableListDetail9);

        List<Integer> expandableListIcon1 = new ArrayList<>();
        expandableListIcon1.add(R.drawable.ic_add);
        List<Integer> expandableListIcon2 = new ArrayList<>();
        expandableListIcon2.add(R.drawable.ic_add);
        List<Integer> expandableListIcon3 = new ArrayList<>();
        expandableListIcon3.add(R.drawable.ic_add);
        List<Integer> expandableListIcon4 = new ArrayList<>();
        expandableListIcon4.add(R.drawable.ic_add);
        List<Integer> expandableListIcon5 = new ArrayList<>();
        expandableListIcon5.add(R.drawable.ic_add);
        List<Integer> expandableListIcon6 = new ArrayList<>();
        expandableListIcon6.add(R.drawable.ic_add);
        List<Integer> expandableListIcon7 = new ArrayList<>();
        expandableListIcon7.add(R.drawable.ic_add);
        List<Integer> expandableListIcon8 = new ArrayList<>();
        expandableListIcon8.add(R.drawable.ic_add);
        List<Integer> expandableListIcon9 = new ArrayList<>();
        expandableListIcon9.add(R.drawable.ic_add);

        HashMap<String, List<Integer>> expandableListIconDetail = new HashMap<>();
        expandableListIconDetail.put(expandableListTitle.get(0), expandableListIcon1);
        expandableListIconDetail.put(expandableListTitle.get(1), expandableListIcon2);
        expandableListIconDetail.put(expandableListTitle.get(2), expandableListIcon3);
        expandableListIconDetail.put(expandableListTitle.get(3), expandableListIcon4);
        expandableListIconDetail.put(expandableListTitle.get(4), expandableListIcon5);
        expandableListIconDetail.put(expandableListTitle.get(5), expandableListIcon6);
        expandableListIconDetail.put(expandableListTitle.get(6), expandableListIcon7);
        expandableListIconDetail.put(expandableListTitle.get(7), expandableListIcon8);
        expandableListIconDetail.put(expandableListTitle.get(8), expandableListIcon9);

        // The adapter receives the activity context, the ordered titles and the title-to-URL map.
        HelpExpandableListAdapter expandableListAdapter = new HelpExpandableListAdapter(context, expandableListTitle, expandableListDetail, null);
        AnimatedExpandableListView expandableListView = findViewById(R.id.help_exp_list);
        // The group indicator drawable is picked by language, with an _en variant used for
        // English.
        expandableListView.setGroupIndicator(MainActivity.settings.isEnglish()?
                getResources().getDrawable(R.drawable.exp_list_indicator_en) : getResources().getDrawable(R.drawable.exp_list_indicator));
        expandableListView.setAdapter(expandableListAdapter);
        // Group clicks go to ExpandableGroupClickListener, which also receives this list view.
        expandableListView.setOnGroupClickListener(new ExpandableGroupClickListener(this, expandableListView));
    }
}
