/*
 * Tour slide 12. Its public no-argument constructor lets the fragment be recreated, and
 * newInstance ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment12 extends SlideFragment {
    public SlideFragment12() {
        super(12);
    }

    public static SlideFragment12 newInstance(Context context) {
        return new SlideFragment12();
    }
}
