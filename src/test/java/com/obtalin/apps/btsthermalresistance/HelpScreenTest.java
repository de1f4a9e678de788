/*
 * Opens the help screen from the main menu and checks that it has nine topics and an English
 * title. It also checks that the expandable list keeps at most one topic open: tapping a topic
 * opens it and closes the other, and tapping it again closes it. The page under an open topic is
 * found by laying out the list and looking for the web view among its children, whose last loaded
 * URL names that topic's asset.
 */
package com.obtalin.apps.btsthermalresistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Adapter.AnimatedExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help screen from the menu: one topic open at a time, each a local page in the language. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    @Test
    public void tappingATopicOpensItsPageAndClosesTheOther() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.clearStarted();
        shadowOf(main).clickMenuItem(R.id.action_tutorial);
        HelpActivity help = AppDriver.follow(HelpActivity.class);
        AnimatedExpandableListView list = help.findViewById(R.id.help_exp_list);
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Changing units", list.getExpandableListAdapter().getGroup(2));
        assertEquals("Help", ((TextView) help.findViewById(R.id.toolbar_title)).getText().toString());

        // Groups count from zero, so group 2 is the third topic and loads tutorial_3, and group 4
        // loads tutorial_5.
        tap(list, 2);
        assertTrue(list.isGroupExpanded(2));
        assertEquals("file:///android_asset/htmls/tutorial_3_en.html", shadowOf(shownPage(list)).getLastLoadedUrl());
        tap(list, 4);
        assertFalse(list.isGroupExpanded(2));
        assertTrue(list.isGroupExpanded(4));
        assertEquals("file:///android_asset/htmls/tutorial_5_en.html", shadowOf(shownPage(list)).getLastLoadedUrl());
        tap(list, 4);
        assertFalse(list.isGroupExpanded(4));
    }

    private static void tap(ExpandableListView list, int group) {
        // Clicks the group through performItemClick at its flat position, converted from its
        // packed position, so the list's own group-click handling runs as it would for a real tap.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
    }

    private static WebView shownPage(ExpandableListView list) {
        // Children exist only after layout, so the list is measured and laid out at a fixed 480 by
        // 2000 first. The first web view among its children is then returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof WebView) {
                return (WebView) list.getChildAt(i);
            }
        }
        // Fails the test when no child of the list is a web view.
        throw new AssertionError("no page is shown");
    }
}
