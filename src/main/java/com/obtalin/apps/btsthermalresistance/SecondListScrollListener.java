/*
 * Mirror of the subcategory listener. On each scroll event, reads the index list's first visible
 * position and its first child's top offset, using 0 when there is no child. It passes both values
 * to alignList with the subcategory list as the target.
 */
package com.obtalin.apps.btsthermalresistance;

import android.view.View;
import android.widget.AbsListView;

class SecondListScrollListener implements AbsListView.OnScrollListener {
    final CategoryItemClickListener2 owner;

    SecondListScrollListener(CategoryItemClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        int index = MaterialManagementActivity.indexListView.getFirstVisiblePosition();
        View v = MaterialManagementActivity.indexListView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        MaterialManagementActivity.alignList(MaterialManagementActivity.subcategoryListView, index, top);
    }
};
