/*
 * On each scroll event, reads the subcategory list's first visible position and its first child's
 * top offset, using 0 when there is no child. It passes both values to alignList with the index
 * list as the target.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.AbsListView;

class ScrollSyncListener2 implements AbsListView.OnScrollListener {
    final MaterialManagementActivity activity;
    ScrollSyncListener2(MaterialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int index= MaterialManagementActivity.subcategoryListView.getFirstVisiblePosition();
        View v= MaterialManagementActivity.subcategoryListView.getChildAt(0);
        int top= (v == null) ? 0 : v.getTop();
        MaterialManagementActivity.alignList(MaterialManagementActivity.indexListView, index, top);
    }
}
