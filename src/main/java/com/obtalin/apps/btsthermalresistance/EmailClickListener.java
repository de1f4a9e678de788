/*
 * When clicked, opens an app chooser to compose an email to a fixed address, with the app's name
 * as the subject.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obtalin.apps.btsthermalconductivity.R;
import com.crashlytics.android.Crashlytics;

class EmailClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    EmailClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    public void onClick(View view) {
        Crashlytics.log("AboutUsActivity: onCreate: email: setOnClickListener");
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"info@maker-site.example"});
        intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.app_name));
        try {
            // If startActivity throws ActivityNotFoundException, a short toast reports it instead
            // of the app crashing.
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, R.string.send_mail_error, Toast.LENGTH_SHORT).show();
        }
    }
}
