/*
 * Opens the dialer prefilled with a fixed number when clicked. DIAL only fills in the number and
 * needs no call permission; the user places the call.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class PhoneClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    PhoneClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public void onClick(View view) {
        Crashlytics.log("AboutUsActivity: onCreate: Phone: setOnClickListener");
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:05550000000"));
        this.activity.startActivity(intent);
    }
}
