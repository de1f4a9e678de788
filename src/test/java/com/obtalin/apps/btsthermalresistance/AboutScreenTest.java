/*
 * Reaches the about screen through the main menu and checks the map marker and camera, the asset
 * page in the web view, and the intent that each contact row starts. Last, Robolectric is made to
 * check that started intents resolve. The email row's chooser then has no handler, and the screen
 * must show its error toast instead of starting it.
 */
package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obtalin.apps.btsthermalconductivity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The about screen from the menu: the map, the pages, and the contact rows. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    @Test
    public void aboutScreenShowsTheCompanyAndOpensEachContact() throws Exception {
        MainActivity main = AppDriver.launch();
        // Drops the intents started during launch, so the next one read is the about screen
        // itself.
        AppDriver.clearStarted();
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        AboutUsActivity about = AppDriver.follow(AboutUsActivity.class);

        // getMapAsync hands the map over in a callback, so a one-slot array carries it out of the
        // lambda. Idling the main looper lets that callback run before the asserts.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) about.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map[0].getMarkers().size());
        MarkerOptions marker = map[0].getMarkers().get(0);
        assertEquals("Example Company", marker.getTitle());
        // A delta of 0 demands the exact coordinates. The camera is centred on the marker at zoom
        // 14.
        assertEquals(33.063934, marker.getPosition().latitude, 0);
        assertEquals(51.489989, marker.getPosition().longitude, 0);
        assertEquals(33.063934, map[0].getCameraPosition().target.latitude, 0);
        assertEquals(14f, map[0].getCameraPosition().zoom, 0);
        assertEquals("file:///android_asset/htmls/about_en.html", shadowOf((WebView) about.findViewById(R.id.about_wv)).getLastLoadedUrl());

        // Each row click is checked right after it, because next() takes the latest started intent
        // and removes it.
        about.findViewById(R.id.website_layout).performClick();
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        about.findViewById(R.id.about_layout).performClick();
        assertEquals("http://maker-site.example", next().getDataString());
        about.findViewById(R.id.email_layout).performClick();
        // The email row starts a chooser, which wraps the send intent in its EXTRA_INTENT extra.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("info@maker-site.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        about.findViewById(R.id.phone_layout).performClick();
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        about.findViewById(R.id.address_layout).performClick();
        // Only the prefix is checked, so whatever follows the coordinates is left open.
        assertTrue(next().getDataString().startsWith("geo:33.063934,51.489989"));

        // With checking on, starting an intent that no installed activity resolves fails. The
        // about screen must handle that failure and toast send_mail_error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.email_layout).performClick();
        assertEquals(about.getString(R.string.send_mail_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the most recently started intent off Robolectric's list, or returns null when none is
     * left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
