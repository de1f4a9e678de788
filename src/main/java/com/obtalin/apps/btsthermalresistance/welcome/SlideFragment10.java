/*
 * Tour slide 10. Its public no-argument constructor lets the fragment be recreated, and
 * newInstance ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment10 extends SlideFragment {
    public SlideFragment10() {
        super(10);
    }

    public static SlideFragment10 newInstance(Context context) {
        return new SlideFragment10();
    }
}
