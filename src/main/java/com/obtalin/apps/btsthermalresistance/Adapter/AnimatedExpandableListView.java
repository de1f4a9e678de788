/*
 * Expands and collapses groups through the inherited expandGroup and collapseGroup. Before each
 * change, the platform fade_in animation is started on the whole list view. The boolean from each
 * group call is passed back unchanged.
 */
package com.obtalin.apps.btsthermalresistance.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close with a fade.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The animation is started first and the group change follows it.
     */
    public boolean expandGroupAnimated(int groupPosition) {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupAnimated(int groupPosition) {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        return collapseGroup(groupPosition);
    }
}
