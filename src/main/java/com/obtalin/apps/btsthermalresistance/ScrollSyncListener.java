/*
 * Keeps subcategoryListView scrolled in step with scrollSourceListView. On every scroll callback
 * it reads the source list's first visible position and the pixel top of its first child from the
 * static field, then passes both to alignList. It reads the static source list, not the
 * absListView argument.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.AbsListView;

/**
 * Listener za sinkronizaciju skrolovanja dvije liste
 */
class ScrollSyncListener implements AbsListView.OnScrollListener {

    final MaterialManagementActivity activity;

    ScrollSyncListener(MaterialManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Align the second list with the first visible row of the source list
        int position = MaterialManagementActivity.scrollSourceListView.getFirstVisiblePosition();
        View child = MaterialManagementActivity.scrollSourceListView.getChildAt(0);
        int offset = 0;
        // With no child views, the offset stays 0. Example: row 5 first visible and scrolled 12 px
        // up gives getTop() of -12, so alignList receives (5, -12).
        if (child != null) {
            offset = child.getTop();
        }
        MaterialManagementActivity.alignList(MaterialManagementActivity.subcategoryListView, position, offset);

    }
}
