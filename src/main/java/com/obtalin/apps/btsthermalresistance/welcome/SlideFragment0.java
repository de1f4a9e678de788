/*
 * Tour slide 0. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment0 extends SlideFragment {
    public SlideFragment0() {
        super(0);
    }

    public static SlideFragment0 newInstance(Context context) {
        return new SlideFragment0();
    }
}
