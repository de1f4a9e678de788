/*
 * Builds the about screen. It shows a map with one marker at the coordinates held in the latitude
 * and longitude fields, and a toolbar installed as the action bar with an up arrow. Text views get
 * a typeface picked by the language setting, five rows get click listeners, and two WebViews load
 * local HTML assets in an English or a default variant. onCreate only requests the map; onMapReady
 * runs later and places the marker and camera. The code dereferences the static
 * MainActivity.settings and MainActivity.fontProvider throughout, so both must be set before this
 * activity is created.
 */
package com.obtalin.apps.btsthermalresistance;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.obtalin.apps.btsthermalconductivity.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Aktivnost koja predstavlja informacije o firmi i autoru aplikacije
 */
public class AboutUsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Mapa
     */
    private GoogleMap map;

    /**
     * Geografska sirina
     */
    double latitude = 33.063934;
    /**
     * Geografska duzina
     */
    double longitude = 51.489989;

    /**
     * Runs once the map requested by getMapAsync in onCreate is ready. It stores the map, adds a
     * half-transparent marker with the app's gps_point icon at the field coordinates, and centres
     * the camera on it at zoom level 14.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Crashlytics.log("AboutUsActivity: onMapReady");
        map = googleMap;
        LatLng latLng = new LatLng(latitude, longitude);
        map.addMarker(new MarkerOptions().position(latLng).title("Example Company").icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point)).alpha(0.5f));
        // For zooming automatically to the location of the marker
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.log("AboutUsActivity: onCreate");
        setContentView(R.layout.about_us_layout);
        // The layout must contain a SupportMapFragment with id map; if findFragmentById returns
        // null, the getMapAsync call below throws.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Passing this registers onMapReady as the callback, so the map field stays null until
        // that callback fires.
        mapFragment.getMapAsync(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clearing the built-in title leaves the separate toolbar_title TextView as the only
        // visible title.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(Color.WHITE);

        // The locale from the saved language is made the JVM default and applied to the base
        // context's resources before R.string.about_us is set on the title, so that title string
        // resolves in the chosen language.
        Locale locale = new Locale(MainActivity.settings.getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.about_us);

        // The getActionBar calls below depend on this toolbar being installed as the action bar
        // first.
        setActionBar(toolbar);

        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        this.getActionBar().setDisplayShowHomeEnabled(true);
        this.getActionBar().setHomeAsUpIndicator(R.drawable.ic_navigate_left);
        // setDisplayOptions with a single flag replaces all display options, so after this call
        // only DISPLAY_HOME_AS_UP remains set among them.
        this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);

        ((TextView) findViewById(R.id.address_title_tv)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.about_title_tv)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.contact_title_tv)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        ((TextView) findViewById(R.id.website_tv)).setTypeface(MainActivity.fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.email_tv)).setTypeface(MainActivity.fontProvider.getEnglishFont());
        ((TextView) findViewById(R.id.phone_tv)).setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());

        ((LinearLayout) findViewById(R.id.about_layout)).setOnClickListener(new AboutOpenSiteListener(this));

        ((LinearLayout) findViewById(R.id.website_layout)).setOnClickListener(new WebsiteClickListener(this));

        ((LinearLayout) findViewById(R.id.email_layout)).setOnClickListener(new EmailClickListener(this));

        ((LinearLayout) findViewById(R.id.phone_layout)).setOnClickListener(new PhoneClickListener(this));

        ((LinearLayout) findViewById(R.id.address_layout)).setOnClickListener(new AddressClickListener(this));

        // Both WebViews get the same treatment. The asset name is chosen by isEnglish (for example
        // about_en.html or about.html), the background is transparent so the layout shows through,
        // the default font size is 14 and caching is turned off.
        WebView wv = (WebView) findViewById(R.id.about_wv);
        wv.loadUrl("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish() ? "about_en.html" : "about.html"));
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.getSettings().setDefaultFontSize(14);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The same variable is reused for the address WebView, which follows the same steps as the
        // about WebView.
        wv = (WebView) findViewById(R.id.address_wv);
        wv.loadUrl("file:///android_asset/htmls/" + (MainActivity.settings.isEnglish() ? "address_en.html" : "address.html"));
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.getSettings().setDefaultFontSize(14);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * The action bar's up arrow behaves exactly like the back button; returning true reports the
     * navigation as handled.
     */
    @Override
    public boolean onNavigateUp() {
        Crashlytics.log("AboutUsActivity: onNavigateUp");

        onBackPressed();
        return true;
    }
}
