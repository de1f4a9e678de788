/*
 * When clicked, opens a fixed web address in the app that handles VIEW intents for it, after
 * logging the click to Crashlytics.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class WebsiteClickListener implements View.OnClickListener {
    /**
     * The about screen, used only to launch the intent.
     */
    final AboutUsActivity activity;

    WebsiteClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public void onClick(View view) {
        Crashlytics.log("AboutUsActivity: onCreate: Website: setOnClickListener");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://maker-site.example"));
        this.activity.startActivity(intent);
    }
}
