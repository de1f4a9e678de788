/*
 * Makes the help screen's expandable list behave as an accordion. Clicking a group collapses every
 * other expanded group and toggles the clicked one, all through the list's animated expand and
 * collapse.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.ExpandableListView;

import com.obtalin.apps.btsthermalresistance.Adapter.AnimatedExpandableListView;
import com.crashlytics.android.Crashlytics;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final HelpActivity helpActivity;
    final AnimatedExpandableListView listView;

    ExpandableGroupClickListener(HelpActivity helpActivity, AnimatedExpandableListView animatedExpandableListView) {
        this.helpActivity = helpActivity;
        this.listView = animatedExpandableListView;
    }

    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        Crashlytics.log("MainActivity: onCreate: expList: setOnGroupClickListener");
        // Keep only the clicked group open
        for (int group = 0; group < this.listView.getExpandableListAdapter().getGroupCount(); group++) {
            // The clicked group is skipped here so that its current state still decides the toggle
            // below.
            if (this.listView.isGroupExpanded(group) && group != groupPosition) {
                this.listView.collapseGroupAnimated(group);
            }
        }
        if (this.listView.isGroupExpanded(groupPosition)) {
            this.listView.collapseGroupAnimated(groupPosition);
        } else {
            this.listView.expandGroupAnimated(groupPosition);
        }
        // Returning true consumes the click so the list's own unanimated toggle does not run as
        // well.
        return true;
    }
}
