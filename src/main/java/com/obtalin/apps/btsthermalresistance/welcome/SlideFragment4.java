/*
 * Tour slide 4. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment4 extends SlideFragment {
    public SlideFragment4() {
        super(4);
    }

    public static SlideFragment4 newInstance(Context context) {
        return new SlideFragment4();
    }
}
