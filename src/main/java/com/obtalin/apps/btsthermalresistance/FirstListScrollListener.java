/*
 * On each scroll event, reads the subcategory list's first visible position and the top offset of
 * its first child, using 0 when no child is laid out. It passes both values to alignList with the
 * index list as the target.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.AbsListView;

class FirstListScrollListener implements AbsListView.OnScrollListener {
    final CategoryItemClickListener2 owner;

    FirstListScrollListener(CategoryItemClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int index = MaterialManagementActivity.subcategoryListView.getFirstVisiblePosition();
        View v = MaterialManagementActivity.subcategoryListView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        MaterialManagementActivity.alignList(MaterialManagementActivity.indexListView, index, top);
    }
}
