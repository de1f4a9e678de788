package com.obtalin.apps.btsthermalresistance;

/**
 * Skipping ends the tour just as done does.
 */
class WelcomeSkipListener extends WelcomeFinishListener {
    WelcomeSkipListener(WelcomeActivity activity) {
        super(activity);
    }
}
