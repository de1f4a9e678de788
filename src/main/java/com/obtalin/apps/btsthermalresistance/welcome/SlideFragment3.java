/*
 * Tour slide 3. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment3 extends SlideFragment {
    public SlideFragment3() {
        super(3);
    }

    public static SlideFragment3 newInstance(Context context) {
        return new SlideFragment3();
    }
}
