/*
 * Tour slide 1. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment1 extends SlideFragment {
    public SlideFragment1() {
        super(1);
    }

    public static SlideFragment1 newInstance(Context context) {
        return new SlideFragment1();
    }
}
