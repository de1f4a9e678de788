/*
 * Tour slide 6. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment6 extends SlideFragment {
    public SlideFragment6() {
        super(6);
    }

    public static SlideFragment6 newInstance(Context context) {
        return new SlideFragment6();
    }
}
