/*
 * Tour slide 2. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment2 extends SlideFragment {
    public SlideFragment2() {
        super(2);
    }

    public static SlideFragment2 newInstance(Context context) {
        return new SlideFragment2();
    }
}
