/*
 * Tour slide 5. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment5 extends SlideFragment {
    public SlideFragment5() {
        super(5);
    }

    public static SlideFragment5 newInstance(Context context) {
        return new SlideFragment5();
    }
}
