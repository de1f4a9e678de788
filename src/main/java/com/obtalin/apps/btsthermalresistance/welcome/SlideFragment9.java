/*
 * Tour slide 9. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment9 extends SlideFragment {
    public SlideFragment9() {
        super(9);
    }

    public static SlideFragment9 newInstance(Context context) {
        return new SlideFragment9();
    }
}
