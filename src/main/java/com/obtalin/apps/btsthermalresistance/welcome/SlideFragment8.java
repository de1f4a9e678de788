/*
 * Tour slide 8. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment8 extends SlideFragment {
    public SlideFragment8() {
        super(8);
    }

    public static SlideFragment8 newInstance(Context context) {
        return new SlideFragment8();
    }
}
