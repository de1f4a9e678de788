/*
 * Opens a map app at the activity's latitude and longitude when clicked, using a geo URI that
 * centres the map there, drops a labelled pin and zooms to level 12.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class AddressClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AddressClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public void onClick(View view) {
        Crashlytics.log("AboutUsActivity: onCreate: Address: setOnClickListener");
        // The q value is URI-encoded because its label holds spaces and parentheses; the geo
        // scheme reads "lat,lng(label)" as a pin carrying that label.
        Uri parse = Uri.parse("geo:" + this.activity.latitude + "," + this.activity.longitude + "?q=" + Uri.encode(this.activity.latitude + "," + this.activity.longitude + "(Sample Works)") + "&z=12");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        this.activity.startActivity(intent);
    }
}
