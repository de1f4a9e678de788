/*
 * Backs an expandable help list in which titles sets the order of the groups. Each title is the
 * key into pages for its child URLs and, when icons is given, into icons for a drawable. Group
 * rows are TextViews built in code. Each child row is a new WebView that loads one URL. Children
 * can't be selected.
 */
package com.obtalin.apps.btsthermalresistance.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obtalin.apps.btsthermalresistance.MainActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Help topics: a group row with the title, and under it one row per page URL, shown in a WebView.
 * The icon map may be null; a given icon is drawn beside the title.
 */
public class HelpExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> titles;
    private final HashMap<String, List<String>> pages;
    private final HashMap<String, List<Integer>> icons;

    public HelpExpandableListAdapter(Context context, List<String> titles, HashMap<String, List<String>> pages,
                                     HashMap<String, List<Integer>> icons) {
        this.context = context;
        this.titles = titles;
        this.pages = pages;
        this.icons = icons;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title must be a key of pages. A missing key makes get return null, and size then
        // throws a NullPointerException.
        return pages.get(titles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return pages.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title = new TextView(context);
        // Padding is given in pixels, while the one-argument setTextSize uses scaled pixels.
        title.setPadding(96, 32, 96, 32);
        title.setTextSize(18);
        title.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        title.setText(titles.get(groupPosition));
        if (icons != null) {
            // Only the first drawable in the title's list is used, placed to the left of the text.
            // When the map is non-null, every title needs an entry in it.
            title.setCompoundDrawablesWithIntrinsicBounds(icons.get(titles.get(groupPosition)).get(0), 0, 0, 0);
        }
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // No view is reused: each call creates a new WebView and loads the URL string returned by
        // getChild.
        WebView page = new WebView(context);
        page.loadUrl(getChild(groupPosition, childPosition).toString());
        return page;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
