/*
 * Tour slide 11. Its public no-argument constructor lets the fragment be recreated, and
 * newInstance ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment11 extends SlideFragment {
    public SlideFragment11() {
        super(11);
    }

    public static SlideFragment11 newInstance(Context context) {
        return new SlideFragment11();
    }
}
