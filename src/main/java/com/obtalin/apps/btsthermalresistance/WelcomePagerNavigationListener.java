package com.obtalin.apps.btsthermalresistance;

import android.view.View;

/**
 * Moves one slide on in the tour's order: toward higher pager positions in English, lower ones when
 * the pages are mirrored.
 */
class WelcomePagerNavigationListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomePagerNavigationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() + (WelcomeActivity.settings.isEnglish() ? 1 : -1));
    }
}
