package com.obtalin.apps.btsthermalresistance;

import android.view.View;

/**
 * Ends the tour: the first-run flag is cleared, so the next start goes straight to the main screen.
 */
class WelcomeFinishListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeFinishListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WelcomeActivity.settings.setFirstRun(false);
        activity.exitWithFade();
    }
}
