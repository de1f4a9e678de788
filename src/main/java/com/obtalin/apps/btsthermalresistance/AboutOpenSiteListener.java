/*
 * Opens a fixed web address in whichever app handles the VIEW action when the about screen's bound
 * view is clicked. The click is logged to Crashlytics first.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class AboutOpenSiteListener implements View.OnClickListener {
    /**
     * Held only to start the browser intent from the about screen.
     */
    final AboutUsActivity activity;

    AboutOpenSiteListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public void onClick(View view) {
        Crashlytics.log("AboutUsActivity: onCreate: About: setOnClickListener");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://maker-site.example"));
        this.activity.startActivity(intent);
    }
}
