/*
 * Tour slide 7. Its public no-argument constructor lets the fragment be recreated, and newInstance
 * ignores its context.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.content.Context;

public class SlideFragment7 extends SlideFragment {
    public SlideFragment7() {
        super(7);
    }

    public static SlideFragment7 newInstance(Context context) {
        return new SlideFragment7();
    }
}
