package com.obtalin.apps.btsthermalresistance;

import androidx.viewpager.widget.ViewPager;

/**
 * Lights the dot of the page the tour has moved to.
 */
class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightCircle(position);
    }
}
